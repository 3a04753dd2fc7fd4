package com.evvotia.common.beans.ecommerce

//售后通知消息内容
data class AfterSaleMessageContent(
    val pic_path: String,
    val sendnum: Float,
    val title: String,
    val unit: String
)

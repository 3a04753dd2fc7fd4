package com.evvotia.common.beans.sellerCenter.classifyQualification

import java.io.Serializable

//品牌下物品
data class BrandItemBean(
    val item_id: String,
    val title: String,
    val sub_title: String,
    val cat_id: String,
    val brand_id: String,
    val modified_time: String,
    val image_default_id: String,
    var isCheck: Boolean = false
) : Serializable

package com.evvotia.common.beans.sellerCenter

import java.io.Serializable

/**
 * 入驻去信息的对象
 * */
data class SellerEnterapplyInfo(
    val enterapply_status: String,//状态：0初始，1申请入驻，2通过，3拒绝
    val enterapply_reason: String//拒绝理由
) : Serializable

package com.evvotia.common.beans.sellerCenter

import java.io.Serializable

/**
 * 入驻去信息的对象
 * */
data class SellerEnterApplyData(
    val status: String//状态：0初始，1申请入驻，2通过，3拒绝
) : Serializable

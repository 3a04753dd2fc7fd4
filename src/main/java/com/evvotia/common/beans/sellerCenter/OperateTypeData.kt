package com.evvotia.common.beans.sellerCenter

import java.io.Serializable

/**
 * 经营范围 data
 */

data class OperateTypeData(
    val cat_id: String,
    val cat_name: String,
    var isCheck: Boolean = true
) : Serializable

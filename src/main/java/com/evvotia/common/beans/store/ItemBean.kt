package com.evvotia.common.beans.store

/**
 * One goods line of an outbound bill in the bill list.
 */
data class ItemBean(
    val materialName: String,
    val categoryCode: String,
    val unit: String,
    val unitType: Int,
    val qty: Double,
    val freeQty: Double,
    val wastage: Double,
    val amount: Double
)

package com.evvotia.common.beans.store

/**
 * A receivable (debt) with the payments received on it; payOff 1 means fully paid.
 */
data class DebtDetail(
    val id: String,
    val code: String,
    val customerCode: String,
    val typeName: String,
    val unpaidAmount: Double,
    val categoryName: String,
    val opDate: String,
    val remarks: String?,
    val payOff: Int,
    val list: List<ReceiveRecord>?
)

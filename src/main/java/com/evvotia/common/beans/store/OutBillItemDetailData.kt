package com.evvotia.common.beans.store

/**
 * An outbound bill in the bill list: customer, date, autoFlag 1 for a chicken order, status "2"
 * once written off, and its goods lines.
 */
data class OutBillItemDetailData(
    val id: String,
    val createDate: String,
    val customerName: String,
    val payOff: Int?,
    val autoFlag: Int,
    var status: String?,
    val item: List<ItemBean>?
)

/*
 * Flat record for one receivable entry, carrying category and type both as ids and names; unlike
 * Receivable, its type cannot be null.
 */
package com.evvotia.common.beans.store

data class ReceivableDetailData(
    val id: String,
    val customerCode: String,
    val code: String,
    val amount: Double,
    val opDate: String,
    val categoryId: String,
    val categoryName: String,
    val type: Int,
    val typeName: String,
    val payOff: Int,
    val remarks: String,
    val customerName: String
)

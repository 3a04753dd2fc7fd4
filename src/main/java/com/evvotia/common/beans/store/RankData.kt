/*
 * Holds one row of amounts, quantity, unit and the customer, user and material it names.
 */
package com.evvotia.common.beans.store

data class RankData(
    val amount: Double,
    val unpaidAmount: Double,
    val count: Int,
    val unitType: Int,
    val qty: Double,
    val customerCode: String,
    val unit: String,
    val materialName: String,
    val userName: String,
    val customerName: String
)

/*
 * Groups amount, gross profit, paid, unpaid and quantity figures as doubles.
 */
package com.evvotia.common.beans.store

data class ChartIndexData(
    val amount: Double,
    val grossProfit: Double,
    val paidAmount: Double,
    val qty: Double,
    val unpaidAmount: Double
)

package com.evvotia.common.beans.ecommerce

/**
 * Order statistics of a category and time span: orders, quantity bought, sum and unit, or a tip
 * in place of the unit.
 */
data class OrderStatisticsData(
    val count: String?,
    val num: String?,
    val money: String?,
    val unit: String?,
    val tips: String?
)

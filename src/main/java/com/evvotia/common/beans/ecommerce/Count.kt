/*
 * Holds three integer counts (rated, unrated and total) as plain values.
 */
package com.evvotia.common.beans.ecommerce

data class Count(
            val no_rate_count: Int,
            val rate_count: Int,
            val total_count: Int)

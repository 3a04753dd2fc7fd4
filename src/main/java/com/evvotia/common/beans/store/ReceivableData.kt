/*
 * Holds one page of Receivable items together with its paging counters and total count.
 */
package com.evvotia.common.beans.store

data class ReceivableData(
        val firstResult: Int,
        val list: List<Receivable>,
        val maxResults: Int,
        val pageNo: Int,
        val pageSize: Int,
        val total: Int
)

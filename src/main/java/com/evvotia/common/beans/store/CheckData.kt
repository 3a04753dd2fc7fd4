/*
 * Holds one page of Record items plus paging counters and total.
 */
package com.evvotia.common.beans.store

data class CheckData(
    val firstResult: Int,
    val list: List<Record>,
    val maxResults: Int,
    val pageNo: Int,
    val pageSize: Int,
    val total: Int
)

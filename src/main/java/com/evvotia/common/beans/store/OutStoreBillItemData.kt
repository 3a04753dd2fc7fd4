/*
 * Holds one page of out-bill detail items with total and paging fields.
 */
package com.evvotia.common.beans.store

data class OutStoreBillItemData(
    val list: List<OutBillItemDetailData>,
    val total: Int,
    val pageNo: Int,
    val pageSize: Int,
    val firstResult: Int,
    val maxResults: Int
)

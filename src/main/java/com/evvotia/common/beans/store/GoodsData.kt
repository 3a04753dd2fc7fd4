package com.evvotia.common.beans.store

/**
 * One page of the store's goods.
 */
data class GoodsData(
    val list: List<Goods>,
    val total: Int,
    val totalPage: Int
)

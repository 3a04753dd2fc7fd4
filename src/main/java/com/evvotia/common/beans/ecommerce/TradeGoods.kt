/*
 * Immutable data holder for one cart_id entry; book_money is the only field that can be
 * reassigned.
 */
package com.evvotia.common.beans.ecommerce

data class TradeGoods(
        val cart_id: Int,
        val trade_goods_memo: String,
        val wastage: Int,
        val free_num: Double,
        var book_money: String
)

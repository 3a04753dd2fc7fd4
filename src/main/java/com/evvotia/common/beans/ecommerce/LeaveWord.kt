/*
 * Immutable pair of a cart id and its memo text; it is not Serializable.
 */
package com.evvotia.common.beans.ecommerce

data class LeaveWord(
    val cart_id:Int,
    val trade_goods_memo:String
)

/*
 * Immutable data holder pairing a cart_id with is_checked, free_num and wastage values.
 */
package com.evvotia.common.beans.ecommerce

data class UpdateGoodsBean(
        val cart_id: Int,
        val is_checked: Int,
        val free_num:Double,
        val wastage: Int
)

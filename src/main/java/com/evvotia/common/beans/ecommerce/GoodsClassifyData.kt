/*
 * Pairs a category name with its integer id as one immutable value.
 */
package com.evvotia.common.beans.ecommerce

data class GoodsClassifyData (
    val cat_name: String,
    val cat_id: Int
)

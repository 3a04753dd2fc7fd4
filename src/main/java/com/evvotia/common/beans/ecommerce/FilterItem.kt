/*
 * Bundles category, brand and shop ids and names, a level string and a parent id into one
 * immutable value.
 */
package com.evvotia.common.beans.ecommerce

data class FilterItem(
    val cat_id: Int,
    val brand_id: Int,
    val shop_id: Int,
    val cat_name: String,
    val shop_name: String,
    val brand_name: String,
    val level: String,
    val parent_id: Int
)

/*
 * Holds one stock-keeping unit record as immutable values, with its prices, stock counts, nested
 * sale plans and spec description.
 */
package com.evvotia.common.beans.ecommerce

/**
 * Prices are strings and some fields Any, so callers convert or type-check before use.
 */
data class SkuData(
    val barcode: Any,
    val bn: String,
    val cost_price: String,
    val price_range: String,
    val created_time: Any,
    val freez: Int,
    val is_free: Int,
    val is_promotion: Int,
    val item_id: Int,
    val mkt_price: String,
    val modified_time: Int,
    val outer_id: Any,
    val price: String,
    val properties: Any,
    val realStore: Double,
    val sku_id: Int,
    val spec_info: String,
    val status: String,
    val store: Double,
    val title: String,
    val weight: String,
    val unit2_to_unit: Double,

    val sale_plan: List<SalePlan>,
    val spec_desc: SpecDesc
)

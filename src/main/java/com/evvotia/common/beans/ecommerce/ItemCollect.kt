/*
 * Holds one item record as a Serializable data class; only is_selected is mutable, so selection
 * can change in place.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * Because is_selected is part of equals and hashCode, changing it alters the hash of any instance
 * stored in a hash set.
 */
data class ItemCollect(
    val cat_id: Int,
    val cellphone: Any,
    val create_time: Int,
    val disabled: Int,
    val email: Any,
    val gnotify_id: Int,
    val goods_name: String,
    val goods_price: String,
    val image_default_id: String,
    val item_id: Int,
    val object_type: String,
    val remark: Any,
    val send_time: Any,
    val sku_id: Any,
    val user_id: String,
    var is_selected: Boolean,
    val mkt_price: Double,
    val item_model: String,
    val price_range: String,
    val price: Double
) : Serializable

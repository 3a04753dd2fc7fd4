/*
 * Holds one navigation widget record with its parameters and ad item.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * Serializing succeeds only if the contained ItemParams and AdItem objects are serializable.
 */
data class SliderAppNav(
    val modified_time: Int,
    val params: List<ItemParams>,
    val platform: String,
        val shop_id: Int,
    val theme: String,
    val title: String,
    val widgets_id: Int,
    val widgets_type: String,
        val item_list: AdItem
) : Serializable

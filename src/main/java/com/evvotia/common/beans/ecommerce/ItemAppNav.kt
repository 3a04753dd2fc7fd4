package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * Serializable only; params is Serializable too, so the whole nav serializes.
 */
data class ItemAppNav(
    val modified_time: Int,
    val params: ItemParams,
    val platform: String,
    val shop_id: Int,
    val theme: String,
    val title: String,
    val widgets_id: Int,
    val widgets_type: String
) : Serializable

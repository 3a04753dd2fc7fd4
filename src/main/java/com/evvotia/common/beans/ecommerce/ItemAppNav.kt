package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * Serializable only; params must also be Serializable or serializing this class fails.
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

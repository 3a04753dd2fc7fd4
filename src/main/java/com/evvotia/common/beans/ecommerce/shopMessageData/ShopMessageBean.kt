/*
 * Holds one shop message's ids, type, title and content as a serializable value.
 */
package com.evvotia.common.beans.ecommerce.shopMessageData

import java.io.Serializable

/**
 * Serializable, so it can go in a serialized ShopMessageData.
 */
data class ShopMessageBean(
        val msg_id:Int,
        val msg_type:String,
        val shop_id:Int,
        val title:String,
        val content:String
):Serializable

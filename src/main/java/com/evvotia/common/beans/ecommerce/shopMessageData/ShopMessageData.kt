/*
 * Pairs a list of shop messages with a count stored on its own, not computed from the list size.
 */
package com.evvotia.common.beans.ecommerce.shopMessageData

import java.io.Serializable

data class ShopMessageData(
        val messageList:List<ShopMessageBean>,
        val messagecount:Int
):Serializable

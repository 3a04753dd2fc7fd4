/*
 * Serializable price record: agent and retail prices are Double, while shipping and total stay
 * String.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class Price(
        val agent_price: Double,//代理商价
        val shipping_fee: String,
        val price: Double,//零售价
        val total_price: String
):Serializable

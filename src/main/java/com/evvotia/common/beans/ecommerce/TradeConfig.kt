package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * 描述： 退货退款 商家配置原因
 */
data class TradeConfig(
    val aftersales_reason: List<String>
) : Serializable

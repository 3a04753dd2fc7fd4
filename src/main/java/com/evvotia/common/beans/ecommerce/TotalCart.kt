package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * 购物车金额 实体类
 */
data class TotalCart(
    val number: Float,
    val totalAfterDiscount: String,
    val totalDiscount: Float,
    val totalPrice: Double,
    val totalWeight: Float,
    val totalPostFee: Double
) : Serializable

/*
 * Serializable cart totals of item count, discount, fee and weight, copied through the generated
 * deepCopy.
 */
package com.evvotia.common.beans.ecommerce

import com.bennyhuo.kotlin.deepcopy.annotations.DeepCopy
import java.io.Serializable

@DeepCopy
data class CartCount(
    val itemnum: Float,
    val total_discount: Double,
    val total_fee: Double,
    val total_weight: Float
) : Serializable

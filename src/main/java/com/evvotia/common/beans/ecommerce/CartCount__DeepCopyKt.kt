/*
 * Builds a new CartCount, keeping each field unless an argument replaces it, so deepCopy(total_fee
 * = 9.5) changes only the fee; JvmOverloads adds shorter overloads for Java callers.
 */
@file:JvmName("CartCount__DeepCopyKt")

package com.evvotia.common.beans.ecommerce

@JvmOverloads
fun CartCount.deepCopy(
    itemnum: Float = this.itemnum,
    total_discount: Double = this.total_discount,
    total_fee: Double = this.total_fee,
    total_weight: Float = this.total_weight
): CartCount = CartCount(
    itemnum, total_discount, total_fee, total_weight)

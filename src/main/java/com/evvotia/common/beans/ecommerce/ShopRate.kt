/*
 * Pairs two CountDsr values in one immutable, Serializable data class.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * Java serialization of this class also requires CountDsr to be Serializable.
 */
data class ShopRate(
    val countDsr: CountDsr,
    val countDsrText: CountDsr
):Serializable

/*
 * Pairs a customer with cart entries; @DeepCopy generates a deep-copy function for it.
 */
package com.evvotia.common.beans.ecommerce

import com.bennyhuo.kotlin.deepcopy.annotations.DeepCopy
import java.io.Serializable

@DeepCopy
data class ResultCarData(
    val customer: Customer,
    val customer_cart: List<CustomerCart>
) :
    Serializable {
    /**
     * Declared in the body, so equals, copy and toString skip it; reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var invoice: Invoice
}

/*
 * Serializable group of farms listed under one letter string.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable
import java.util.ArrayList

data class OrderAddress(var letter: String) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString skip it; reading it before
     * assignment throws.
     */
    lateinit var farms: ArrayList<OrderAddressFarm>
}

/*
 * Serializable key, value and text triple that also carries a mutable selection flag.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class Value(
        val key: String,
        val value: String,
        val text: String
) : Serializable {
        /**
         * Because isSelected is declared in the body, equals, hashCode and copy ignore it.
         */
        var isSelected = false
}

/*
 * Serializable farm entry made of a name and customer_uuid.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class OrderAddressFarm(var name: String, var customer_uuid: String) : Serializable {
    /**
     * Declared outside the constructor, so equals and copy ignore it, and copies start unselected.
     */
    var isSelected = false
}

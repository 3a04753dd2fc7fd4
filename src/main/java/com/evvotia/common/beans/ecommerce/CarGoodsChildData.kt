/*
 * Named entry whose value, subValue and level can be reassigned after creation.
 */
package com.evvotia.common.beans.ecommerce

data class CarGoodsChildData(
    val name: String,
    var value: String,
    var subValue: String
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var level: Int = 0
}

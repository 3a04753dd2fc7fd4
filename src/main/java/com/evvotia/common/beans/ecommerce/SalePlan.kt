/*
 * Holds one sale-plan entry as a Serializable record; only is_selected is a var, so selection can
 * change in place.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class SalePlan(
    val customer_id: String,
    val date: String,
    val freez: Int,
    val item_id: Int,
    val realStore: String,
    val sku_id: Int,
    val store: String,
    var is_selected:Boolean
) : Serializable

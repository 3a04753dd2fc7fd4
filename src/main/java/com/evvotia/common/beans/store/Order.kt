/*
 * Groups a category name with a mutable delivery list; copy() shares that same list instance.
 */
package com.evvotia.common.beans.store

data class Order(val categoryName: String,val deliveryList: MutableList<Delivery>) {
}

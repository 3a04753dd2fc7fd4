/*
 * Category record holding id, name, logo and order_sort, all as strings.
 */
package com.evvotia.common.beans.ecommerce

data class Children(
    val cat_id: String,
    val cat_name: String,
    val cat_logo: String,
    val order_sort: String
)

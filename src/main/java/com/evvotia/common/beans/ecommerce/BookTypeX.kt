/*
 * Has the same three fields as BookType: is_check, key and value.
 */
package com.evvotia.common.beans.ecommerce

data class BookTypeX(
    val is_check: Int,
    val key: Int,
    val value: String
)

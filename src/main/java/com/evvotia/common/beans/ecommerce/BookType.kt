/*
 * Pairs an integer key with a string value and an integer is_check flag.
 */
package com.evvotia.common.beans.ecommerce

data class BookType(
    val is_check: Int,
    val key: Int,
    val value: String
)

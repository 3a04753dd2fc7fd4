/*
 * Holds an error code and its message as one immutable value.
 */
package com.evvotia.common.beans.ecommerce

data class Error(
    val code: String,
    val message: String
)

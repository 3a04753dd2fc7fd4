/*
 * Immutable record pairing a comment and filed string with a list of Value entries.
 */
package com.evvotia.common.beans.ecommerce

data class CancelFrom(
    val comment: String,
    val filed: String,
    val list: List<Value>
)

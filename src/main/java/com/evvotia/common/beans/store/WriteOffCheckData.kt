/*
 * Immutable pair of a numeric code and a message string.
 */
package com.evvotia.common.beans.store

data class WriteOffCheckData(
    val msg: String,
    val code: Int
)

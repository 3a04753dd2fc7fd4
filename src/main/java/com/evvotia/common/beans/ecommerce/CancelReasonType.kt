/*
 * Immutable record with the same three fields as CancelFrom, as a separate type.
 */
package com.evvotia.common.beans.ecommerce

data class CancelReasonType(
    val comment: String,
    val filed: String,
    val list: List<Value>
)

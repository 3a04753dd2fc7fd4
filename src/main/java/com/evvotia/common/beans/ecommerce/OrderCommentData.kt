/*
 * Immutable wrapper holding one OrderCommentChildData in tid; neither class implements
 * Serializable.
 */
package com.evvotia.common.beans.ecommerce

data class OrderCommentData(
    val tid: OrderCommentChildData
)

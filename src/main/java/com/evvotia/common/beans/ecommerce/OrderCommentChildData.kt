/*
 * Immutable comment record holding an Int anony and four strings, including content and
 * result_score.
 */
package com.evvotia.common.beans.ecommerce

data class OrderCommentChildData(
    val anony: Int,
    val content: String,
    val oid: String,
    val rate_pic: String,
    val result_score: String
)

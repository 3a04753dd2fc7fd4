package com.evvotia.common.beans.ecommerce

/**
 * A page of comments on a goods item (goods lines with their comments) and the counts.
 */
data class CommentResult(
    val list: List<GoodsInfo>? = null,
    val count: Count = Count(0, 0, 0)
)

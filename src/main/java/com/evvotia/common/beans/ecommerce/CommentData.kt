package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * One comment on a goods line (the first of extends_rate_info) or its later addition (the
 * second): score, text, pictures (comma separated) and the shop's replies. is_lock 0 still allows
 * adding to it.
 */
data class CommentData(
    val item_id: Int = 0,
    val created_time: Long = 0,
    val result_score: Int = 0,
    val content: String = "",
    val rate_pic: String = "",
    val reply_content: String = "",
    val is_lock: Int = 0,
    val append_content: String = "",
    val append_rate_pic: String = "",
    val append_reply_content: String = "",
    val rate_id: String = ""
) : Serializable

/*
 * Serializable category record; cat_logo is typed Any, so serializing fails unless its runtime
 * value is Serializable.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class SyscategoryCat(
    val cat_logo: Any,
    val cat_name: String,
    val is_need_qualification: Int,
    val item_model: String,
    val level: String,
    val unit: String
): Serializable

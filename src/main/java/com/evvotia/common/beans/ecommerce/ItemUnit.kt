/*
 * Immutable Serializable record holding id, sort key, category, type, value, text and unit
 * strings.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class ItemUnit(

    val cat: String,
    val id: Int,
    val sort: Int,
    val type: String,
    val value: String,
    val text: String,
    val unit: String
): Serializable

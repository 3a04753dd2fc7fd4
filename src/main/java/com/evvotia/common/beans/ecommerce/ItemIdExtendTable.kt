/*
 * Holds extension values for one item_id as an immutable Serializable record.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * Weight is stored as a String.
 */
data class ItemIdExtendTable(
    val is_adjust_number: Float,
    val is_free_num: Int,
    val is_wastage: Int,
    val is_multi_receiver: Int,
    val item_id: Int,
    val unit: String,
    val weight: String
) : Serializable

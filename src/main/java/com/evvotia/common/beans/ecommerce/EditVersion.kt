/*
 * Immutable, Serializable record that pairs one GoodsInfo with its timestamps, status and ids.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class EditVersion(
    val created_time: Int,
    val info: GoodsInfo,
    val modified_time: Int,
    val status: String,
    val tid: Long,
    val vid: Int

): Serializable

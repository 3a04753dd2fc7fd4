/*
 * Immutable serializable pair of two strings, modifykey and its modifyValue.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class ModifyList(
    val modifykey: String,
    val modifyValue: String
) : Serializable

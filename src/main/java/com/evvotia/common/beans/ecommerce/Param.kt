/*
 * Immutable key paired with a list of Value items, usable with Java serialization.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class  Param(
    val key: String,
    val value: List<Value>
) : Serializable

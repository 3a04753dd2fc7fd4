/*
 * Groups one spec key with its option items, plus separate lists of spec values and value IDs.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable
import java.util.ArrayList

data class SpecDesc(
    val key: String,
    val list: List<SpecListItem>,
    val spec_value: ArrayList<String>,
    val spec_value_id: List<String>
) : Serializable

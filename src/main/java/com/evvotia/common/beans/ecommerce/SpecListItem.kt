/*
 * Immutable serializable record of one spec value and its two IDs.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class SpecListItem(
    val private_spec_value_id: String,
    val spec_value: String,
    val spec_value_id: String
): Serializable

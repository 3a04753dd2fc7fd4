/*
 * Serializable record of one qualification item: every field is a String, and only isMust can
 * change after construction.
 */
package com.evvotia.common.beans.sellerCenter

import java.io.Serializable

data class QualificationConditionBean(
    val itemType: String,
    var isMust: String,
    val itemName: String,
    val inputType: String,
    val needRight: String
) : Serializable

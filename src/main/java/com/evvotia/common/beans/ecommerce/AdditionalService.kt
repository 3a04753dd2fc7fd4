package com.evvotia.common.beans.ecommerce

import com.bennyhuo.kotlin.deepcopy.annotations.DeepCopy
import java.io.Serializable

/**
 * An extra service that can be booked with a goods line (e.g. vaccination); child_ids lists the
 * services it includes, comma separated ("0" when none). isChecked is the user's choice.
 */
@DeepCopy
data class AdditionalService(
    val child_ids: String = "",
    val item_id: Int = 0,
    val price: String = "",
    val sub_title: String = "",
    var isChecked: Boolean = false,
    val title: String = ""
) : Serializable

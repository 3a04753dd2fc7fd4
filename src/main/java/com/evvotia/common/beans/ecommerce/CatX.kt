package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * A category of a shop's category bar; level "1" is a top category.
 */
data class CatX(
    val cat_id: Int?,
    val cat_name: String,
    val level: String
) : Serializable

/*
 * Immutable serializable record of a user's account identifiers, phone number and username.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class SysuserAccount(
    val cellphone: String,
    val customer_id: String,
    val user_id: String,
    val user_uuid: String,
    val username: String
) : Serializable

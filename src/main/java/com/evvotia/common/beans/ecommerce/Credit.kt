/*
 * Pairs the usable and used credit amounts, both strings, in a serializable value.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class Credit(
        val credit_usable: String,
        val credit_used: String): Serializable{}

/*
 * Immutable Serializable record of seven non-null strings, including logi name, number and status.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class Logistics(
    val corp_code: String,
    val delivery_id: String,
    val logi_id: String,
    val logi_name: String,
    val logi_no: String,
    val status: String,
    val tid: String
) : Serializable

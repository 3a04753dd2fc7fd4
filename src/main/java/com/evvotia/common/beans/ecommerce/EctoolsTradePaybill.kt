/*
 * Immutable payment bill record that pairs the status and bill type codes with separate text
 * fields, and implements Serializable so Java serialization can write it.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class EctoolsTradePaybill(
    val bill_type: String,
    val created_time: Int,
    val modified_time: Int ,
    val paybill_id: Int,
    val payed_time: Int,
    val payment: String,
    val payment_id: String,
    val status: String,
    val bill_type_text: String,
    val tid: String,
    val status_text: String,
    val user_id: String





): Serializable

/*
 * Holds a closed trade's reason, operator, refund amount, status and shop, as an immutable
 * Serializable value.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class TradeCloseInfo(
    val close_id: Int,
    val close_reason_type: String,
    val close_reason_type_name: String,
    val created_time: Int,
    val modified_time: Int,
    val op_id: Int,
    val op_role: String,
    val reason: String,
    val refunds_price: String,
    val shop_id: Any?,
    val shop_info: ShopInfo,
    val status: String,
    val status_name: String,
    val tid: Long,
    val user_id: Any?
) : Serializable {
    /**
     * Must stay Serializable, since serializing TradeCloseInfo also writes its shop_info field.
     */
    data class ShopInfo(
        val shop_id: Int,
        val shop_name: String
    ) : Serializable
}

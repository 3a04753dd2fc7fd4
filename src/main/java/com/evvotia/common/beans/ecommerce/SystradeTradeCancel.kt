/*
 * Trade-cancellation record made of five typed parts; serializing it requires each part's class to
 * be Serializable too.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class SystradeTradeCancel(
    val cancel_from: CancelFrom,
    val cancel_reason_type: CancelReasonType,
    val pay_type: PayType,
    val process: Process,
    val refunds_status: RefundsStatus
): Serializable

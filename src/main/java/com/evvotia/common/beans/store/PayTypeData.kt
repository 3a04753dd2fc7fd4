/*
 * Wraps the list of payment options.
 */
package com.evvotia.common.beans.store

data class PayTypeData(
    val list: List<PayType>
)

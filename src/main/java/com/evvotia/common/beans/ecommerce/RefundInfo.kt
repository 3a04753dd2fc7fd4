/*
 * Serializable refund record that keeps the fee as a String rather than a number.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class RefundInfo(val refund_fee:String,val refunds_id:Int,val status:String):
    Serializable {
}

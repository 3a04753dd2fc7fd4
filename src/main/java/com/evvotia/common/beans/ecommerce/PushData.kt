/*
 * Immutable, Serializable record of one push message, nesting a ContentDetail; data-class equals
 * and copy cover all fifteen constructor fields.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class PushData(val alias: String,val content:ContentDetail,val created_time:Int,val device_brand:String,val device_detail:String,val device_os:String,val mid:Int,val trade_close_status:Int,val msg_type:String,val reg_id:String,val send_type:String,val status:String,val target_id:String,val title:String,val user_id:Int) :
    Serializable {
}

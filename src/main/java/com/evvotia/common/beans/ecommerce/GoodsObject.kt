/*
 * Models one goods entry, with its ids, price, quantity and flags, as a serializable data class
 * whose var fields callers can change after construction.
 */
package com.evvotia.common.beans.ecommerce

import com.bennyhuo.kotlin.deepcopy.annotations.DeepCopy
import java.io.Serializable

@DeepCopy
data class GoodsObject(
    val additional_service: List<AdditionalService>,
    val address_num: List<AddressNum>,
    val book_type: String,
    val cart_id: Int,
    val cat_id: Int,
    var expect_delivery_date: Long = 0,
    val image_default_id: String,
    val is_check_before_pay: Int,
    var is_checked: Int = 0,
    val item_id: Int,
    val obj_type: String,
    val price: Price,
    val quantity: Double,
    val unit: String,
    val selected_promotion: String,
    val shipping_type: String,
    val sku_id: Int,
    val store: Double,
    var isSelected: Boolean = false,
    var title: String,
    val valid: Boolean,
    var wastage: Int,
    var free_num:Double,
    var is_wastage:Int,
    var is_wastage_variable:Int,
    var is_free_num_variable:Int,
    var is_free_num:Int,
    val owner_customer_id:String,
    val spec_info:String,
    val is_age_delivery:Int,
    val age_in_days:String,
    val is_date_effect_stock: Int,
    var store_type:String
) : Serializable {
    /**
     * Properties declared in the body sit outside the primary constructor, so the data class's
     * equals, hashCode, toString and copy ignore them, and copy() resets them to these defaults.
     */
    var unit2_to_unit: Double = 0.0
    var leaveWord: String = ""
    var deposit_num: String = ""
    var unit2: String = ""
    var shopName: String = ""
    /**
     * Both indexes start at -1, which no list position uses, so an unassigned value stays
     * distinguishable from a real index.
     */
    var parentIndex: Int = -1
    var grandIndex: Int = -1
    var customer_type: String = ""
    var manualSubscription: String = ""
}

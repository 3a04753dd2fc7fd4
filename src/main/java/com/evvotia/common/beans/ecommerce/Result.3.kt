package com.evvotia.common.beans.ecommerce

import com.evvotia.common.beans.sellerCenter.SellerWarehouseoBean

import java.io.Serializable

/**
 * Data holder for shop, order, category and payment fields.
 */
data class Result(

        var version: String? = null,

        var id: String? = null,

        var name: String? = null,

        var origins_price: String? = null,

        var price: String? = null,

        var desc_json: String? = null,

        var used_record: String? = null,

        var is_produce_sale: String? = null,

        var status: String? = null,

        var point_usage: String? = null,

        var begins: String? = null,

        var curfews: String? = null,

        var default_img_id: String? = null,

        var descimglist: MutableList<String>? = null,

        var details: Details? = null,

        var pages: PagesAppNav? = null,

        var owner_user_id: String? = null,

        var customer_id: String? = null,

        var owner_customer_id: String? = null,

        var payments: Int = 0,

        var time: Long = 0,

        var app_count: Int = 0,

        var app_click_count: String? = null,

        var dealer_id: String? = null,

        var delivery_obj: EditOfflineStore? = null,

        var client_type: String? = null,

        var offline_store_id: String? = null,

        var mobile: String? = null,

        var delivery_area_list: MutableList<String>? = null,

        var item: ItemList? = null,

        var item_cost_date: String? = null,

        var customer_name: String? = null,

        var totalTradeNum: Int = 0,

        var iteminfo: Item? = null,

        var data: MutableList<Item>? = null,

        var deliveryNum: Int = 0,

        var total: Double,

        var dataImg: MutableList<Item>? = null,

        var item_id: String? = null,

        var igystValuesDict: String? = null,

        @get:JvmName("getStatus_2") @set:JvmName("setStatus_2") var Status: String? = null,

        var Token: String? = null,

        var RespTime: String? = null,

        var HXBankMerId: String? = null,

        var ReqTime: String? = null,

        var citywatch_id: String? = null,

        var customer_uuid: String,

        var orderAddress: List<OrderAddress>,

        val syslogistics_delivery: List<Logistics>,

        val qualifications: Qualifications,

        val articleList: List<QuestionData>,

        val node_name: String,

        val node_id: String,

        val variety: Int = 0,

        val trade_number: Int = 0,

        val shop_logo: String,

        val shop_rate: ShopRate,

        val shop_info: ShopInfo,

        val versions: List<EditVersion>,

        val appnav: AppNav,

        val applogo: AppNav,

        val appshowitems: ItemAppNav,

        val appslider: SliderAppNav,

        val cat_item_list: MutableList<SearchGoodsInfo>,

        val children: ArrayList<Cat>,

        val lv2: List<Cat>,

        val cat_name: String,

        val msg_type: String,

        val shop_name: String,

        val number: Int = 0,

        val num: Int = 0,

        val vid: Int = 0,

        val owner_customer_id___extend_table: OwnerExtendTable,

        val customer_id___extend_table: OwnerExtendTable,

        val shop_id___extend_table: OwnerExtendTable,

        val hasDeposit: Boolean = false,

        val hasPassword: Boolean = false,

        var refunds_total_all: String,

        var refunds_total_done: String,

        var refunds_total_undone: String,

        val trade: GoodsInfo,

        val syscategory_cat: SyscategoryCat,

        val item_model: String,

        val consign_time: Long = 0L,

        val item_filters: ItemFilter,

        val item_unit: MutableList<ItemUnit>,

        val FZINFO: String,

        val value: String,

        val ThirdSysID: String,

        val TxCode: String,

        val Data: String,

        val Auth: String,

        val customized_sign: String,

        val MAC: String,

        val encrypt_token: String,

        val mybank_payment_trade_qrcode_create_response: WSDData,

        val trade_close_info: TradeCloseInfo? = null,

        val end_time: Long = 0L,

        val is_age_delivery: Int = 0,

        val trade_close_status: Int = 0,

        val store_type: String,

        val modifyList: MutableList<ModifyList>? = null,

        val cancel_reason_type: CancelReasonType,

        var trade_ex_warehouse: SellerWarehouseoBean? = null,

        var promotions: MutableList<Promotions>? = null,

        var min_voucher: String? = null,

        var amount_ee_applied_id: Int = 0

) : Serializable

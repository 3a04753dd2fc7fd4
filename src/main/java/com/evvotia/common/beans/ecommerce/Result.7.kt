/*
 * Holds a single flat record of 219 constructor properties: strings, numbers, flags, lists and
 * nested objects. There is no other logic. Because it is a data class, hashCode, toString, copy
 * and the component functions are generated from these same properties. Only equals is written by
 * hand below. That equals walks the properties in declaration order and returns false at the first
 * mismatch, so two instances match only when every property matches. Implementing Serializable
 * lets a whole instance pass through Java object streams, provided every non-null object it
 * references is serializable too.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable
import java.util.ArrayList

/**
 * Every property is private, so outside code reads nothing directly, and only list, params and
 * result are declared nullable. No serialVersionUID is declared, so the runtime derives one from
 * the class shape. Adding, removing, reordering or retyping a property changes that value, and
 * bytes written before the change then fail to load with InvalidClassException. Any property added
 * here must also be compared in equals, or two instances differing only in that property would
 * compare equal while the generated hashCode could still differ.
 */
data class Result(
    private val wap_ad_items: List<WapAdItem>,
    private val wap_goods_type: ArrayList<WapGoodsType>,
    private val wap_top_slider: List<WapTopSlider>,
    private val list: List<GoodsInfo>?,
    private val total_found: Int,
    private val additional_service: List<AdditionalService>,
    private val adjust_method: String,
    private val approve_status: String,
    private val barcode: String,
    private val bn: String,
    private val username: String,
    private val money: String,
    private val pay_type: String,
    private val brand_id: Int,
    private val totalCart: TotalCart,
    private val brand_logo: String,
    private val brand_name: String,
    private val buy_count: Int,
    private val cat_id: Int,
    private val cost_price: String,
    private val delist_time: Int,
    private val deposit_num: String,
    private val disabled: Int,
    private val diy_sales_volume: String,
    private val dlytmpl_id: Int,
    private val free_percentage: Double,
    private val has_discount: Int,
    private val image_default_id: String,
    private val images: List<String>,
    private val is_adjust_number: Float,
    private val is_check_before_pay: Int,
    private val is_client_price: Int,
    private val is_date_effect_stock: Int,
    private val is_free_num: Int,
    private val free_num: Float,
    private val is_free_num_variable: Int,
    private val is_multi_receiver: Int,
    private val is_offline: Int,
    private val is_onlinesale: Int,
    private val is_selfshop: Int,
    private val is_show_stock: Int,
    private val is_split: Int,
    private val is_timing: Int,
    private val is_valueadd: Int,
    private val is_virtual: Int,
    private val is_wastage: Int,
    private val is_wastage_variable: Int,
    private val item_id: Int,
    private val list_image: String,
    private val list_time: Int,
    private val mkt_price: String,
    private val supermarket_price: String,
    private val supermarket_price_range: String,
    private val farmer_price_range: String,
    private val farmer_price: String,
    private val price_range: String,
    private val modified_time: Int,
    private val nospec: Int,
    private val order_sort: Int,
    private val outer_id: String,
    private val params: List<Param>?,
    private val payment: String,
    private val price: String,
    private val price_type: Int,
    private val production_cycle: Int,
    private val props_name: String,
    private val rate_bad_count: Int,
    private val rate_count: Int,
    private val rate_good_count: Int,
    private val rate_neutral_count: Int,
    private val shipping_type: String,
    private val shippingfee_method: Int,
    private val shop_cat_id: String,
    private val shop_id: Int,
    private val show_mkt_price: Int,
    private val sold_quantity: Float,
    private val spec_desc: List<SpecDesc>,
    private val sub_stock: String,
    private val sub_title: String,
    private val title: String,
    private val unit: String,
    private val use_platform: String,
    private val view_count: Int,
    private val violation: Int,
    private val wastage_percentage: Double,
    private val weight: String,
    private val customer: List<Customer>,
    private val resultCartData: ArrayList<ResultCarData>,
    private val payment_id: String,
    private val com_status_text: String,
    private val com_status: String,
    private val user_id___extend_table: UserIdExtendTable,
    private val actions_list: ActionList,
    private val actions_list2: List<String>,
    private val goods_list: ArrayList<Goods>,
    private val file: UploadFile,
    private val tid: Long,
    private val created_time: Long,
    private val post_fee: String,
    private val invoice_name: String,
    private val invoice_type: String,
    private val invoice_main: String,
    private val invoice_vat_main: InvoiceVatMain,
    private val need_invoice: Int,
    private val invoice_address: InvoiceAddress,
    private val invoice_content_detail: String,
    private val systrade_trade_cancel: SystradeTradeCancel,
    private val trade_config: TradeConfig,
    private val status: String,
    private val wap_desc: String,
    private val deposit: Deposit,
    private val credit: Credit,
    private val result: Boolean?,
    private val apply_cash_num: Int,
    private val trade_rates: List<CommentData>,
    private val pay_app_id: ArrayList<PayInfoData>,
    private val MERCHANTID: String,
    private val POSID: String,
    private val BRANCHID: String,
    private val ORDERID: String,
    private val PAYMENT: String,
    private val PUB: String,
    private val count: Int,
    private val itemcollect: List<ItemCollect>,
    private var collect_count: Int,
    private val itemcount: Int,
    private var position: Int,
    private var total_fee: String,
    private var book_money: String,
    private var pay_status: String,
    private var date: String,
    private var evidence_pic: ArrayList<String>,
    private var descriptions: String,
    private var total_results: Int,
    private var count_num: Int,
    private var hotline: String,
    private val ectools_trade_paybill: List<EctoolsTradePaybill>,
    private val book_type: Any,
    private val authority_list: AuthorList,
    private val payed_fee: String,
    private val text: String,
    private val created_time_format: String,
    private val systrade_order: List<Goods>,
    private val sysconfig: List<Goods>,
    private val sysuser_account: SysuserAccount,
    private val content: MessageContent,
    private val sku: AfterSaleSku,
    private val aftersales_bn: String,
    private val unit2_to_unit: Float,
    private val unit2: String,
    private val reason: String,
    private val shop_explanation: String,
    private val progress: Int,
    private val refund_info: RefundInfo,
    private val aftersales: List<String>,
    private var user_info: Customer,
    private var item: List<Customer>,
    private var ectools_refunds: Customer,
    private var name: String,
    private var letter: String,
    private var relocation: String,
    private var customer_uuid: String,
    private var orderAddress: List<OrderAddress>,
    private val syslogistics_delivery: List<Logistics>,
    private val qualifications: Qualifications,
    private val articleList: List<QuestionData>,
    private val node_name: String,
    private val node_id: String,
    private val variety: Int,
    private val trade_number: Int,
    private val shop_logo: String,
    private val shop_rate: ShopRate,
    private val shop_info: ShopInfo,
    private val versions: List<EditVersion>,
    private val appnav: AppNav,
    private val applogo: AppNav,
    private val appshowitems: ItemAppNav,
    private val appslider: SliderAppNav,
    private val cat_item_list: List<SearchGoodsInfo>,
    private val children: ArrayList<Cat>,
    private val lv2: List<Cat>,
    private val cat_name: String,
    private val msg_type: String,
    private val shop_name: String,
    private val number: Int,
    private val num: Int,
    private val vid: Int,
    private val owner_customer_id___extend_table: OwnerExtendTable,
    private val customer_id___extend_table: OwnerExtendTable,
    private val shop_id___extend_table: OwnerExtendTable,
    private val hasDeposit: Boolean,
    private val hasPassword: Boolean,
    private var refunds_total_all: String,
    private var refunds_total_done: String,
    private var refunds_total_undone: String,
    private val trade: GoodsInfo,
    private val syscategory_cat: SyscategoryCat,
    private val item_model: String,
    private val consign_time: Long,
    private val item_filters: ItemFilter,
    private val item_unit: List<ItemUnit>,
    private val FZINFO: String,
    private val value: String,
    private val ThirdSysID: String,
    private val TxCode: String,
    private val Data: String,
    private val Auth: String,
    private val customized_sign: String,
    private val MAC: String,
    private val encrypt_token: String,
    private val mybank_payment_trade_qrcode_create_response: WSDData,
    private val trade_close_info: TradeCloseInfo,
    private val end_time: Long,
    private val is_age_delivery: Int,
    private val trade_close_status: Int,
    private val store_type: String,
    private val modifyList: List<ModifyList>,
    private val cancel_reason_type: CancelReasonType,
    private var trade_ex_warehouse: SellerWarehouseoBean
) : Serializable {

    // Gets its answer by plain sequential checks with no hashing or caching. The cost grows with
    // the number of properties compared before the first difference, so two instances that are
    // fully equal pay for all 219 comparisons.
    override fun equals(other: Any?): Boolean {
        // The whole comparison is skipped when both references point to the same instance, and
        // control falls through to the final return true at the end of the method.
        if (this !== other) {
            // Rejects null and every non-Result type before any property is read. The smart cast
            // that follows is what lets other's private properties be read directly.
            if (other !is Result) return false
            // Reference-typed properties use Kotlin's null-aware equality, which calls the left
            // value's equals. For lists this follows the java.util.List contract: equal size and
            // equal elements in the same order, so [a, b] and [b, a] differ.
            if (wap_ad_items != other.wap_ad_items) return false
            if (wap_goods_type != other.wap_goods_type) return false
            if (wap_top_slider != other.wap_top_slider) return false
            // list is nullable. Two nulls match, but null against an empty list does not, because
            // an empty list is still a non-null value.
            if (list != other.list) return false
            if (total_found != other.total_found) return false
            if (additional_service != other.additional_service) return false
            // Text values compare by exact content with case respected. An adjust_method of "Add"
            // does not match "add".
            if (adjust_method != other.adjust_method) return false
            if (approve_status != other.approve_status) return false
            if (barcode != other.barcode) return false
            if (bn != other.bn) return false
            if (username != other.username) return false
            if (money != other.money) return false
            if (pay_type != other.pay_type) return false
            // Numeric identifiers and 0/1-style flags such as brand_id compare as exact primitive
            // values with no tolerance.
            if (brand_id != other.brand_id) return false
            if (totalCart != other.totalCart) return false
            if (brand_logo != other.brand_logo) return false
            if (brand_name != other.brand_name) return false
            if (buy_count != other.buy_count) return false
            if (cat_id != other.cat_id) return false
            if (cost_price != other.cost_price) return false
            if (delist_time != other.delist_time) return false
            if (deposit_num != other.deposit_num) return false
            if (disabled != other.disabled) return false
            if (diy_sales_volume != other.diy_sales_volume) return false
            if (dlytmpl_id != other.dlytmpl_id) return false
            // Double properties use compareTo instead of != so that the result agrees with the
            // bit-based hashing of Double. For example, NaN on both sides gives compareTo 0, so
            // the check passes, whereas NaN != NaN would be true. By contrast, 0.0 against -0.0
            // gives a non-zero result, so the instances differ.
            if (free_percentage.compareTo(other.free_percentage) != 0) return false
            if (has_discount != other.has_discount) return false
            if (image_default_id != other.image_default_id) return false
            if (images != other.images) return false
            // The Float case follows the same rule as the Double properties: compareTo returns 0
            // only for the same numeric value, treats NaN as equal to NaN, and ranks -0.0f below
            // 0.0f.
            if (is_adjust_number.compareTo(other.is_adjust_number) != 0) return false
            if (is_check_before_pay != other.is_check_before_pay) return false
            if (is_client_price != other.is_client_price) return false
            if (is_date_effect_stock != other.is_date_effect_stock) return false
            if (is_free_num != other.is_free_num) return false
            // free_num is another Float compared through compareTo. A value of 1.5f matches 1.5f,
            // while 1.5f against 1.50001f returns false here.
            if (free_num.compareTo(other.free_num) != 0) return false
            if (is_free_num_variable != other.is_free_num_variable) return false
            if (is_multi_receiver != other.is_multi_receiver) return false
            if (is_offline != other.is_offline) return false
            if (is_onlinesale != other.is_onlinesale) return false
            if (is_selfshop != other.is_selfshop) return false
            if (is_show_stock != other.is_show_stock) return false
            if (is_split != other.is_split) return false
            if (is_timing != other.is_timing) return false
            if (is_valueadd != other.is_valueadd) return false
            if (is_virtual != other.is_virtual) return false
            if (is_wastage != other.is_wastage) return false
            if (is_wastage_variable != other.is_wastage_variable) return false
            if (item_id != other.item_id) return false
            if (list_image != other.list_image) return false
            if (list_time != other.list_time) return false
            if (mkt_price != other.mkt_price) return false
            // Prices are stored as strings, so the comparison is textual, not numeric. A
            // supermarket_price of "10.0" does not match "10.00", even though both describe the
            // same amount.
            if (supermarket_price != other.supermarket_price) return false
            if (supermarket_price_range != other.supermarket_price_range) return false
            if (farmer_price_range != other.farmer_price_range) return false
            if (farmer_price != other.farmer_price) return false
            if (price_range != other.price_range) return false
            if (modified_time != other.modified_time) return false
            if (nospec != other.nospec) return false
            if (order_sort != other.order_sort) return false
            if (outer_id != other.outer_id) return false
            // params is the second nullable list. As with list, null matches only null, and an
            // empty list on one side against null on the other ends the method with false.
            if (params != other.params) return false
            if (payment != other.payment) return false
            if (price != other.price) return false
            if (price_type != other.price_type) return false
            if (production_cycle != other.production_cycle) return false
            if (props_name != other.props_name) return false
            if (rate_bad_count != other.rate_bad_count) return false
            if (rate_count != other.rate_count) return false
            if (rate_good_count != other.rate_good_count) return false
            if (rate_neutral_count != other.rate_neutral_count) return false
            if (shipping_type != other.shipping_type) return false
            if (shippingfee_method != other.shippingfee_method) return false
            if (shop_cat_id != other.shop_cat_id) return false
            if (shop_id != other.shop_id) return false
            if (show_mkt_price != other.show_mkt_price) return false
            // sold_quantity is a Float, so it goes through compareTo. Quantities such as 2.0f and
            // 2.0f match, and a NaN on both sides also matches.
            if (sold_quantity.compareTo(other.sold_quantity) != 0) return false
            if (spec_desc != other.spec_desc) return false
            if (sub_stock != other.sub_stock) return false
            if (sub_title != other.sub_title) return false
            if (title != other.title) return false
            if (unit != other.unit) return false
            if (use_platform != other.use_platform) return false
            if (view_count != other.view_count) return false
            if (violation != other.violation) return false
            // wastage_percentage is the second Double compared through compareTo. A difference
            // only in the sign of zero still yields false.
            if (wastage_percentage.compareTo(other.wastage_percentage) != 0) return false
            if (weight != other.weight) return false
            if (customer != other.customer) return false
            // resultCartData is declared as ArrayList, but List equality is based on content, not
            // on the concrete class. An ArrayList therefore matches any other List holding equal
            // elements in the same order.
            if (resultCartData != other.resultCartData) return false
            if (payment_id != other.payment_id) return false
            if (com_status_text != other.com_status_text) return false
            if (com_status != other.com_status) return false
            if (user_id___extend_table != other.user_id___extend_table) return false
            if (actions_list != other.actions_list) return false
            if (actions_list2 != other.actions_list2) return false
            if (goods_list != other.goods_list) return false
            if (file != other.file) return false
            // tid and created_time are Long primitives compared exactly. A one-unit difference is
            // enough to return false.
            if (tid != other.tid) return false
            if (created_time != other.created_time) return false
            if (post_fee != other.post_fee) return false
            if (invoice_name != other.invoice_name) return false
            if (invoice_type != other.invoice_type) return false
            if (invoice_main != other.invoice_main) return false
            if (invoice_vat_main != other.invoice_vat_main) return false
            if (need_invoice != other.need_invoice) return false
            if (invoice_address != other.invoice_address) return false
            if (invoice_content_detail != other.invoice_content_detail) return false
            if (systrade_trade_cancel != other.systrade_trade_cancel) return false
            if (trade_config != other.trade_config) return false
            if (status != other.status) return false
            if (wap_desc != other.wap_desc) return false
            if (deposit != other.deposit) return false
            if (credit != other.credit) return false
            // result is a nullable Boolean, so it has three distinct states. Null matches only
            // null, and null against false returns false.
            if (result != other.result) return false
            if (apply_cash_num != other.apply_cash_num) return false
            if (trade_rates != other.trade_rates) return false
            if (pay_app_id != other.pay_app_id) return false
            if (MERCHANTID != other.MERCHANTID) return false
            if (POSID != other.POSID) return false
            if (BRANCHID != other.BRANCHID) return false
            if (ORDERID != other.ORDERID) return false
            if (PAYMENT != other.PAYMENT) return false
            if (PUB != other.PUB) return false
            if (count != other.count) return false
            if (itemcollect != other.itemcollect) return false
            // collect_count and the other var properties are read at the moment equals runs. If
            // one is reassigned later, both equals and the generated hashCode change with it. An
            // instance used as a key in a hash-based collection would then sit under a stale hash.
            if (collect_count != other.collect_count) return false
            if (itemcount != other.itemcount) return false
            if (position != other.position) return false
            if (total_fee != other.total_fee) return false
            if (book_money != other.book_money) return false
            if (pay_status != other.pay_status) return false
            if (date != other.date) return false
            // evidence_pic is a mutable ArrayList of strings compared by content. Adding an
            // element to either list after construction changes the outcome of this check.
            if (evidence_pic != other.evidence_pic) return false
            if (descriptions != other.descriptions) return false
            if (total_results != other.total_results) return false
            if (count_num != other.count_num) return false
            if (hotline != other.hotline) return false
            if (ectools_trade_paybill != other.ectools_trade_paybill) return false
            // book_type is typed Any, so the equals of its runtime class decides the match. Values
            // of different runtime types, such as the Int 1 and the String "1", never match here.
            if (book_type != other.book_type) return false
            if (authority_list != other.authority_list) return false
            if (payed_fee != other.payed_fee) return false
            if (text != other.text) return false
            if (created_time_format != other.created_time_format) return false
            if (systrade_order != other.systrade_order) return false
            if (sysconfig != other.sysconfig) return false
            if (sysuser_account != other.sysuser_account) return false
            if (content != other.content) return false
            if (sku != other.sku) return false
            if (aftersales_bn != other.aftersales_bn) return false
            // unit2_to_unit is a Float compared through compareTo. A ratio of 0.5f matches only
            // 0.5f, with no rounding tolerance.
            if (unit2_to_unit.compareTo(other.unit2_to_unit) != 0) return false
            if (unit2 != other.unit2) return false
            if (reason != other.reason) return false
            if (shop_explanation != other.shop_explanation) return false
            if (progress != other.progress) return false
            if (refund_info != other.refund_info) return false
            if (aftersales != other.aftersales) return false
            if (user_info != other.user_info) return false
            if (item != other.item) return false
            if (ectools_refunds != other.ectools_refunds) return false
            if (name != other.name) return false
            if (letter != other.letter) return false
            if (relocation != other.relocation) return false
            if (customer_uuid != other.customer_uuid) return false
            if (orderAddress != other.orderAddress) return false
            if (syslogistics_delivery != other.syslogistics_delivery) return false
            if (qualifications != other.qualifications) return false
            if (articleList != other.articleList) return false
            if (node_name != other.node_name) return false
            if (node_id != other.node_id) return false
            if (variety != other.variety) return false
            if (trade_number != other.trade_number) return false
            if (shop_logo != other.shop_logo) return false
            if (shop_rate != other.shop_rate) return false
            if (shop_info != other.shop_info) return false
            if (versions != other.versions) return false
            if (appnav != other.appnav) return false
            if (applogo != other.applogo) return false
            if (appshowitems != other.appshowitems) return false
            if (appslider != other.appslider) return false
            if (cat_item_list != other.cat_item_list) return false
            if (children != other.children) return false
            if (lv2 != other.lv2) return false
            if (cat_name != other.cat_name) return false
            if (msg_type != other.msg_type) return false
            if (shop_name != other.shop_name) return false
            if (number != other.number) return false
            if (num != other.num) return false
            if (vid != other.vid) return false
            // Three properties share the type OwnerExtendTable but are compared separately, each
            // against its own counterpart. Holding equal values in swapped positions still yields
            // false.
            if (owner_customer_id___extend_table != other.owner_customer_id___extend_table) return false
            if (customer_id___extend_table != other.customer_id___extend_table) return false
            if (shop_id___extend_table != other.shop_id___extend_table) return false
            if (hasDeposit != other.hasDeposit) return false
            if (hasPassword != other.hasPassword) return false
            // The three refund totals are mutable strings compared by text. "0" and "0.00" count
            // as different values.
            if (refunds_total_all != other.refunds_total_all) return false
            if (refunds_total_done != other.refunds_total_done) return false
            if (refunds_total_undone != other.refunds_total_undone) return false
            if (trade != other.trade) return false
            if (syscategory_cat != other.syscategory_cat) return false
            if (item_model != other.item_model) return false
            if (consign_time != other.consign_time) return false
            if (item_filters != other.item_filters) return false
            if (item_unit != other.item_unit) return false
            if (FZINFO != other.FZINFO) return false
            if (value != other.value) return false
            if (ThirdSysID != other.ThirdSysID) return false
            if (TxCode != other.TxCode) return false
            if (Data != other.Data) return false
            if (Auth != other.Auth) return false
            if (customized_sign != other.customized_sign) return false
            if (MAC != other.MAC) return false
            if (encrypt_token != other.encrypt_token) return false
            // Nested objects like this one delegate to their own equals. If that type does not
            // override equals, only the identical instance matches, and two separately built
            // copies return false.
            if (mybank_payment_trade_qrcode_create_response != other.mybank_payment_trade_qrcode_create_response) return false
            if (trade_close_info != other.trade_close_info) return false
            if (end_time != other.end_time) return false
            if (is_age_delivery != other.is_age_delivery) return false
            if (trade_close_status != other.trade_close_status) return false
            if (store_type != other.store_type) return false
            if (modifyList != other.modifyList) return false
            if (cancel_reason_type != other.cancel_reason_type) return false
            // trade_ex_warehouse is the last constructor property. Reaching the line after this
            // check means none of the 219 properties differed.
            if (trade_ex_warehouse != other.trade_ex_warehouse) return false
            // Every property comparison above has passed, so the two distinct instances are equal.
            return true
        }
        // Reached only when other is this very instance, so no property needs to be read.
        return true
    }
}

/*
 * Holds one flat, serializable Kotlin data class whose private constructor properties carry
 * strings, counters, flags, nested objects and lists, with a value-based equality written out by
 * hand. Objects are built by Kotlin code or by Gson reflection, using the @SerializedName keys on
 * four properties, and are then compared through equals and hashCode. Equality checks most
 * properties one by one, while the hash reads only seven read-only properties. Because several
 * properties are var, equality between two objects can change after construction, but the hash
 * cannot.
 */
package com.evvotia.common.beans.ecommerce

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * All properties are private, so within this class only equals and hashCode read them. Parameters
 * with no default, such as wap_ad_items, totalCart, evidence_pic, qanda, order_choice and address,
 * must be passed when constructing from Kotlin, so the class has no no-argument constructor. As a
 * data class it is final, and because equals and hashCode are defined in the body, Kotlin does not
 * generate them. Only customer_id___extend_table, action, hasDeposit and hasPassword take their
 * JSON keys from TradeConstants.P_KEY constants. By default Gson uses the property name as the key
 * for every other property.
 */
data class InvoiceListResult(private val wap_ad_items: List<WapAdItem>,
                             private val wap_goods_type: List<WapGoodsType>,
                             private val wap_top_slider: List<WapTopSlider>,
                             private val list: List<InvoiceItem>? = null,
                             private val total_found:Int =0,
                             private val additional_service: List<AdditionalService>,
                             private val adjust_method: String=""/*积分返还类型
	0：按积分比例返还订单商品的实付价格。
	1：不返还积分。
	2：精准计算积分返还。
*/,
                             // 商品商审状态
                             private val approve_status: String = "",
                             private val barcode: String = "",
                             private val bn: String = "",
                             private val username: String= "",
                             private val money: String= "",
                             private val pay_type: String= "",
                             private val brand_id: Int= 0,
                             private val totalCart: TotalCart,
                             private val brand_logo: String= "",
                             private val brand_name: String= "",
                             private val buy_count: Int= 0,
                             private val cat_id: Int= 0,
                             private val cost_price: String= "",
                             private val delist_time: Int= 0,
                             private val deposit_num: String= "",
                             private val disabled: Int= 0,
                             private val diy_sales_volume: String= "",
                             private val dlytmpl_id: Int= 0,
                             private val free_percentage: Double  = 0.0,
                             private val has_discount: Int= 0,
                             private val image_default_id: String= "",
                             private val images: List<String>,
                             private val is_adjust_number:Float= 0f,
                             private val is_check_before_pay: Int= 0,
//        商品是否允许客户修改金额(0否，1是)
                             private val is_client_price: Int= 0,
//        日期次效期物品（1代表是，0代表否
                             private val is_date_effect_stock: Int= 0,
                             // 是否有赠品 0：否 1：是
                             private val is_free_num:Int = 0,
                             // 确认默认的数量
                             private val free_num:Float = 0f,
                             // 是否允许赠品数量修改 0：否 1：是
                             private val is_free_num_variable:Int = 0,
                             private val is_multi_receiver: Int= 0,
//        库存管理模式(0系统默认，1线下管理（本地导入），不过货管理)
                             private val is_offline: Int= 0,
                             // 是否上架销售
                             private val is_onlinesale:Int = 0,
                             // 是否自营商品 1：自营商品 2：非自营
                             private val is_selfshop:Int = 0,
                             // 是否显示库存数量
                             private val is_show_stock:Int = 0,
                             // 是否允许拆分配送(0否，1是)
                             private val is_split:Int = 0,
                             private val is_timing: Int= 0,
//        是否增值服务(0不是，1是)
                             private val is_valueadd: Int= 0,
//        是否虚拟商品
                             private val is_virtual: Int= 0,
//        是否可确定损耗和第二单位（0 不支持，1支持）
                             private val is_wastage: Int= 0,
//        是否支持可变损耗（0 不支持，1支持）
                             private val is_wastage_variable: Int= 0,
                             private val item_id: Int= 0,
                             private val list_image: String= "",
                             private val list_time: Int= 0,
                             private val mkt_price: String= "",
                             private val modified_time:Int = 0,

                             private val nospec: Int= 0,
                             private val order_sort: Int= 0,
                             private val outer_id: String= "",
                             private val params: List<Param>? = null,
                             private val payment: String= "",
                             private val price: String= "",
                             private val price_type: Int= 0,
//        商品维护周期
                             private val production_cycle: Int= 0,
                             private val props_name: String= "",
                             private val rate_bad_count: Int= 0,
                             private val rate_count: Int= 0,
                             private val rate_good_count: Int= 0,
                             private val rate_neutral_count: Int= 0,
                             private val shipping_type: String= "",
                             private val shippingfee_method: Int= 0,
                             private val shop_cat_id: String= "",
                             private val shop_id: Int= 0,
                             private val show_mkt_price: Int= 0,
                             private val sold_quantity:Float = 0f,
                             private val spec_desc: List<SpecDesc>,
                             private val sub_stock: String= "",
                             private val sub_title: String= "",
                             private val title: String= "",
                             private val unit: String= "",
                             private val use_platform: String= "",
                             private val view_count: Int= 0,
                             private val violation: Int= 0,
                             private val wastage_percentage: Double = 0.0,
                             private val weight: String= "",
                             private val customer: List<Customer>,

                             private var total_fee: String= "", private val count: Int= 0,
                             private val itemcollect: List<ItemCollect>,
                             private var book_money: String= "",
                             private var collect_count: Int= 0,

                             private val payment_id: String= "",

                             private val resultCartData: ArrayList<ResultCarData>,

                             private val itemcount: Int= 0,
                             private val com_status_text: String= "",
                             private val com_status: String= "",
                             private val user_id___extend_table: UserIdExtendTable,
                             private val actions_list: ActionList,
                             private val actions_list2: List<String>,
                             private var position:Int = 0,
                             private val goods_list: ArrayList<Goods> =ArrayList(),
                             private val file: UploadFile,
                             private val tid:Long = 0,
                             private val created_time:Long = 0,
                             private val post_fee: String= "",
                             private val invoice_name: String= "",
                             private val invoice_type: String= "",
                             private val invoice_main: String= "",
                             private val invoice_vat_main: InvoiceVatMain,
                             private val need_invoice:Int = 0,
                             private val invoice_address: InvoiceAddress,
                             private val invoice_content_detail: String= "",
                             private val systrade_trade_cancel: SystradeTradeCancel,
                             private val trade_config: TradeConfig,
                             private val status: String= "",
                             private val wap_desc: String = "",
                             private val deposit: Deposit,
                             private val credit: Credit,
                             private val result: Boolean ? = null,
                             private val apply_cash_num: Int = 0,
                             private val trade_rates: List<CommentData>,
                             private val pay_app_id: ArrayList<PayInfoData>,
                             private val MERCHANTID: String= "",
                             private val POSID: String= "",
                             private val BRANCHID: String= "",
                             private val ORDERID: String= "",
                             private val PAYMENT: String= "",
                             private val PUB: String= "",
                             private var pay_status: String= "",
                             private val book_type: Any? = null,

                             private val authority_list: AuthorList? = null,

                             private val payed_fee: String= "",
                             private val text: String= "",
                             private val created_time_format: String= "",
                             private val systrade_order: List<Goods>? = null,
                             private val sysconfig: List<Goods>? = null,
                             private val sysuser_account: SysuserAccount? = null,
                             private val content: MessageContent? = null,
                             private val sku: AfterSaleSku? = null,
                             private val aftersales_bn: String= "",
                             private val unit2_to_unit:Float = 0f,
                             private val unit2: String= "",
                             private val reason: String= "",
                             private val shop_explanation: String= "",
                             private val progress: Int= 0,
                             private val refund_info: RefundInfo? = null,
                             private val aftersales: List<String>? = null,
                             private val authorList: AuthorList?=null,
                             private var user_info: Customer? = null,
                             private var item: List<Customer>? = null,
                             private var ectools_refunds: Customer? = null,
                             private var evidence_pic: ArrayList<String>?,
                             private var descriptions: String = "",

                             private val ectools_trade_paybill: List<EctoolsTradePaybill>? = null,

                             private var total_results: Int = 0,
                             private var count_num: Int = 0,
                             private var hotline: String = "",
                             private var qanda: ArrayList<String>?,
                             private var order_choice: ArrayList<String>?,
                             private var address: AddressInfo?,
                             private var date: String= "",
                             private var name: String= "",
                             private var letter: String= "",
                             private var relocation: String= "",
                             private var customer_uuid: String= "",
                             private var address_id: String= "",
                             private var status_time: Long = 0,
                             @SerializedName(TradeConstants.P_KEY.CUSTOMER_ID__EXTEND_TABLE)
                             private val customer_id___extend_table: ArrayList<CustomerExtendTable>? = null,
                             private var orderAddress:List<OrderAddress>? = null,
                             private var isClick:Boolean = false,
                             private val syslogistics_delivery: List<Logistics>? = null,
                             private val qualifications: Qualifications? = null,
                             private val articleList: List<QuestionData>? = null,

                             private val node_name: String= "",
                             private val node_id: String= "",
                             private val variety: Int = 0,
                             private val trade_number: Int= 0,
                             private val shop_logo: String= "",
                             private val shop_rate:ShopRate? = null,
                             private val shop_info: ShopInfo? = null,
                             private val versions:List<EditVersion>? = null,

                             private val appnav: AppNav? = null,
                             private val applogo: AppNav? = null,
                             private val appshowitems: ItemAppNav? = null,
                             private val appslider: SliderAppNav? = null,

                             private val cat_item_list:List<SearchGoodsInfo>? = null,
                             private val children: List<Cat>? = null,
                             private val count_amount: Int = 0,
                             private val cat_name: String= "",
                             private val msg_type: String= "",
                             private val today_income: String= "",
                             private val shop_name: String= "",
                             private val all_income: String= "",
                             private val four_init: String= "",
                             private val month_income: String= "",
                             private val number: Int= 0,
                             private val num: Int= 0,
                             private val vid: Int= 0,
                             @SerializedName(TradeConstants.P_KEY.ACTION)
                             private var action: String= "",
                             private val owner_customer_id___extend_table: OwnerExtendTable? = null,
                             private val shop_id___extend_table: OwnerExtendTable? = null,
                             @SerializedName(TradeConstants.P_KEY.HASDEPOSIT)
                             private val hasDeposit: Boolean = false,
                             @SerializedName(TradeConstants.P_KEY.HASPASSWORD)
                             private val hasPassword: Boolean = false,
                             private var refunds_total_all: String = "",
                             private var refunds_total_done: String= "",
                             private var refunds_total_undone: String= "",

                             private val trade: GoodsInfo? = null,
                             private val syscategory_cat: SyscategoryCat? = null,
                             private val item_model: String= "",

                             private val consign_time: Long = 0,
                             private val item_filters: ItemFilter? = null,
                             private val item_unit: List<ItemUnit>? = null,
                             private val FZINFO: String= "",
                             private val value: String= "",
                             private val MAC: String= ""

) : Serializable

{
    // Returns true only when every checked property matches. The checks run one after another and
    // stop at the first difference, so their order changes only which check fails first, not the
    // result. Some properties are never checked (see the notes further down), so objects that
    // differ only in those still compare equal.
    override fun equals(other: Any?): Boolean {
        // An identity match returns at once and skips the long list of property checks below.
        if (this === other) return true
        // The is-check is false for null, so equals(null) returns false. Because a data class is
        // final, passing this check means the other object has exactly this class, which is why
        // reading other's private properties after the smart cast compiles.
        if (other !is InvoiceListResult) return false

        // List inequality compares size and then elements in order, each through its own equals.
        // For example, [a, b] and [b, a] are unequal even when they hold the same items.
        if (wap_ad_items != other.wap_ad_items) return false
        if (wap_goods_type != other.wap_goods_type) return false
        if (wap_top_slider != other.wap_top_slider) return false
        // Kotlin's != is null-safe here: two nulls are equal, but null and an empty list are not.
        // For example, one object with list = null and another with list = emptyList() make this
        // check return false.
        if (list != other.list) return false
        // Primitive Int properties are compared by value, so a default of 0 on one side and an
        // explicit 0 on the other are equal.
        if (total_found != other.total_found) return false
        if (additional_service != other.additional_service) return false
        // String properties compare by content, not identity, so "" matches a default ""
        // regardless of where either string came from.
        if (adjust_method != other.adjust_method) return false
        if (approve_status != other.approve_status) return false
        if (barcode != other.barcode) return false
        if (bn != other.bn) return false
        if (username != other.username) return false
        if (money != other.money) return false
        if (pay_type != other.pay_type) return false
        if (brand_id != other.brand_id) return false
        // totalCart is a non-null object compared with its own equals. If that type keeps the
        // default from Any, the check falls back to identity and two separately built but
        // identical carts differ.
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
        // For Double, compareTo follows a total order, unlike ==. So NaN on both sides gives 0 and
        // counts as equal, while 0.0 against -0.0 gives a non-zero result and counts as unequal.
        if (free_percentage.compareTo(other.free_percentage) != 0) return false
        if (has_discount != other.has_discount) return false
        if (image_default_id != other.image_default_id) return false
        if (images != other.images) return false
        // The same total-order rule applies to the Float properties is_adjust_number, free_num,
        // sold_quantity and unit2_to_unit. For example, free_num of 1.5f on both sides gives
        // compareTo 0 and passes.
        if (is_adjust_number.compareTo(other.is_adjust_number) != 0) return false
        if (is_check_before_pay != other.is_check_before_pay) return false
        if (is_client_price != other.is_client_price) return false
        if (is_date_effect_stock != other.is_date_effect_stock) return false
        if (is_free_num != other.is_free_num) return false
        // Float.NaN on both sides passes this check, whereas free_num == other.free_num would be
        // false for NaN.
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
        if (modified_time != other.modified_time) return false
        if (nospec != other.nospec) return false
        if (order_sort != other.order_sort) return false
        if (outer_id != other.outer_id) return false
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
        // A sold_quantity of 0f against -0f fails this check, even though == on the two primitives
        // would treat them as equal.
        if (sold_quantity.compareTo(other.sold_quantity) != 0) return false
        if (spec_desc != other.spec_desc) return false
        if (sub_stock != other.sub_stock) return false
        if (sub_title != other.sub_title) return false
        if (title != other.title) return false
        if (unit != other.unit) return false
        if (use_platform != other.use_platform) return false
        if (view_count != other.view_count) return false
        if (violation != other.violation) return false
        // wastage_percentage follows the same Double rule as free_percentage above.
        if (wastage_percentage.compareTo(other.wastage_percentage) != 0) return false
        if (weight != other.weight) return false
        if (customer != other.customer) return false
        // resultCartData is an ArrayList, but List equality depends only on the elements. An
        // ArrayList and any other List implementation holding equal elements in the same order
        // compare equal.
        if (resultCartData != other.resultCartData) return false
        if (payment_id != other.payment_id) return false
        if (com_status_text != other.com_status_text) return false
        if (com_status != other.com_status) return false
        // Nested objects such as this extend-table value delegate entirely to their own equals. A
        // change inside such an object affects this result only if that type compares the changed
        // part.
        if (user_id___extend_table != other.user_id___extend_table) return false
        if (actions_list != other.actions_list) return false
        if (actions_list2 != other.actions_list2) return false
        if (goods_list != other.goods_list) return false
        // file is non-null in the signature. If reflection leaves it null on both sides, != still
        // treats them as equal rather than throwing.
        if (file != other.file) return false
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
        // result is a nullable Boolean, so null, true and false are three distinct states, and
        // null does not match false.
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
        // count and the properties after it are checked here rather than in declaration order. The
        // order is independent of the constructor and affects only where the scan stops.
        if (count != other.count) return false
        if (itemcollect != other.itemcollect) return false
        // collect_count is a var. Changing it on one object after construction can turn an equal
        // pair into an unequal one.
        if (collect_count != other.collect_count) return false
        if (itemcount != other.itemcount) return false
        // position is mutable and compared here, but it is not part of hashCode. So an object kept
        // in a HashSet keeps its bucket after position changes, while equality lookups against it
        // can start failing.
        if (position != other.position) return false
        // total_fee, book_money and pay_status are var strings that are compared, so updating them
        // changes equality but not the hash.
        if (total_fee != other.total_fee) return false
        if (book_money != other.book_money) return false
        if (pay_status != other.pay_status) return false
        // address, qanda and order_choice are declared around date but are never compared. Two
        // objects that differ only in those properties still pass equals.
        if (date != other.date) return false
        // evidence_pic has no default and is nullable, so a null list and an empty list are again
        // different here.
        if (evidence_pic != other.evidence_pic) return false
        if (descriptions != other.descriptions) return false
        if (total_results != other.total_results) return false
        if (count_num != other.count_num) return false
        if (hotline != other.hotline) return false
        if (ectools_trade_paybill != other.ectools_trade_paybill) return false
        // book_type is typed Any?, so this check uses the equals of whatever object was stored at
        // runtime. Mixing value types here makes equality depend on that runtime class.
        if (book_type != other.book_type) return false
        // Only authority_list is compared. The similarly typed authorList property is never
        // checked, so a difference there alone does not break equality.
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
        // unit2_to_unit uses the total-order Float comparison described above.
        if (unit2_to_unit.compareTo(other.unit2_to_unit) != 0) return false
        if (unit2 != other.unit2) return false
        if (reason != other.reason) return false
        if (shop_explanation != other.shop_explanation) return false
        if (progress != other.progress) return false
        if (refund_info != other.refund_info) return false
        if (aftersales != other.aftersales) return false
        // user_info, item and ectools_refunds are vars whose current values are compared each time
        // equals runs.
        if (user_info != other.user_info) return false
        if (item != other.item) return false
        if (ectools_refunds != other.ectools_refunds) return false
        // name, letter, relocation and customer_uuid are mutable strings and take part in equality
        // through the lines below.
        if (name != other.name) return false
        if (letter != other.letter) return false
        if (relocation != other.relocation) return false
        if (customer_uuid != other.customer_uuid) return false
        // address_id, status_time and customer_id___extend_table sit between customer_uuid and
        // orderAddress in the constructor but are not compared. Objects that differ only in those
        // pass equals.
        if (orderAddress != other.orderAddress) return false
        // isClick is a mutable flag that is never compared. Toggling it leaves both equality and
        // the hash unchanged.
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
        // count_amount is not compared, so objects that differ only in that number are still
        // equal.
        if (children != other.children) return false
        if (cat_name != other.cat_name) return false
        if (msg_type != other.msg_type) return false
        // today_income is not checked between msg_type and shop_name.
        if (shop_name != other.shop_name) return false
        // all_income, four_init and month_income are not compared. Only the numeric number, num
        // and vid fields that follow are checked.
        if (number != other.number) return false
        if (num != other.num) return false
        if (vid != other.vid) return false
        // action, one of the four properties with a JSON key from TradeConstants.P_KEY, is never
        // compared, even though it is a var.
        if (owner_customer_id___extend_table != other.owner_customer_id___extend_table) return false
        if (shop_id___extend_table != other.shop_id___extend_table) return false
        // hasDeposit and hasPassword are plain Booleans, so an absent value that stays at false
        // matches an explicit false.
        if (hasDeposit != other.hasDeposit) return false
        if (hasPassword != other.hasPassword) return false
        if (refunds_total_all != other.refunds_total_all) return false
        if (refunds_total_done != other.refunds_total_done) return false
        if (refunds_total_undone != other.refunds_total_undone) return false
        if (trade != other.trade) return false
        if (syscategory_cat != other.syscategory_cat) return false
        if (item_model != other.item_model) return false
        // consign_time is a Long compared by value, like tid and created_time.
        if (consign_time != other.consign_time) return false
        if (item_filters != other.item_filters) return false
        if (item_unit != other.item_unit) return false
        if (FZINFO != other.FZINFO) return false
        if (value != other.value) return false
        // MAC is the last property checked. Reaching the next line means every compared property
        // matched.
        if (MAC != other.MAC) return false

        // Reached only when no check has returned early. For example, two objects built with the
        // same arguments except for isClick or action end up here and are equal. Every property
        // that hashCode reads is compared above and is read-only, so equal objects also hash
        // alike.
        return true
    }

    // Built only from fields that equals compares, so equal instances share a hash code.
    override fun hashCode(): Int = java.util.Objects.hash(item_id, tid, shop_id, title, bn, status, created_time)

}

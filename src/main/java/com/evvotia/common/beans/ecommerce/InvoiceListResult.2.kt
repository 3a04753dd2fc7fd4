/*
 * A serializable bean that gathers fields for invoices, goods, carts, payments, messages and
 * after-sales records into one flat class with no constructor parameters. Every property starts
 * with a default (zero, an empty string, an empty collection or a freshly built nested bean), so
 * only params and result can be null. Most properties are val, so ordinary Kotlin code cannot
 * reassign them after construction. Only the var fields from collect_count onward, plus user_info,
 * can be changed later.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization of an instance also requires every non-null object it references, including
 * the nested bean types and list elements, to be serializable.
 */
class InvoiceListResult : Serializable {
    /**
     * The type allows null even though the default is an empty list, so readers still need a null
     * check.
     */
    val list: List<InvoiceItem>? = arrayListOf()

    val wap_ad_items: List<WapAdItem> = mutableListOf()
    val wap_goods_type: List<WapGoodsType> = mutableListOf()
    val wap_top_slider: List<WapTopSlider> = mutableListOf()

    val total_found: Int = 0
    val additional_service: List<AdditionalService> = arrayListOf()
    val adjust_method: String = ""
    val approve_status: String = ""
    val barcode: String = ""
    val bn: String = ""
    val username: String = ""

    val money: String = ""
    val pay_type: String = ""

    val brand_id: Int = 0
    val totalCart: TotalCart = TotalCart()

    val brand_logo: String = ""
    val brand_name: String = ""
    val buy_count: Int = 0
    val cat_id: Int = 0
    val cost_price: String = ""
    val delist_time: Int = 0
    val deposit_num: String = ""
    val disabled: Int = 0
    val diy_sales_volume: String = ""
    val dlytmpl_id: Int = 0
    val free_percentage: Double = 0.0
    val has_discount: Int = 0
    val image_default_id: String = ""
    val images: List<String> = ArrayList()
    /**
     * Unlike the Int-typed is_ flags around it, this one is a Float, so comparisons need 0f or 1f
     * rather than 0 or 1.
     */
    val is_adjust_number: Float = 0.0f
    val is_check_before_pay: Int = 0
    val is_client_price: Int = 0
    val is_date_effect_stock: Int = 0
    val is_free_num: Int = 0
    /**
     * 0.toFloat() is the same value as 0.0f.
     */
    val free_num: Float = 0.toFloat()
    val is_free_num_variable: Int = 0
    val is_multi_receiver: Int = 0

    val is_offline: Int = 0
    val is_onlinesale: Int = 0
    val is_selfshop: Int = 0
    val is_show_stock: Int = 0
    val is_split: Int = 0
    val is_timing: Int = 0
    val is_valueadd: Int = 0
    val is_virtual: Int = 0

    val is_wastage: Int = 0
    val is_wastage_variable: Int = 0
    val item_id: Int = 0
    val list_image: String = ""
    val list_time: Int = 0
    val mkt_price: String = ""
    val modified_time: Int = 0
    val nospec: Int = 0
    val order_sort: Int = 0
    val outer_id: String = ""
    /**
     * Unlike the other lists, params defaults to null, not to an empty list.
     */
    val params: List<Param>? = null
    val payment: String = ""
    val price: String = ""
    val price_type: Int = 0
    val production_cycle: Int = 0
    val props_name: String = ""
    val rate_bad_count: Int = 0
    val rate_count: Int = 0
    val rate_good_count: Int = 0
    val rate_neutral_count: Int = 0

    val shipping_type: String = ""
    val shippingfee_method: Int = 0
    val shop_cat_id: String = ""
    val shop_id: Int = 0
    val show_mkt_price: Int = 0
    val sold_quantity: Float = 0.toFloat()
    val spec_desc: List<SpecDesc> = arrayListOf()
    val sub_stock: String = ""
    val sub_title: String = ""
    val title: String = ""
    val unit: String = ""
    val use_platform: String = ""
    val view_count: Int = 0
    val violation: Int = 0
    val wastage_percentage: Double = 0.0
    val weight: String = ""
    val customer: List<Customer> = arrayListOf()

    val resultCartData: ArrayList<ResultCarData> = ArrayList()

    /**
     * It defaults to the string "0" rather than an empty string, so an empty check will not detect
     * an unset value.
     */
    val payment_id: String = "0"
    val com_status_text: String = ""
    val com_status: String = ""

    val user_id___extend_table: UserIdExtendTable = UserIdExtendTable()

    val actions_list: ActionList = ActionList()
    val actions_list2: List<String> = arrayListOf()
    val goods_list: ArrayList<Goods> = ArrayList()
    val file: UploadFile = UploadFile()

    val tid: Long = 0
    val created_time: Long = 0
    val post_fee: String = ""
    val invoice_name: String = ""
    val invoice_type: String = ""
    val invoice_main: String = ""
    val invoice_vat_main: InvoiceVatMain = InvoiceVatMain()
    val need_invoice: Int = 0
    /**
     * The address is built from five empty strings, because InvoiceAddress takes them as
     * constructor arguments here.
     */
    val invoice_address: InvoiceAddress = InvoiceAddress("", "", "", "", "")

    val invoice_content_detail: String = ""
    val systrade_trade_cancel: SystradeTradeCancel = SystradeTradeCancel()

    val trade_config: TradeConfig = TradeConfig()
    val status: String = ""
    val wap_desc: String = ""
    val deposit: Deposit = Deposit()
    val credit: Credit = Credit()

    /**
     * Because result is nullable, a check such as result == true treats both null and false as not
     * true.
     */
    val result: Boolean? = false
    val apply_cash_num: Int = 0
    val trade_rates: List<CommentData> = arrayListOf()
    val pay_app_id: ArrayList<PayInfoData> = ArrayList()

    val MERCHANTID: String = ""
    val POSID: String = ""
    val BRANCHID: String = ""
    val ORDERID: String = ""

    val PAYMENT: String = ""
    val PUB: String = ""
    val count: Int = 0
    val itemcollect: List<ItemCollect> = arrayListOf()
    /**
     * It is mutable and can be changed after construction, while the nearby count and itemcount
     * cannot.
     */
    var collect_count: Int = 0

    val itemcount: Int = 0
    var position: Int = 0
    var total_fee: String = ""
    var book_money: String = ""
    var pay_status: String = ""
    var date: String = ""

    /**
     * It is declared as ArrayList and is a var, so the list can be replaced or appended to in
     * place.
     */
    var evidence_pic: ArrayList<String> = ArrayList()
    var descriptions: String = ""
    var total_results: Int = 0
    var count_num: Int = 0
    var hotline: String = ""
    val ectools_trade_paybill: List<EctoolsTradePaybill> = arrayListOf()
    /**
     * Typed as Any with an empty-string default, so readers must check the runtime type before
     * casting.
     */
    val book_type: Any = ""
    val authority_list: AuthorList = AuthorList()
    val payed_fee: String = ""
    val text: String = ""
    val created_time_format: String = ""
    val systrade_order: List<Goods> = arrayListOf()
    val sysconfig: List<Goods> = arrayListOf()
    val sysuser_account: SysuserAccount = SysuserAccount()
    val content: MessageContent = MessageContent()
    val sku: AfterSaleSku = AfterSaleSku()
    val aftersales_bn: String = ""
    val unit2_to_unit: Float = 0.toFloat()
    val unit2: String = ""
    val reason: String = ""
    val shop_explanation: String = ""
    val progress: Int = 0
    val refund_info: RefundInfo = RefundInfo()
    val aftersales: List<String> = arrayListOf()
    /**
     * Unlike the other nested beans, this one is a var, so the whole Customer object can be
     * swapped out.
     */
    var user_info: Customer = Customer()
}

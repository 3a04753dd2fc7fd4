/*
 * Holds one Serializable response object with many data fields and no methods, grouped under
 * comments that name different screens and interfaces: home page, goods detail, orders, reviews,
 * favourites, after-sales, payment, warehouse and more. Non-null strings and collections start
 * empty, nullable objects start null, and lateinit properties hold nothing until assigned. Reading
 * a lateinit property that was never set throws UninitializedPropertyAccessException, so callers
 * must know which group a response filled. Only var and lateinit var properties can be reassigned
 * from Kotlin code; the val fields keep their initializers unless something bypasses normal
 * assignment, such as reflection.
 */
package com.evvotia.common.beans.ecommerce

import com.evvotia.common.beans.sellerCenter.SellerWarehouseoBean
import java.io.Serializable

class Result : Serializable {
    /**
     * Lateinit, so reading this before it is assigned throws instead of returning null.
     */
    lateinit var mybank_payment_trade_qrcode_create_response: WSDData
    val wap_ad_items: List<WapAdItem> = ArrayList()
    val wap_goods_type: ArrayList<WapGoodsType> = ArrayList()
    /**
     * Nullable and initialized to null, so callers must null-check it, unlike the list fields
     * above that default to empty.
     */
    val appshowitems: ItemAppNav? = null
    val wap_top_slider: List<WapTopSlider> = ArrayList()
    /* 主界面_新接口 */
    val list: List<GoodsInfo> = ArrayList()
    /**
     * Strings default to "" rather than null, so an absent value and an empty value look the same
     * here.
     */
    val adjust_method: String = ""
    val additional_service: List<AdditionalService> = ArrayList()
    val total_found: Int = 0
    val actions_list2: List<String> = ArrayList()
    val totalCart: TotalCart? = null
    val approve_status: String = ""
    /* 商品详情_新接口 */
    val barcode: String = ""
    val bn: String = ""
    val username : String = ""
    val money : String = ""
    val pay_type : String = ""
    val brand_id: Int = 0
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
     * Declared as Float even though its name reads as a flag; comparisons must use 0.0f, not an
     * Int.
     */
    val is_adjust_number: Float = 0.0f
    val is_check_before_pay: Int = 0
    val is_client_price: Int = 0
    val is_date_effect_stock: Int = 0
    val is_free_num: Int = 0
    /**
     * 0.toFloat() gives the same value as 0.0f, so this starts at zero like is_adjust_number.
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
    val supermarket_price: String = ""
    val supermarket_price_range: String = ""
    val farmer_price_range: String = ""
    val farmer_price: String = ""
    val price_range: String = ""
    val modified_time: Int = 0
    val nospec: Int = 0
    val order_sort: Int = 0
    val outer_id: String = ""
    /**
     * The only nullable List among the goods detail fields, so it needs a null check where images
     * or spec_desc do not.
     */
    val params: List<Param> ?= null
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
    /**
     * Starts as emptyList() rather than ArrayList(); it is exposed as a read-only List, so callers
     * cannot add to it either way.
     */
    val spec_desc: List<SpecDesc> = emptyList()
    val sub_stock: String = ""
    val sub_title: String = ""
    val title: String = ""
    val unit: String = ""
    val use_platform: String = ""
    val view_count: Int = 0
    val violation: Int = 0
    val wastage_percentage: Double = 0.0
    val weight: String = ""

    /* 我的订单_新接口 */
    val customer: List<Customer> = ArrayList()
    val resultCartData: ArrayList<ResultCarData> = ArrayList()
    val payment_id: String = ""
    val com_status_text: String = ""
    val com_status: String = ""
    lateinit var user_id___extend_table: UserIdExtendTable
    /**
     * Unlike actions_list2, a list of strings, this is a single ActionList object built with its
     * no-argument constructor, so it is never null.
     */
    val actions_list: ActionList = ActionList()
    val goods_list: ArrayList<Goods> = ArrayList()
    lateinit var file: UploadFile
    /**
     * Long rather than Int, so order ids beyond the Int range fit.
     */
    val tid: Long = 0
    val created_time: Long = 0
    val post_fee: String = ""
    val invoice_name: String = ""
    val invoice_type: String = ""
    val invoice_main: String = ""
    /**
     * Defaults to an InvoiceVatMain built from six empty strings, so reading its parts never hits
     * null.
     */
    val invoice_vat_main: InvoiceVatMain = InvoiceVatMain("", "", "", "", "", "")
    val need_invoice: Int = 0
    /**
     * Same pattern with five empty strings for the invoice address.
     */
    val invoice_address: InvoiceAddress = InvoiceAddress("", "", "", "", "")
    val invoice_content_detail: String = ""
    val systrade_trade_cancel: SystradeTradeCancel? = null
    lateinit var systrade_trade: GoodsInfo
    val trade_config:TradeConfig? = null
    val status: String = ""
    val wap_desc: String = ""
    lateinit var deposit: Deposit
    lateinit var credit: Credit
    /**
     * Nullable Boolean: null means no value was set, which stays distinct from false.
     */
    val result: Boolean? = null
    val apply_cash_num: Int = 0
    //我的评价
    val trade_rates: List<CommentData> = ArrayList()
    val pay_app_id: ArrayList<PayInfoData> = ArrayList()
    val MERCHANTID: String = ""
    val POSID: String = ""
    val BRANCHID: String = ""
    val ORDERID: String = ""
    val PAYMENT: String = ""
    val PUB: String = ""

    val count: Int = 0
    val itemcollect: List<ItemCollect> = ArrayList()
    /**
     * A var, so screens can change the favourites count after creation; the val itemcount below
     * cannot be changed that way.
     */
    var collect_count: Int = 0

    /*我的收藏*/
    val itemcount: Int = 0

    /**
     * A var starting at 0 that callers can set directly.
     */
    var position: Int = 0

    /* 期列表 */
    var total_fee: String = ""
    var book_money: String = ""
    var pay_status: String = ""
    var date: String = ""
    /**
     * A var ArrayList, so the list can be mutated in place or replaced outright.
     */
    var evidence_pic: ArrayList<String> = ArrayList()
    var descriptions:String = ""
    var total_results:Int = 0
    /**
     * No type given; the initializer 0 makes it an Int.
     */
    var count_num = 0
    var hotline : String = ""
    val ectools_trade_paybill: List<EctoolsTradePaybill> = ArrayList()
    /**
     * Declared as Any, so readers must type-check before use; the default is a plain object
     * instance, not null.
     */
    val book_type: Any = Any()

    /*审核详情*/
    lateinit var authority_list: AuthorList
    val payed_fee: String = ""
    val text: String = ""
    val created_time_format: String = ""

    /*综合*/
    val systrade_order: List<Goods> = ArrayList()

    val sysconfig: List<Goods> = ArrayList()
    lateinit var sysuser_account: SysuserAccount
    lateinit var content: MessageContent
    lateinit var sku: AfterSaleSku
    val aftersales_bn: String = "" //售后流水号
    val unit2_to_unit: Float = 0.0f //单位转换率
    val unit2: String = "" //单位
    val reason: String = "" //申请原因
    val shop_explanation: String = "" //店铺备注
    val progress: Int = 0 //申请状态
    lateinit var refund_info: RefundInfo
    val aftersales: List<String> = ArrayList()
    lateinit var user_info: Customer
    /**
     * A var, so the whole list can be swapped, unlike the val customer list above.
     */
    var item: List<Customer> = ArrayList()
    lateinit var ectools_refunds: Customer
    var name: String = ""
    var letter: String = ""
    var relocation: String = ""
    var customer_uuid: String = ""
    var orderAddress: List<OrderAddress> = ArrayList()
    val syslogistics_delivery: List<Logistics> = ArrayList()
    val qualifications: Qualifications? = null

    val articleList: List<QuestionData> = ArrayList()

    /** 商品分类 */
    val node_name: String =""
    val node_id: String =""
    val variety: Int = 0
    val trade_number: Int = 0
    val shop_logo: String = ""
    lateinit var shop_rate: ShopRate

    /** 商铺 */
    lateinit var shop_info: ShopInfo

    val versions: List<EditVersion> = ArrayList()

    /** 模板接口 */
    val appnav: AppNav? = null
    val applogo: AppNav? = null
    val appslider: SliderAppNav? = null

    /** 产地查询对象 */
    val cat_item_list: List<SearchGoodsInfo> = ArrayList()

    /** 分类 */
    val children: ArrayList<Cat> = ArrayList()
    val lv2: List<Cat> = ArrayList()

    /** 分类对象 */
    val cat_name: String = ""

    /** 热点消息接口 */
    val msg_type: String = ""

    /** 推送 */
    val shop_name: String = ""

    /** 工厂/机构/专家/加工厂 */
    val number: Int = 0

    val num: Int = 0
    val vid: Int = 0

    /**
     * Defaults to a fresh OwnerExtendTable, so it is never null.
     */
    val owner_customer_id___extend_table: OwnerExtendTable = OwnerExtendTable()

    /** 山鱼仓库接口 */
    val customer_id___extend_table: OwnerExtendTable? = null

    val shop_id___extend_table: OwnerExtendTable = OwnerExtendTable()

    /** 设置安全密码接口 */
    val hasDeposit: Boolean = false
    val hasPassword: Boolean = false

    /** 代车接口 */
    var refunds_total_all: String = ""
    var refunds_total_done:String = ""
    var refunds_total_undone:String = ""

    lateinit var trade: GoodsInfo
    /**
     * Defaults to a SyscategoryCat built from five empty strings and a 0 in the third position.
     */
    val syscategory_cat: SyscategoryCat = SyscategoryCat("", "", 0, "", "", "")
    val item_model: String = ""

    /** 代车查询 */
    val consign_time: Long = 0

    /**智能高效冷风商品筛选**/
    val item_filters: ItemFilter? = null

    /**智能高效冷风商品规格列表**/
    val item_unit: List<ItemUnit> = ArrayList()

    /**专职推荐客服**/
    val FZINFO: String = ""

    /**验证码链接**/
    val value: String = ""

    /*交易录单主动委托支付url*/
    val ThirdSysID:String = ""
    val TxCode:String = ""
    val Data:String = ""
    val Auth:String = ""

    /**聚合码收款**/
    val customized_sign: String = "" // 交易码内容
    val MAC: String = ""

    /* 设备认证 */
    val encrypt_token: String = "" // 加密令牌

    // 取消订单接口
    val trade_close_info: TradeCloseInfo? = null
    /**
     * Long starting at 0, so 0 stands for no timeout value.
     */
    val end_time: Long = 0 //订单超时时间
    val is_age_delivery: Int = 0//是否是年龄敏感商品
    val trade_close_status: Int = 0
    val store_type: String = ""
    /**
     * Nullable list, so null and empty both mean no modifications.
     */
    val modifyList: List<ModifyList>? = null

    /* 合伙人接口 */
    lateinit var cancel_reason_type: CancelReasonType
    /**
     * Typed with the seller-center warehouse bean, the only type imported from outside this
     * package; it is a nullable var starting at null.
     */
    var trade_ex_warehouse: SellerWarehouseoBean? = null
}

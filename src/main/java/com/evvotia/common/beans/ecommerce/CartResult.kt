/*
 * Holds in one serializable value type the data for many different kinds of response: cart and
 * goods listings, item details and stock flags, orders with invoice, deposit and credit details,
 * bank payment fields, comments, collections, after-sales and refund records, and customer and
 * address data. Any one response fills only some of these fields. Because the class implements
 * Serializable, Java serialization of an instance works only if every non-null nested object it
 * holds, such as TotalCart, Goods or RefundInfo, is itself Serializable.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * As a data class, equals, hashCode, toString and copy use every constructor property, so two
 * results differ if any field differs. Only list, params and result are declared nullable, so only
 * those three may be null when Kotlin code builds an instance, and callers must check them before
 * use. The var properties, such as collect_count, position, total_fee and evidence_pic, can be
 * reassigned after construction. Changing one changes the hashCode, so an instance edited while
 * stored in a hash-based set or map key may no longer be found there.
 */
data class CartResult (
    val wap_ad_items:List<WapAdItem>,
    val wap_goods_type:List<WapGoodsType>,
    val wap_top_slider:List<WapTopSlider>,
    val list :List<GoodsInfo>?,
    val total_found :Int,
    val additional_service:List<AdditionalService>,
    val adjust_method: String,
    val approve_status: String,
    val barcode: String,
    val bn: String,
    val username: String,
    val money: String,
    val pay_type: String,
    val brand_id: Int,
    val totalCart : TotalCart,
    val brand_logo:String,
    val brand_name:String,
    val buy_count:Int,
    val cat_id:Int,
    val cost_price: String,
    val delist_time: Int,
    val deposit_num: String,
    val disabled: Int,
    val diy_sales_volume: String,
    val dlytmpl_id: Int,
    val free_percentage: Double,
    val has_discount: Int,
    val image_default_id: String,
    val images: List<String>,
    val is_adjust_number: Float,
    val is_check_before_pay: Int,
    val is_client_price: Int,
    val is_date_effect_stock: Int,
    val is_free_num: Int,
    val free_num: Float,
    val is_free_num_variable: Int,
    val is_multi_receiver: Int,
    val is_offline: Int,
    val is_onlinesale: Int,
    val is_selfshop: Int,
    val is_show_stock: Int,
    val is_split: Int,
    val is_timing: Int,
    val is_valueadd: Int,
    val is_virtual: Int,
    val is_wastage: Int,
    val is_wastage_variable: Int,
    val item_id: Int,
    val list_image: String,
    val list_time: Int,
    val mkt_price: String,
    val modified_time: Int,
    val nospec: Int,
    val order_sort: Int,
    val outer_id: String,
    val params:List<Param>?,
    val payment:String,
    val price:String,
    val price_type:Int,
    val production_cycle:Int,
    val props_name:String,
    val rate_bad_count:Int,
    val rate_count:Int,
    val rate_good_count:Int,
    val rate_neutral_count:Int,
    val shipping_type:String,
    val shippingfee_method:Int,
    val shop_cat_id:String,
    val shop_id:Int,
    val show_mkt_price:Int,
    val sold_quantity:Float,
    val spec_desc:List<SpecDesc>,
    val sub_stock:String,
    val sub_title:String,
    val title:String,
    val unit:String,
    val use_platform:String,
    val view_count:Int,
    val violation:Int,
    val wastage_percentage:Double,
    val weight:String,
    val customer:List<Customer>,
    val resultCartData: ArrayList<ResultCarData>,

    val payment_id:String,
    val com_status_text:String,

    val user_id___extend_table:UserIdExtendTable,
    val actions_list:ActionList,
    val goods_list : ArrayList<Goods>,//订单商品列表
    val file : UploadFile,//upload返回数据
    val tid : Long,//订单id
    val created_time : Long,//订单创建时间
    val post_fee : String,//金额
    val invoice_name : String,//发票抬头
    val invoice_type : String,//发票类型
    val invoice_main : String,//发票识别号
    val invoice_vat_main : InvoiceVatMain,//专票
    val need_invoice : Int,//是否需要发票
    val invoice_address : InvoiceAddress,//发票和票到付款地址
    val invoice_content_detail : String,//发票内容
    val systrade_trade_cancel : SystradeTradeCancel,//订单取消理由
    val trade_config : TradeConfig,
    val status : String,//状态
    val wap_desc : String,
    val deposit: Deposit,//定金信息
    val credit: Credit,//积分抵值
    val result:Boolean?,
    val apply_cash_num:Int,
    val trade_rates:List<CommentData>,// 评论
    val pay_app_id: ArrayList<PayInfoData>, // 付款
    val MERCHANTID:String,
    val POSID:String,
    val BRANCHID:String,
    val ORDERID:String,
    val PAYMENT:String,
    val PUB:String,
    val count : Int,
    val itemcollect:List<ItemCollect>,
    var collect_count : Int,
    val itemcount : Int,
    var position:Int,
    var total_fee:String,
    var book_money:String,
    var pay_status:String,
    var date :String,
    var evidence_pic:ArrayList<String>,
    var descriptions:String,
    var total_results:Int,
    var count_num:Int,
    var hotline:String,
    val ectools_trade_paybill:List<EctoolsTradePaybill>,
    var book_type:List<BookType>,
    val authority_list:AuthorList,
    val payed_fee:String,
    val text:String,
    val created_time_format:String,
    val systrade_order:List<Goods>,
    val sysuser_account:SysuserAccount,
    val content:MessageContent,
    val sku:AfterSaleSku, //售后
    val aftersales_bn:String, //退货货号
    val unit2_to_unit:Float, //退货数量
    val unit2:String,
    val reason:String, //退款理由
    val shop_explanation:String, //拒绝说明
    val progress:Int, //售后进度
    val refund_info:RefundInfo, //退款详情
    val aftersales:List<String>, //退款信息
    var user_info:Customer, //会员信息
    var item:List<Customer>,
    var ectools_refunds:Customer, //退款信息
    var name:String,
    var letter:String,
    var relocation:String,
    var customer_uuid:String,
    var orderAddress:List<OrderAddress>
):Serializable

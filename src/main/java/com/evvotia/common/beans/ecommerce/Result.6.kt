/*
 * Holds, in one Serializable data class, the fields of many different server responses: home-page
 * ads and sliders, goods search and goods detail, cart, orders and payment, refunds and
 * after-sales, shops, app navigation and more. Every property is a private constructor parameter,
 * so other code reads values only through the explicit get functions below, and total_found is the
 * only one with a setter. Because it is a data class, equals, hashCode, toString and copy take
 * every constructor property into account, not just the ones a given response fills in.
 */
package com.evvotia.common.beans.ecommerce

import com.evvotia.common.beans.sellerCenter.SellerWarehouseoBean

import java.io.Serializable

/**
 * All properties are private, so Kotlin generates no JVM getters for them; that is why a function
 * such as getTotal_found can sit beside a property named total_found without a platform signature
 * clash. Java serialization of a Result writes every property, so each referenced object must
 * itself be serializable, or writeObject throws NotSerializableException. Only list, params,
 * result, trade_close_info, modifyList and trade_ex_warehouse are declared nullable; every other
 * property is typed non-null. Properties without a getter here are reached only through the
 * members generated for the data class.
 */
data class Result(private val wap_ad_items:List<WapAdItem>,//广告位相关列表
				  private val wap_goods_type:ArrayList<WapGoodsType>,//广告位的商品种类类型
				  private val wap_top_slider:List<WapTopSlider>,//首页图片滚动列表
				  private val list:List<GoodsInfo>?,
				  private var total_found: Int,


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
				  //配送人
				  private val customer: List<Customer>,
				  //购物车
				  private val resultCartData:ArrayList<ResultCarData>,
				  private val payment_id:String,
				  private val com_status_text:String,
				  private val com_status:String,
				  private val user_id___extend_table:UserIdExtendTable,
				  private val actions_list:ActionList,
				  private val actions_list2:List<String>,
				  private val goods_list:ArrayList<Goods>,
				  private val file:UploadFile,
				  private val tid:Long,
				  private val created_time:Long,//订单-创建时间
				  private val post_fee:String,
				  private val invoice_name:String,
				  private val invoice_type:String,
				  private val invoice_main:String,
				  private val invoice_vat_main:InvoiceVatMain,
				  private val need_invoice:Int,
				  private val invoice_address:InvoiceAddress,
				  private val invoice_content_detail:String,
				  private val systrade_trade_cancel:SystradeTradeCancel,
				  private val trade_config:TradeConfig,
				  private val status:String,
				  private val wap_desc:String,
				  private val deposit:Deposit,
				  private val credit:Credit,
				  private val result:Boolean?,
				  private val apply_cash_num:Int,
				  private val trade_rates:List<CommentData>,
				  private val pay_app_id:ArrayList<PayInfoData>,
				  private val MERCHANTID:String,
				  private val POSID:String,//新大陆二维码接口需要POSID
				  private val BRANCHID:String,//新大陆二维码接口需要
				  private val ORDERID:String,//微信二维码接口需要
				  private val PAYMENT:String,//微信支付需要
				  private val PUB:String,//汇付宝微信需要转账页面
				  private val count:Int,
				  private val itemcollect: List<ItemCollect>,
				  private val collect_count:Int,
				  private val itemcount:Int,
				  private val position:Int,
				  private val total_fee:String,
				  private val book_money:String,
				  private val pay_status:String,
				  private val date:String,
				  private var evidence_pic:ArrayList<String>,//退款单-凭证图片
				  private val descriptions:String,//退款单-问题描述
				  private val total_results:Int,
				  private val count_num:Int,//小结-客户数量
				  private val hotline:String,// 客服电话
				  private val ectools_trade_paybill:List<EctoolsTradePaybill>,
				  private val book_type:Any,//入账类型(loan:借记,purch:贷记)
				  private val authority_list:AuthorList,//资源下载配置（是否允许下载）
				  private val payed_fee:String,//已付金额
				  private val text:String,//验证码
				  private val created_time_format:String,//创建时间

				  /**
				   * 红包
				   */
				  private val systrade_order:List<Goods>,
				  private val sysconfig:List<Goods>,
				  private val sysuser_account:SysuserAccount,
				  private val content:MessageContent,
				  private val sku:AfterSaleSku,
				  private val aftersales_bn:String,//售后流水号
				  private val unit2_to_unit:Float,//标准单位与采购单位之间的换算比例
				  private val unit2:String,//采购单位
				  private val reason:String,//退换货详情-换货原因
				  private val shop_explanation:String,//拒绝理由??
				  private val progress:Int,//进度???
				  private val refund_info:RefundInfo,//物流信息
				  private val aftersales:List<String>,//可用退换货服务
				  private val user_info:Customer,//配送员信息
				  private var item:List<Customer>,
				  private var ectools_refunds:Customer,//退款单信息
				  private val name:String,//标准名/名称
				  private val letter:String,//缩写
				  private val relocation:String,
				  private val customer_uuid:String,
				  private var orderAddress: List<OrderAddress>,
				  private val syslogistics_delivery:List<Logistics>,
				  private val qualifications:Qualifications,//资质管理
				  private val articleList:List<QuestionData>,//新手指导列表

                  /**
                   * 设置默认种类
                   */
				  private val node_name:String,//种类名称
				  private val node_id:String,//种类node_id
				  private val variety:Int,//提交几种

                  /**
                   * 快速加入 交易量
                   */
				  private val trade_number:Int,//交易量

				  private val shop_logo: String,// 店铺logo
				  private val shop_rate: ShopRate,// 店铺评分
				  private val shop_info: ShopInfo,//店铺信息

				  private val versions: List<EditVersion>,//版本
				  private var appnav:AppNav,// 底部导航
				  private val applogo:AppNav,// app广告
				  private val appshowitems:ItemAppNav,// casing图标
				  private val appslider:SliderAppNav,// 轮播
				  private val cat_item_list:List<SearchGoodsInfo>,// cat_item_list

				  private val children:ArrayList<Cat>,
				  private val lv2:List<Cat>,
				  private val cat_name:String,

				  private val msg_type:String,// 消息类型
				  private val shop_name:String,// 店铺名称
				  private var number:Int,// 商品数量
				  private var num:Int,// 还差几件
				  private var vid:Int,// 版本id
				  private var owner_customer_id___extend_table:OwnerExtendTable,//配送人信息
				  private var customer_id___extend_table:OwnerExtendTable,//配送人信息2
				  private val shop_id___extend_table:OwnerExtendTable,//店铺extend表
				  private val hasDeposit:Boolean,
				  private val hasPassword:Boolean,//钱包有没有设置支付密码
				  private val refunds_total_all:String,
				  private val refunds_total_done:String,
				  private val refunds_total_undone:String,
				  private var trade:GoodsInfo,
				  private var syscategory_cat:SyscategoryCat,
				  private var item_model:String,
				  private var consign_time:Long,
				  private var item_filters:ItemFilter,
				  private val item_unit:List<ItemUnit>,
				  private var FZINFO:String,
				  private var value:String,
				  private var ThirdSysID:String,
				  private var TxCode:String,
				  private var Data:String,
				  private var Auth:String,
				  private var customized_sign:String,
				  private var MAC:String,
				  private var encrypt_token:String,
				  private var mybank_payment_trade_qrcode_create_response:WSDData,
				  private var trade_close_info:TradeCloseInfo?,
				  private val end_time:Long,
				  private val is_age_delivery:Int,//是否限制年龄
				  private val trade_close_status: Int,
				  private val store_type: String,
				  private val modifyList: List<ModifyList>?,
				  private val cancel_reason_type : CancelReasonType,
				  private val trade_ex_warehouse : SellerWarehouseoBean?
) : Serializable {

	fun getWapAdItem(): List<WapAdItem> {
		// The name is singular but the whole list of ad items comes back, as the stored reference,
		// with no copy made.
		return wap_ad_items
	}

	// Returns the stored ArrayList itself, so a caller that adds or removes elements changes the
	// list held by this Result as well, and with it what equals and hashCode see.
	fun getWapGoodsType(): ArrayList<WapGoodsType> {
		return wap_goods_type
	}

	fun getWapTopSlider(): List<WapTopSlider> {
		return wap_top_slider
	}


	// Nullable, so callers must handle null as well as an empty list; under the data-class equals
	// a null list and an empty list make two Results unequal.
	fun getList(): List<GoodsInfo>? {
		return list
	}

	// Because total_found is part of the data-class hashCode, changing it after this Result has
	// been stored as a key in a hash-based set or map means lookups for it there no longer find
	// it.
	fun setTotal_found(total_found: Int) {
		this.total_found = total_found
	}

	// Returns the current value, so any earlier setTotal_found call wins over the value first
	// passed to the constructor.
	fun getTotal_found(): Int {
		return total_found
	}

	///////////////////// 商品详情所需bean
	fun getAdditional_service(): List<AdditionalService> {
		// Returns the list reference as stored, with no copy or filtering.
		return additional_service
	}

	fun getAdjust_method(): String {
		return adjust_method
	}

	fun getApprove_status(): String {
		return approve_status
	}

	fun getBarcode(): String {
		return barcode
	}

	fun getBn(): String {
		return bn
	}

	fun getPay_type(): String {
		return pay_type
	}

	fun getBrand_id(): Int {
		return brand_id
	}

	fun getBrand_logo(): String {
		return brand_logo
	}

	fun getBrand_name(): String {
		return brand_name
	}

	fun getBuy_count(): Int {
		return buy_count
	}

	fun getCat_id(): Int {
		return cat_id
	}

	fun getCost_price(): String {
		return cost_price
	}

	fun getDelist_time(): Int {
		return delist_time
	}

	fun getDeposit_num(): String {
		return deposit_num
	}

	fun getDisabled(): Int {
		return disabled
	}

	fun getDiy_sales_volume(): String {
		return diy_sales_volume
	}

	fun getDlytmpl_id(): Int {
		return dlytmpl_id
	}

	// free_percentage is a Double, while the flag-like fields around it are Int, so callers should
	// not assume a whole-number percentage.
	fun getFree_percentage(): Double {
		return free_percentage
	}

	fun getHas_discount(): Int {
		return has_discount
	}

	fun getImage_default_id(): String {
		return image_default_id
	}

	fun getImages(): List<String> {
		return images
	}

	// Despite the is_ prefix this returns a Float, unlike the Int is_ getters around it; Kotlin
	// does not allow == between a Float and an Int literal, so compare it with 1f rather than 1.
	fun getIs_adjust_number(): Float {
		return is_adjust_number
	}

	fun getIs_check_before_pay(): Int {
		return is_check_before_pay
	}

	fun getIs_client_price(): Int {
		return is_client_price
	}

	fun getIs_date_effect_stock(): Int {
		return is_date_effect_stock
	}

	fun getIs_free_num(): Int {
		return is_free_num
	}

	// Returns a Float, so a fractional value such as 0.5 comes back as is rather than truncated,
	// while getIs_free_num beside it is an Int.
	fun getFree_num(): Float {
		return free_num
	}

	fun getIs_free_num_variable(): Int {
		return is_free_num_variable
	}

	fun getIs_multi_receiver(): Int {
		return is_multi_receiver
	}

	fun getIs_offline(): Int {
		return is_offline
	}

	fun getIs_onlinesale(): Int {
		return is_onlinesale
	}

	fun getIs_selfshop(): Int {
		return is_selfshop
	}

	fun getIs_show_stock(): Int {
		return is_show_stock
	}

	fun getIs_split(): Int {
		return is_split
	}

	fun getIs_timing(): Int {
		return is_timing
	}

	fun getIs_valueadd(): Int {
		return is_valueadd
	}

	fun getIs_virtual(): Int {
		return is_virtual
	}

	fun getIs_wastage(): Int {
		return is_wastage
	}

	fun getIs_wastage_variable(): Int {
		return is_wastage_variable
	}

	fun getItem_id(): Int {
		return item_id
	}

	fun getList_image(): String {
		return list_image
	}

	// list_time is an Int, whereas created_time, consign_time and end_time are Long, so storing it
	// in a Long variable needs toLong().
	fun getList_time(): Int {
		return list_time
	}

	fun getMkt_price(): String {
		return mkt_price
	}

	fun getSupermarket_price(): String {
		return supermarket_price
	}

	fun getSupermarket_price_range(): String {
		return supermarket_price_range
	}

	fun getFarmer_price_range(): String {
		return farmer_price_range
	}

	fun getFarmer_price(): String {
		return farmer_price
	}

	fun getPrice_range(): String {
		return price_range
	}

	fun getModified_time(): Int {
		return modified_time
	}

	fun getNospec(): Int {
		return nospec
	}

	fun getOrder_sort(): Int {
		return order_sort
	}

	fun getOuter_id(): String {
		return outer_id
	}

	// Nullable like getList: null means no parameter list was set at all, which is different from
	// an empty list.
	fun getParams(): List<Param>? {
		return params
	}

	fun getPayment(): String {
		return payment
	}

	fun getPrice(): String {
		return price
	}

	fun getPrice_type(): Int {
		return price_type
	}

	fun getProduction_cycle(): Int {
		return production_cycle
	}

	fun getProps_name(): String {
		return props_name
	}

	// The four rate counts are separate stored values; nothing in this class checks that the good,
	// neutral and bad counts add up to rate_count.
	fun getRate_bad_count(): Int {
		return rate_bad_count
	}

	fun getRate_count(): Int {
		return rate_count
	}

	fun getRate_good_count(): Int {
		return rate_good_count
	}

	fun getRate_neutral_count(): Int {
		return rate_neutral_count
	}

	fun getShipping_type(): String {
		return shipping_type
	}

	fun getShippingfee_method(): Int {
		return shippingfee_method
	}

	// shop_cat_id is a String while shop_id and cat_id are Int, so comparing it with either of
	// them needs a conversion on one side.
	fun getShop_cat_id(): String {
		return shop_cat_id
	}

	fun getShop_id(): Int {
		return shop_id
	}

	fun getShow_mkt_price(): Int {
		return show_mkt_price
	}

	// sold_quantity is a Float, unlike buy_count and view_count, which are Int, so a sales figure
	// may carry a fractional part.
	fun getSold_quantity(): Float {
		return sold_quantity
	}

	// Returns the stored spec list by reference; it is declared non-null, so callers need no null
	// check here.
	fun getSpec_desc(): List<SpecDesc> {
		return spec_desc
	}

	fun getSub_stock(): String {
		return sub_stock
	}

	fun getSub_title(): String {
		return sub_title
	}

	fun getTitle(): String {
		return title
	}

	fun getUnit(): String {
		return unit
	}

	fun getUse_platform(): String {
		return use_platform
	}

	fun getView_count(): Int {
		return view_count
	}

	fun getViolation(): Int {
		return violation
	}

	fun getWastage_percentage(): Double {
		return wastage_percentage
	}

	fun getWeight(): String {
		return weight
	}

	// Returns the cart ArrayList by reference; edits made through it are visible to every holder
	// of this Result.
	fun getResultCartData():ArrayList<ResultCarData>{
		return this.resultCartData
	}
	// payment_id is kept as a String, separate from payment and PAYMENT, which are also Strings
	// but distinct properties.
	fun getPayment_id():String{
		return this.payment_id
	}
	fun getCom_status_text():String{
		return this.com_status_text
	}
	// com_status and com_status_text are independent properties; nothing here derives the text
	// from the status.
	fun getCom_status():String{
		return this.com_status
	}
	fun getWap_desc():String{
		return this.wap_desc
	}
	// sysconfig is declared as a list of Goods, the same element type as goods_list and
	// systrade_order.
	fun getSysconfig():List<Goods>{
		return this.sysconfig
	}
	// The return type is nullable although content is declared non-null, so callers must handle
	// null at the call site; the stored reference is returned unchanged.
	fun getContent():MessageContent?{
		return this.content
	}

}

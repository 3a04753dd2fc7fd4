/*
 * Holds one flat, serializable result record whose fields cover many unrelated response shapes:
 * goods and shop listings, cart totals, invoices, after-sales and refund requests, balance
 * withdrawal, payment parameters and app layout blocks. Every field is private and starts from a
 * default (an empty collection, zero, false, a blank string, a freshly built nested object or
 * null), so an instance needs no setup before use. Its only behaviour is hashCode, which folds
 * every declared field into one Int, in declaration order, by multiplying by 31 and adding. A
 * reader must know which response shape filled an instance, since unrelated shapes share this
 * class.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * Implements java.io.Serializable, so every field type held here must also be serializable for an
 * instance to be written out, including the nested beans and the element types of the lists. A
 * field whose value is not serializable makes serialization fail at runtime with
 * NotSerializableException.
 */
class InvoiceListResult : Serializable {
    /**
     * Starts hashCode's chain. As an empty list it hashes to 1 under the List contract, so a
     * default instance begins with a running value of 1.
     */
    private val wap_ad_items: List<WapAdItem> = emptyList()//广告栏数据
    private val wap_goods_type: List<WapGoodsType> = emptyList()//商品分类数据
    private val wap_top_slider: List<WapTopSlider> = emptyList()//轮播图数据
    /**
     * Nullable, unlike the neighbouring lists, so hashCode maps null to 0 here. A null list and an
     * empty one therefore hash differently (0 versus 1).
     */
    private val list: List<InvoiceItem>? = null//服务单列表
    private val total_found: Int = 0//服务单查询数量
    private val additional_service: List<AdditionalService> = emptyList()//质保/返修客服列表
    private val adjust_method: String = ""//质保/返修设置类型
    private val approve_status: String = ""//质保/返修设置发布状态
    private val barcode: String = ""//质保/返修设置条形码
    private val bn: String = ""//质保/返修设置编号
    private val username: String = ""
    private val money: String = ""//质保/返修设置售价
    private val pay_type: String = ""//质保/返修设置支付类型
    private val brand_id: Int = 0
    /**
     * Built eagerly with its no-argument constructor, so each instance owns its own default
     * TotalCart rather than holding null.
     */
    private val totalCart: TotalCart = TotalCart()//购物车数据
    private val brand_logo: String = ""
    private val brand_name: String = ""
    private val buy_count: Int = 0
    private val cat_id: Int = 0
    private val cost_price: String = ""
    private val delist_time: Int = 0
    private val deposit_num: String = ""
    private val disabled: Int = 0
    private val diy_sales_volume: String = ""
    private val dlytmpl_id: Int = 0
    private val free_percentage: Double = 0.0
    private val has_discount: Int = 0
    private val image_default_id: String = ""
    private val images: List<String> = emptyList()
    private val is_adjust_number: Float = 0F
    private val is_check_before_pay: Int = 0
    private val is_client_price: Int = 0
    private val is_date_effect_stock: Int = 0
    private val is_free_num: Int = 0
    private val free_num: Float = 0F
    private val is_free_num_variable: Int = 0
    private val is_multi_receiver: Int = 0
    private val is_offline: Int = 0
    private val is_onlinesale: Int = 0
    private val is_selfshop: Int = 0
    private val is_show_stock: Int = 0
    private val is_split: Int = 0
    private val is_timing: Int = 0
    private val is_valueadd: Int = 0
    private val is_virtual: Int = 0
    private val is_wastage: Int = 0
    private val is_wastage_variable: Int = 0
    private val item_id: Int = 0
    private val list_image: String = ""
    private val list_time: Int = 0
    private val mkt_price: String = ""
    private val modified_time: Int = 0
    private val nospec: Int = 0
    private val order_sort: Int = 0
    private val outer_id: String = ""
    private val params: List<Param>? = null//超级工长的一些参数
    private val payment: String = ""//支付方式
    private val price: String = ""//价格
    private val price_type: Int = 0//价格类型
    private val production_cycle: Int = 0//生产周期
    private val props_name: String = ""//商品注解
    private val rate_bad_count: Int = 0//商品被差评数量
    private val rate_count: Int = 0//商品被评价总数量
    private val rate_good_count: Int = 0
    private val rate_neutral_count: Int = 0//商品被评中数量
    private val shipping_type: String = ""//商品发货方式
    private val shippingfee_method: Int = 0//商品运费计算方式id
    private val shop_cat_id: String = ""//商品类别编号
    private val shop_id: Int = 0//店铺ID
    private val show_mkt_price: Int = 0//市场价(显示)
    private val sold_quantity: Float = 0F//已售数量
    private val spec_desc: List<SpecDesc> = emptyList()//中间详情表
    private val sub_stock: String = ""//出售所剩数量
    private val sub_title: String = ""//详情描述
    private val title: String = ""//商品标题
    private val unit: String = ""//商品单位
    private val use_platform: String = ""//平台
    private val view_count: Int = 0//查看数量
    private val violation: Int = 0//是否违规显示
    private val wastage_percentage: Double = 0.0//损耗
    private val weight: String = ""//重量
    private val customer: List<Customer> = emptyList()//用户
    /**
     * Declared as ArrayList rather than List. Its hash depends on element order, like every list
     * field here.
     */
    private val resultCartData: ArrayList<ResultCarData> = ArrayList()//购物车信息
    private val payment_id: String = ""//结算支付方式
    private val com_status_text: String = ""//申请状态
    private val com_status: String = ""//申请状态
    /**
     * The triple underscore is part of the field name, and hashCode uses the name exactly as
     * written.
     */
    private val user_id___extend_table: UserIdExtendTable = UserIdExtendTable()
    private val actions_list: ActionList = ActionList()//售后服务单状态 撤销可用
    private val actions_list2: List<String> = emptyList()//售后服务单状态 回寄可用
    private val goods_list: ArrayList<Goods> = ArrayList()//创建售后服务时的商品列表
    private val file: UploadFile = UploadFile()//创建申请时的图片信息
    /**
     * A Long, so hashCode folds it to an Int through Long.hashCode, which XORs the high and low 32
     * bits. For tid = 5 the contribution is 5.
     */
    private val tid: Long = 0//创建余额提现成功的 交易单ID
    private val created_time: Long = 0//发票创建时间
    private val post_fee: String = ""//邮费
    private val invoice_name: String = ""//发票个人公司
    private val invoice_type: String = ""//发票类型
    private val invoice_main: String = ""//发票抬头
    private val invoice_vat_main: InvoiceVatMain = InvoiceVatMain()//发票增票资料
    private val need_invoice: Int = 0//是否申请
    /**
     * Built with five positional arguments, so adding or reordering InvoiceAddress constructor
     * parameters means editing this default.
     */
    private val invoice_address: InvoiceAddress = InvoiceAddress("", "", "", "", "")//发票收票点
    private val invoice_content_detail: String = ""//发票备注
    private val systrade_trade_cancel: SystradeTradeCancel = SystradeTradeCancel()
    private val trade_config: TradeConfig = TradeConfig()//交易单配置信息
    private val status: String = ""//优惠券状态
    private val wap_desc: String = ""//优惠券 URL
    private val deposit: Deposit = Deposit()//预存余额
    private val credit: Credit = Credit()//可提现余额
    /**
     * Shares its name with the local accumulator in hashCode, which is why that method has to
     * reach this field as this.result.
     */
    private val result: Boolean? = null//结果
    /**
     * One field is reused for the several meanings listed in its note. Which meaning applies
     * depends on the response that filled the instance.
     */
    private val apply_cash_num: Int = 0//提现编号 售后服务单状态 发出的货品重量 修改保价单时 填入的原有保价金额
    private val trade_rates: List<CommentData> = emptyList()//评论
    private val pay_app_id: ArrayList<PayInfoData> = ArrayList()//支付组
    private val MERCHANTID: String = ""//商户号
    private val POSID: String = ""//交易单id
    private val BRANCHID: String = ""//分行号
    private val ORDERID: String = ""//订单id
    private val PAYMENT: String = ""//金额
    private val PUB: String = ""//公钥
    private val count: Int = 0//交易单总数
    private val itemcollect: List<ItemCollect> = emptyList()//用户收藏商品
    /**
     * This field and the vars position, total_fee, book_money, pay_status and date can be
     * reassigned, yet all of them feed hashCode. Reassigning one while the instance sits in a
     * hash-based set or map would change its hash under that collection.
     */
    private var collect_count: Int = 0//商品被收藏总数量
    private val itemcount: Int = 0//商品收藏数
    private var position: Int = 0//默认位置一个
    private var total_fee: String = ""//实付款
    private var book_money: String = ""//订金金额
    private var pay_status: String = ""//付款状态
    private var date: String = ""//月份字段
    private val evidence_pic: ArrayList<String>? = null//创建/修改申请时  的申请凭证
    private val descriptions: String? = null//创建/修改申请时  的问提描述 查看详情时  的问提描述
    private val total_results: Int = 0//总记录条数
    private val count_num: Int = 0//当前页面记录数
    private val hotline: String? = null
    private val ectools_trade_paybill: List<EctoolsTradePaybill>? = null//状态日志
    /**
     * Typed Any?, so its hash comes from whatever runtime object is stored here. A number and a
     * string with the same text hash differently.
     */
    private val book_type: Any? = null//定金或全款
    private val authority_list: AuthorList? = null//提现账号
    private val payed_fee: String? = null
    private val text: String? = null//所登记的问题描述
    private val created_time_format: String? = null//格式化创建时间
    private val systrade_order: List<Goods>? = null//订单信息
    private val sysconfig: List<Goods>? = null//平台设置鉴赏配置
    private val sysuser_account: SysuserAccount? = null//用户账号信息
    private val content: MessageContent? = null//消息内容
    /**
     * From here to the end, every nullable field is hashed with the ?: 0 guard. The non-null Int,
     * Long, Float and Boolean fields in between are added without a check.
     */
    private val sku: AfterSaleSku? = null//sku信息

    //region 退款额外字段
    private val aftersales_bn: String? = null
    /**
     * Float fields are hashed through Float.hashCode, which works on the bit pattern. So 0.0F and
     * -0.0F give different hashes even though they compare equal as numbers.
     */
    private val unit2_to_unit: Float = 0F//单位转化
    private val unit2: String? = null//单位转化
    private val reason: String? = null//原因
    private val shop_explanation: String? = null//后台处理意
    private val progress: Int = 0//进度
    //endregion

    private val refund_info: RefundInfo? = null//退款信息
    private val aftersales: List<String>? = null//退款列表
    private val user_info: Customer? = null//用户信息
    private val item: List<Customer>? = null//商品信息
    private val ectools_refunds: Customer? = null//退款商品信息展示
    private val name: String? = null//名称
    private val letter: String? = null//地区号
    private val relocation: String? = null//失败原因
    private val customer_uuid: String? = null//客户uuid
    private val orderAddress: List<OrderAddress>? = null//订单地址
    private val syslogistics_delivery: List<Logistics>? = null//物流公司
    private val qualifications: Qualifications? = null//资质信息
    private val articleList: List<QuestionData>? = null//问题
    private val node_name: String? = null//地址名称
    private val node_id: String? = null//地址id
    private val variety: Int = 0//品类数
    private val trade_number: Int = 0//订单数
    private val shop_logo: String? = null//店铺标识
    private val shop_rate: ShopRate? = null//评论分值
    private val shop_info: ShopInfo? = null//店铺信息
    private val versions: List<EditVersion>? = null//当前版本
    private val appnav: AppNav? = null//子版块
    private val applogo: AppNav? = null//图标
    private val appshowitems: ItemAppNav? = null//子版块商品
    private val appslider: SliderAppNav? = null//轮播图
    private val cat_item_list: List<SearchGoodsInfo>? = null//子版块商品
    private val children: List<Cat>? = null//子类商品
    private val cat_name: String? = null//类名
    private val msg_type: String? = null//消息类型
    private val shop_name: String? = null//店铺名称
    private val number: Int = 0//数量
    private val num: Int = 0//数量
    private val vid: Int = 0//消息红点数量
    private val owner_customer_id___extend_table: OwnerExtendTable? = null//进件邀评返回商户id
    private val shop_id___extend_table: OwnerExtendTable? = null//进件邀评返回商户id
    /**
     * A plain Boolean defaulting to false. Below it is hashed as 1 or 0, unlike the nullable
     * result field.
     */
    private val hasDeposit: Boolean = false
    private val hasPassword: Boolean = false//是否设置支付密码
    private val refunds_total_all: String? = null//售后服务总数
    private val refunds_total_done: String? = null//处理完成售后服务总数
    private val refunds_total_undone: String? = null//待处理售后服务总数
    private val trade: GoodsInfo? = null//服务单商品信息
    private val syscategory_cat: SyscategoryCat? = null
    private val item_model: String? = null//修改保价单状态 彩页
    private val consign_time: Long = 0//修改保价单状态 原有单据的发货时间
    private val item_filters: ItemFilter? = null//修改保价单状态 选择商品列表
    private val item_unit: List<ItemUnit>? = null//修改保价单状态可选择的商品列表
    private val FZINFO: String? = null

    private val value: String? = null//微信公众号支付返回值
    private val MAC: String? = null//微信公众号支付 签名

    /**
     * Builds the hash by taking the first field's hash and then, for each later field in
     * declaration order, multiplying the running value by 31 and adding that field's hash. A null
     * field adds 0, and an Int field adds its own value. Example with a default instance:
     * wap_ad_items gives 1, wap_goods_type makes 31*1+1 = 32, wap_top_slider makes 31*32+1 = 993,
     * the null list makes 31*993+0 = 30783, and total_found = 0 makes 954273. Reordering the lines
     * changes the result for the same data.
     */
    override fun hashCode(): Int {
        // Int multiplication and addition wrap silently on overflow, so the running value can turn
        // negative without any exception being thrown.
        var result = wap_ad_items.hashCode()
        result = 31 * result + wap_goods_type.hashCode()
        result = 31 * result + wap_top_slider.hashCode()
        // The ?: 0 pattern is the only null guard. Non-null fields are called directly and rely on
        // their declared non-null types holding.
        result = 31 * result + (list?.hashCode() ?: 0)
        // Int fields go in as their own value, so total_found = 3 adds exactly 3 after the
        // multiply.
        result = 31 * result + total_found
        result = 31 * result + additional_service.hashCode()
        result = 31 * result + adjust_method.hashCode()
        result = 31 * result + approve_status.hashCode()
        result = 31 * result + barcode.hashCode()
        result = 31 * result + bn.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + money.hashCode()
        result = 31 * result + pay_type.hashCode()
        // With brand_id = 2 the running value r becomes 31*r + 2. Multiplying before each add is
        // what makes a field's place in the chain matter.
        result = 31 * result + brand_id
        result = 31 * result + totalCart.hashCode()
        result = 31 * result + brand_logo.hashCode()
        result = 31 * result + brand_name.hashCode()
        result = 31 * result + buy_count
        result = 31 * result + cat_id
        result = 31 * result + cost_price.hashCode()
        result = 31 * result + delist_time
        result = 31 * result + deposit_num.hashCode()
        result = 31 * result + disabled
        result = 31 * result + diy_sales_volume.hashCode()
        result = 31 * result + dlytmpl_id
        // Double.hashCode folds the 64-bit pattern of the value into an Int, so distinct doubles
        // can collide.
        result = 31 * result + free_percentage.hashCode()
        result = 31 * result + has_discount
        result = 31 * result + image_default_id.hashCode()
        // A list's hash combines its element hashes in order, so the same images in a different
        // order give a different result.
        result = 31 * result + images.hashCode()
        result = 31 * result + is_adjust_number.hashCode()
        result = 31 * result + is_check_before_pay
        result = 31 * result + is_client_price
        result = 31 * result + is_date_effect_stock
        result = 31 * result + is_free_num
        result = 31 * result + free_num.hashCode()
        result = 31 * result + is_free_num_variable
        result = 31 * result + is_multi_receiver
        result = 31 * result + is_offline
        result = 31 * result + is_onlinesale
        result = 31 * result + is_selfshop
        result = 31 * result + is_show_stock
        result = 31 * result + is_split
        result = 31 * result + is_timing
        result = 31 * result + is_valueadd
        result = 31 * result + is_virtual
        result = 31 * result + is_wastage
        result = 31 * result + is_wastage_variable
        result = 31 * result + item_id
        result = 31 * result + list_image.hashCode()
        result = 31 * result + list_time
        result = 31 * result + mkt_price.hashCode()
        result = 31 * result + modified_time
        result = 31 * result + nospec
        result = 31 * result + order_sort
        result = 31 * result + outer_id.hashCode()
        // params being null adds 0, while an empty params list adds 1, so a difference between
        // null and empty alone changes the total.
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + payment.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + price_type
        result = 31 * result + production_cycle
        result = 31 * result + props_name.hashCode()
        result = 31 * result + rate_bad_count
        result = 31 * result + rate_count
        result = 31 * result + rate_good_count
        result = 31 * result + rate_neutral_count
        result = 31 * result + shipping_type.hashCode()
        result = 31 * result + shippingfee_method
        result = 31 * result + shop_cat_id.hashCode()
        result = 31 * result + shop_id
        result = 31 * result + show_mkt_price
        result = 31 * result + sold_quantity.hashCode()
        result = 31 * result + spec_desc.hashCode()
        result = 31 * result + sub_stock.hashCode()
        result = 31 * result + sub_title.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + unit.hashCode()
        result = 31 * result + use_platform.hashCode()
        result = 31 * result + view_count
        result = 31 * result + violation
        result = 31 * result + wastage_percentage.hashCode()
        result = 31 * result + weight.hashCode()
        result = 31 * result + customer.hashCode()
        result = 31 * result + resultCartData.hashCode()
        result = 31 * result + payment_id.hashCode()
        result = 31 * result + com_status_text.hashCode()
        result = 31 * result + com_status.hashCode()
        result = 31 * result + user_id___extend_table.hashCode()
        result = 31 * result + actions_list.hashCode()
        result = 31 * result + actions_list2.hashCode()
        result = 31 * result + goods_list.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + tid.hashCode()
        result = 31 * result + created_time.hashCode()
        result = 31 * result + post_fee.hashCode()
        result = 31 * result + invoice_name.hashCode()
        result = 31 * result + invoice_type.hashCode()
        result = 31 * result + invoice_main.hashCode()
        result = 31 * result + invoice_vat_main.hashCode()
        result = 31 * result + need_invoice
        result = 31 * result + invoice_address.hashCode()
        result = 31 * result + invoice_content_detail.hashCode()
        result = 31 * result + systrade_trade_cancel.hashCode()
        result = 31 * result + trade_config.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + wap_desc.hashCode()
        result = 31 * result + deposit.hashCode()
        result = 31 * result + credit.hashCode()
        // The this. prefix is required, because a bare result here names the local Int accumulator
        // rather than the Boolean? field. When set, the field contributes Boolean.hashCode, which
        // is 1231 for true and 1237 for false, unlike hasDeposit and hasPassword below.
        result = 31 * result + (this.result?.hashCode() ?: 0)
        result = 31 * result + apply_cash_num
        result = 31 * result + trade_rates.hashCode()
        result = 31 * result + pay_app_id.hashCode()
        result = 31 * result + MERCHANTID.hashCode()
        result = 31 * result + POSID.hashCode()
        result = 31 * result + BRANCHID.hashCode()
        result = 31 * result + ORDERID.hashCode()
        result = 31 * result + PAYMENT.hashCode()
        result = 31 * result + PUB.hashCode()
        result = 31 * result + count
        result = 31 * result + itemcollect.hashCode()
        result = 31 * result + collect_count
        result = 31 * result + itemcount
        // position is a var, so whatever value it holds when hashCode runs is what gets hashed.
        result = 31 * result + position
        result = 31 * result + total_fee.hashCode()
        result = 31 * result + book_money.hashCode()
        result = 31 * result + pay_status.hashCode()
        result = 31 * result + date.hashCode()
        // evidence_pic is a nullable ArrayList. Null contributes 0, while an empty list
        // contributes 1.
        result = 31 * result + (evidence_pic?.hashCode() ?: 0)
        result = 31 * result + (descriptions?.hashCode() ?: 0)
        result = 31 * result + total_results
        result = 31 * result + count_num
        result = 31 * result + (hotline?.hashCode() ?: 0)
        result = 31 * result + (ectools_trade_paybill?.hashCode() ?: 0)
        result = 31 * result + (book_type?.hashCode() ?: 0)
        result = 31 * result + (authority_list?.hashCode() ?: 0)
        result = 31 * result + (payed_fee?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (created_time_format?.hashCode() ?: 0)
        result = 31 * result + (systrade_order?.hashCode() ?: 0)
        result = 31 * result + (sysconfig?.hashCode() ?: 0)
        result = 31 * result + (sysuser_account?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (sku?.hashCode() ?: 0)
        result = 31 * result + (aftersales_bn?.hashCode() ?: 0)
        // unit2_to_unit is a non-null Float, so it is hashed directly with no null check, using
        // the same bit-pattern rule as the other Float fields.
        result = 31 * result + unit2_to_unit.hashCode()
        result = 31 * result + (unit2?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (shop_explanation?.hashCode() ?: 0)
        result = 31 * result + progress
        result = 31 * result + (refund_info?.hashCode() ?: 0)
        result = 31 * result + (aftersales?.hashCode() ?: 0)
        result = 31 * result + (user_info?.hashCode() ?: 0)
        result = 31 * result + (item?.hashCode() ?: 0)
        result = 31 * result + (ectools_refunds?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (letter?.hashCode() ?: 0)
        result = 31 * result + (relocation?.hashCode() ?: 0)
        result = 31 * result + (customer_uuid?.hashCode() ?: 0)
        result = 31 * result + (orderAddress?.hashCode() ?: 0)
        result = 31 * result + (syslogistics_delivery?.hashCode() ?: 0)
        result = 31 * result + (qualifications?.hashCode() ?: 0)
        result = 31 * result + (articleList?.hashCode() ?: 0)
        result = 31 * result + (node_name?.hashCode() ?: 0)
        result = 31 * result + (node_id?.hashCode() ?: 0)
        result = 31 * result + variety
        result = 31 * result + trade_number
        result = 31 * result + (shop_logo?.hashCode() ?: 0)
        result = 31 * result + (shop_rate?.hashCode() ?: 0)
        result = 31 * result + (shop_info?.hashCode() ?: 0)
        result = 31 * result + (versions?.hashCode() ?: 0)
        result = 31 * result + (appnav?.hashCode() ?: 0)
        result = 31 * result + (applogo?.hashCode() ?: 0)
        result = 31 * result + (appshowitems?.hashCode() ?: 0)
        result = 31 * result + (appslider?.hashCode() ?: 0)
        result = 31 * result + (cat_item_list?.hashCode() ?: 0)
        result = 31 * result + (children?.hashCode() ?: 0)
        result = 31 * result + (cat_name?.hashCode() ?: 0)
        result = 31 * result + (msg_type?.hashCode() ?: 0)
        result = 31 * result + (shop_name?.hashCode() ?: 0)
        result = 31 * result + number
        result = 31 * result + num
        result = 31 * result + vid
        result = 31 * result + (owner_customer_id___extend_table?.hashCode() ?: 0)
        // These two share the type OwnerExtendTable but are separate fields, each hashed in its
        // own slot. Swapping their values therefore changes the result.
        result = 31 * result + (shop_id___extend_table?.hashCode() ?: 0)
        // booleans count as 1 / 0 rather than Boolean.hashCode()
        result = 31 * result + (if (hasDeposit) 1 else 0)
        // When hasPassword is true, a running value r becomes 31*r + 1. When it is false, r
        // becomes 31*r.
        result = 31 * result + (if (hasPassword) 1 else 0)
        result = 31 * result + (refunds_total_all?.hashCode() ?: 0)
        result = 31 * result + (refunds_total_done?.hashCode() ?: 0)
        result = 31 * result + (refunds_total_undone?.hashCode() ?: 0)
        result = 31 * result + (trade?.hashCode() ?: 0)
        result = 31 * result + (syscategory_cat?.hashCode() ?: 0)
        result = 31 * result + (item_model?.hashCode() ?: 0)
        // consign_time uses the same Long folding as tid. A value of 2^32 + 7 contributes 1 XOR 7
        // = 6, so longs that differ only in how their bits split between the halves can collide.
        result = 31 * result + consign_time.hashCode()
        result = 31 * result + (item_filters?.hashCode() ?: 0)
        result = 31 * result + (item_unit?.hashCode() ?: 0)
        result = 31 * result + (FZINFO?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        // This is the last field in the chain. A field added to the class stays out of the hash
        // until a matching line is added here.
        result = 31 * result + (MAC?.hashCode() ?: 0)
        // Returns the wrapped Int left after the final multiply-add, with no further mixing
        // applied.
        return result
    }
}

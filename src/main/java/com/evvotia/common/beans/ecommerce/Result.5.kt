package com.evvotia.common.beans.ecommerce

import com.evvotia.common.beans.sellerCenter.SellerWarehouseoBean

import java.io.Serializable
import java.util.ArrayList

/**
 * Description:com.evvotia.common.beans.ecommerce
 * 说明:
 * 基本数据结构
 */
data class Result(
    val wap_ad_items: List<WapAdItem>, val bn: String, val username: String, val money: String, val pay_type: String, val brand_id: Int,
    val totalCart: TotalCart, val brand_logo: String, val brand_name: String, val buy_count: Int, val cat_id: Int,      //支票抬头
    val invoice_name: String, val invoice_type: String, val invoice_main: String, val invoice_vat_main: InvoiceVatMain,
    //增值税发票
    val need_invoice: Int, val invoice_address: InvoiceAddress, val invoice_content_detail: String, //发票信息
    val systrade_trade_cancel: SystradeTradeCancel, val trade_config: TradeConfig, val status: String, val wap_desc: String,
    val deposit: Deposit, val credit: Credit, val result: Boolean? = null, val apply_cash_num: Int, val trade_rates: List<CommentData>,
    val pay_app_id: ArrayList<PayInfoData>, val MERCHANTID: String, val POSID: String, val BRANCHID: String, val ORDERID: String, val PAYMENT: String, val PUB: String, val count: Int,
    val itemcollect: List<ItemCollect>, var collect_count: Int, val itemcount: Int, var position: Int, var total_fee: String, var book_money: String,
    var pay_status: String, var date: String, var evidence_pic: ArrayList<String>, var descriptions: String,
    var total_results: Int, var count_num: Int, var hotline: String, val ectools_trade_paybill: List<EctoolsTradePaybill>, val book_type: Any,
    val authority_list: AuthorList, val payed_fee: String, val text: String, val created_time_format: String, val systrade_order: List<Goods>,
    val sysconfig: List<Goods>, val sysuser_account: SysuserAccount, val content: MessageContent, val sku: AfterSaleSku, val aftersales_bn: String,
    val unit2_to_unit: Float, val unit2: String, val reason: String, val shop_explanation: String, val progress: Int,
    val refund_info: RefundInfo, val aftersales: List<String>, var user_info: Customer, var item: List<Customer>, var ectools_refunds: Customer,
    var name: String, var letter: String, var relocation: String, var customer_uuid: String, var orderAddress: List<OrderAddress>,
    val syslogistics_delivery: List<Logistics>, val qualifications: Qualifications, val articleList: List<QuestionData>,
    val node_name: String, val node_id: String, val variety: Int, val trade_number: Int // 订单量
    , val shop_logo: String, val shop_rate: ShopRate, val shop_info: ShopInfo, val versions: List<EditVersion>, val appnav: AppNav,
    val applogo: AppNav, val appshowitems: ItemAppNav, val appslider: SliderAppNav, val cat_item_list: List<SearchGoodsInfo>, val children: ArrayList<Cat>,
    val lv2: List<Cat>, val cat_name: String, val msg_type: String, val shop_name: String, val number: Int, val num: Int, val vid: Int,
    val owner_customer_id___extend_table: OwnerExtendTable, val customer_id___extend_table: OwnerExtendTable,
    val shop_id___extend_table: OwnerExtendTable, val hasDeposit: Boolean, val hasPassword: Boolean, var refunds_total_all: String,
    var refunds_total_done: String, var refunds_total_undone: String, val trade: GoodsInfo, val item_model: String, val consign_time: Long
) : Serializable

/*
 * Holds one flat, logic-free record that mixes customer, refund, address, delivery, shop,
 * category, goods and device values; every value comes in through the constructor, and afterwards
 * the var properties can be reassigned while the val ones stay fixed.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * Every parameter is required, with no defaults, and Kotlin rejects null for any of them. Because
 * this is a plain class, not a data class, equals compares identity. Java serialization also
 * writes each referenced object, so any non-Serializable value throws NotSerializableException at
 * write time.
 */
class InvoiceListResult(
    var item: List<Customer>,

    var ectools_refunds: Customer,

    var name: String,

    var letter: String,

    var relocation: String,

    var customer_uuid: String,

    var orderAddress: List<OrderAddress>,

    /*配送状态*/
    val syslogistics_delivery: List<Logistics>,
    /*身份认证*/
    val qualifications: Qualifications,
    /*文章*/
    val articleList: List<QuestionData>,

    /*栏目名*/
    val node_name: String,
    /*类ID*/
    val node_id: String,


    val variety: Int, //入驻品种数


    val trade_number: Int, //参与项目数

    /*商家LOGO*/
    val shop_logo: String,

    /*店铺评分*/
    val shop_rate: ShopRate,

    /*店铺信息*/
    val shop_info: ShopInfo,

    /*店铺入住品种*/
    val versions: List<EditVersion>,


    val appnav: AppNav,
    val applogo: AppNav,


    val appshowitems: ItemAppNav,

    /*滚动图片*/
    val appslider: SliderAppNav,
    /*分类列表*/
    val cat_item_list: List<SearchGoodsInfo>,

    val children: List<Cat>,


    val cat_name: String,


    val msg_type: String,


    val shop_name: String,

    /*已下架*/
    val number: Int,
    /*已失效*/
    val num: Int,

    val vid: Int,


    val owner_customer_id___extend_table: OwnerExtendTable,


    val shop_id___extend_table: OwnerExtendTable,
    val hasDeposit: Boolean,
    val hasPassword: Boolean,    // 是否存在登录密码


    var refunds_total_all: String,
    var refunds_total_done: String,
    var refunds_total_undone: String,


    val trade: GoodsInfo,

    /*分类*/
    val syscategory_cat: SyscategoryCat,

    /*型号*/
    val item_model: String,

    /*收货时间*/
    val consign_time: Long,


    /*企业检查返回参数结构*/
    val item_filters: ItemFilter,

    /*库存单元*/
    val item_unit: List<ItemUnit>,

    /*辅助信息*/
    val FZINFO: String,

    /*费用*/
    val value: String,

    /*硬件地址*/
    val MAC: String
) : Serializable

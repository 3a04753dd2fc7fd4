/*
 * Holds one response payload as a single Serializable value that can carry home page ads, sliders,
 * goods lists, item details, cart totals, trade and invoice records, and payment parameters. Every
 * property is private, and the only member that reads them is the overridden toString. The
 * companion object only declares a nested class, with no shared state or call order.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * Most parameters default to empty strings, zero or empty lists, so any value left out reads as
 * that neutral value. Fourteen object or list parameters, from totalCart through pay_app_id, have
 * no default and must be given on every construction. Only list, params and result accept null.
 * Because all properties are constructor properties, the generated equals and hashCode compare
 * every one of them. This includes the mutable collect_count and position, so changing either one
 * changes equality and the hash. Java serialization of an instance succeeds only if each non-null
 * field value is itself serializable.
 */
data class Result(
    private val wap_ad_items: List<WapAdItem> = arrayListOf(),
    private val wap_goods_type: ArrayList<WapGoodsType> = arrayListOf(),
    private val wap_top_slider: List<WapTopSlider> = arrayListOf(),
    private val list: List<GoodsInfo>? = arrayListOf(),

    private val total_found: Int = 0,

    private val additional_service: List<AdditionalService> = arrayListOf(),

    private val adjust_method: String = "",
    private val approve_status: String = "",
    private val barcode: String = "",
    private val bn: String = "",
    private val username: String = "",
    private val money: String = "",
    private val pay_type: String = "",
    private val brand_id: Int = 0,
    private val totalCart: TotalCart,
    private val brand_logo: String = "",
    private val brand_name: String = "",

    private val buy_count: Int = 0,
    private val cat_id: Int = 0,
    private val cost_price: String = "",
    private val delist_time: Int = 0,
    private val deposit_num: String = "",
    private val disabled: Int = 0,
    private val diy_sales_volume: String = "",
    private val dlytmpl_id: Int = 0,
    private val free_percentage: Double = 0.00,
    private val has_discount: Int = 0,

    private val image_default_id: String = "",
    private val images: List<String>,
    private val is_adjust_number: Float = 0.0f,
    private val is_check_before_pay: Int = 0,
    private val is_client_price: Int = 0,
    private val is_date_effect_stock: Int = 0,
    private val is_free_num: Int = 0,
    private val free_num: Float = 0.0f,
    private val is_free_num_variable: Int = 0,

    private val is_multi_receiver: Int = 0,
    private val is_offline: Int = 0,
    private val is_onlinesale: Int = 0,
    private val is_selfshop: Int = 0,
    private val is_show_stock: Int = 0,
    private val is_split: Int = 0,
    private val is_timing: Int = 0,
    private val is_valueadd: Int = 0,
    private val is_virtual: Int = 0,
    private val is_wastage: Int = 0,
    private val is_wastage_variable: Int = 0,
    private val item_id: Int = 0,
    private val list_image: String = "",
    private val list_time: Int = 0,
    private val mkt_price: String = "",
    private val supermarket_price: String = "",
    private val supermarket_price_range: String = "",
    private val farmer_price_range: String = "",
    private val farmer_price: String = "",
    private val price_range: String = "",
    private val modified_time: Int = 0,
    private val nospec: Int = 0,
    private val order_sort: Int = 0,
    private val outer_id: String = "",
    private val params: List<Param>? = arrayListOf(),
    private val payment: String = "",
    private val price: String = "",
    private val price_type: Int = 0,
    private val production_cycle: Int = 0,
    private val props_name: String = "",
    private val rate_bad_count: Int = 0,
    private val rate_count: Int = 0,
    private val rate_good_count: Int = 0,
    private val rate_neutral_count: Int = 0,
    private val shipping_type: String = "",
    private val shippingfee_method: Int = 0,

    private val shop_cat_id: String = "",
    private val shop_id: Int = 0,

    private val show_mkt_price: Int = 0,
    private val sold_quantity: Float = 0.0f,
    private val spec_desc: List<SpecDesc> = arrayListOf(),
    private val sub_stock: String = "",
    private val sub_title: String = "",
    private val title: String = "",
    private val unit: String = "",
    private val use_platform: String = "",
    private val view_count: Int = 0,

    private val violation: Int = 0,
    private val wastage_percentage: Double = 0.00,
    private val weight: String = "",

    private val customer: List<Customer> = arrayListOf(),
    private val resultCartData: ArrayList<ResultCarData>,

    private val payment_id: String = "",
    private val com_status_text: String = "",
    private val com_status: String = "",
    private val user_id___extend_table: UserIdExtendTable,
    private val actions_list: ActionList,
    private val actions_list2: List<String> = arrayListOf(),
    private val goods_list: ArrayList<Goods>,

    private val file: UploadFile,

    private val tid: Long = 0,
    private val created_time: Long = 0,
    private val post_fee: String = "",

    private val invoice_name: String = "",
    private val invoice_type: String = "",

    private val invoice_main: String = "",

    private val invoice_vat_main: InvoiceVatMain,

    private val need_invoice: Int = 0,
    private val invoice_address: InvoiceAddress,
    private val invoice_content_detail: String = "",

    private val systrade_trade_cancel: SystradeTradeCancel,

    private val trade_config: TradeConfig,

    private val status: String = "",

    private val wap_desc: String = "",

    private val deposit: Deposit,
    private val credit: Credit,

    private val result: Boolean? = null,

    private val apply_cash_num: Int = 0,

    private val trade_rates: List<CommentData> = arrayListOf(),

    //聚合支付
    private val pay_app_id: ArrayList<PayInfoData>,
    private val MERCHANTID: String = "",
    private val POSID: String = "",
    private val BRANCHID: String = "",
    private val ORDERID: String = "",
    private val PAYMENT: String = "",

    private val PUB: String = "",

    private val count: Int = 0,
    private var collect_count: Int = 0,

    private var position: Int = 0
) : Serializable {

    // Replaces the generated toString, which would print every property, with just three fields.
    // With default values it yields "result: tid=0 created_time=0 status " because status has no
    // equals sign and an empty status leaves a trailing space.
    override fun toString(): String {
        return "result: tid=${tid} created_time=${created_time} status ${status}"
    }

    // The companion has no fields or functions and serves only as the enclosing scope for Rnvlist.
    companion object {

        /**
         * Rnvlist is a plain class, not a data class, so its equality is by identity. It has no
         * constructor parameters, and its private vals have no accessors in this code. As a
         * result, every instance created from Kotlin keeps the defaults shown. It does not
         * implement Serializable, and no property of Result has this type.
         */
        class Rnvlist {
            // 图片地址
            private val images: String = ""
            // 参数值
            private val name: String = ""
            // 1 为选中 0为未选中
            private val isChecked: Int = 0
            // 参数类别ID
            private val pss_id: Int = 0
            // 选项组ID
            private val group_id: Int = 0
            // vid是参数ID,品牌id
            private val vid: Int = 0
            // 参数id
            private val pid: Int = 0
            /**
             * This value is separate from Result's own item_id. The class is nested rather than
             * inner, so it holds no reference to an outer Result.
             */
            private val item_id: Int = 0
            // 品牌：品牌id
            private val productValues: String = ""
        }
    }
}

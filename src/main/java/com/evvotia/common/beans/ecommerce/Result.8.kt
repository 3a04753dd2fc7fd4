/*
 * Holds a wide, flat set of nullable and zero-defaulted fields and derives one hash value from all
 * of them. The class is Serializable, so an instance can be written and read through Java object
 * streams. Apart from collect_count and position, which are var, every field shown is a val with
 * an initializer and the class takes no constructor arguments, so ordinary Kotlin code cannot
 * change those fields after construction. Values other than the defaults can only arrive through
 * field-level writes, such as Java deserialization or reflection. hashCode walks the fields in one
 * fixed order and folds each into a running 31-based accumulator, so its value depends on every
 * field it lists, including the two mutable ones.
 */
package com.evvotia.common.beans.ecommerce

import com.evvotia.common.beans.sellerCenter.SellerWarehouseoBean
import java.io.Serializable

/**
 * Java serialization of an instance also serializes every non-transient field value, so each
 * referenced type, such as WapAdItem, GoodsInfo or TotalCart, must itself be Serializable when
 * non-null; otherwise writing the object throws NotSerializableException at runtime.
 */
class Result : Serializable {

    /**
     * Null and empty are not the same here: hashCode adds 0 for a null list, but an empty List
     * hashes to 1 under the java.util.List contract, so the two cases give different hashes.
     */
    private val wap_ad_items: List<WapAdItem>? = null

    /**
     * Declared as ArrayList rather than List, but List hashing depends only on the elements in
     * order. An ArrayList and any other List holding equal elements therefore produce the same
     * contribution to hashCode.
     */
    private val wap_goods_type: ArrayList<WapGoodsType>? = null

    private val wap_top_slider: List<WapTopSlider>? = null

    private val list: List<GoodsInfo>? = null

    /**
     * Int fields default to 0 and are added to the hash as-is, so a field left at its default and
     * one explicitly set to 0 are indistinguishable in hashCode.
     */
    private val total_found: Int = 0

    private val additional_service: List<AdditionalService>? = null

    private val adjust_method: String? = null
    /**
     * Public val: readable from outside the class but never reassignable, unlike collect_count and
     * position.
     */
    val approve_status: String? = null

    private val barcode: String? = null

    private val bn: String? = null

    private val username: String? = null

    /**
     * Amounts such as money are kept as text, so hashing compares the exact characters: "1.0" and
     * "1.00" contribute different hashes even though they name the same number.
     */
    val money: String? = null

    val pay_type: String? = null

    private val brand_id: Int = 0

    private val totalCart: TotalCart? = null

    private val brand_logo: String? = null

    private val brand_name: String? = null

    private val buy_count: Int = 0

    private val cat_id: Int = 0

    private val cost_price: String? = null

    private val delist_time: Int = 0

    private val deposit_num: String? = null

    private val disabled: Int = 0

    val diy_sales_volume: String? = null

    // 运费模板,
    val dlytmpl_id: Int = 0

    /**
     * Double field: hashCode cannot add a Double directly, so it folds the 64-bit pattern from
     * doubleToLongBits into an Int.
     */
    private val free_percentage: Double = 0.toDouble()

    private val has_discount: Int = 0

    private val image_default_id: String? = null

    private val images: List<String>? = null

    /**
     * Float field: hashCode uses floatToIntBits, whose 32-bit pattern already fits an Int and is
     * added without folding.
     */
    private val is_adjust_number: Float = 0.toFloat()

    private val is_check_before_pay: Int = 0

    /**
     * 商品价格是否客制化
     */
    val is_client_price: Int = 0

    private val is_date_effect_stock: Int = 0

    private val is_free_num: Int = 0

    private val free_num: Float = 0.toFloat()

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

    private val list_image: String? = null

    private val list_time: Int = 0

    private val mkt_price: String? = null

    private val supermarket_price: String? = null

    /**
     * 供应商商品价格区间
     */
    private val supermarket_price_range: String? = null

    private val farmer_price_range: String? = null

    private val farmer_price: String? = null

    private val price_range: String? = null

    private val modified_time: Int = 0

    private val nospec: Int = 0

    val order_sort: Int = 0

    private val outer_id: String? = null

    private val params: List<Param>? = null

    val payment: String? = null

    /**
     * Price is a String like the other amounts, so no numeric parsing or rounding happens here,
     * and the hash follows the raw text.
     */
    private val price: String? = null

    private val price_type: Int = 0

    private val production_cycle: Int = 0

    private val props_name: String? = null

    private val rate_bad_count: Int = 0

    private val rate_count: Int = 0

    private val rate_good_count: Int = 0

    private val rate_neutral_count: Int = 0

    // 物流类型
    val shipping_type: String? = null

    val shippingfee_method: Int = 0

    private val shop_cat_id: String? = null

    private val shop_id: Int = 0

    val show_mkt_price: Int = 0

    /**
     * Float quantity: 1.0f enters hashCode as floatToIntBits(1.0f) = 1065353216.
     */
    private val sold_quantity: Float = 0.toFloat()

    private val spec_desc: List<SpecDesc>? = null

    private val sub_stock: String? = null

    private val sub_title: String? = null

    private val title: String? = null

    private val unit: String? = null

    private val use_platform: String? = null

    private val view_count: Int = 0

    private val violation: Int = 0

    private val wastage_percentage: Double = 0.toDouble()

    private val weight: String? = null

    private val customer: List<Customer>? = null

    private val resultCartData: ArrayList<ResultCarData>? = null

    val payment_id: String? = null

    private val com_status_text: String? = null

    private val com_status: String? = null

    private val user_id___extend_table: UserIdExtendTable? = null

    private val actions_list: ActionList? = null

    private val actions_list2: List<String>? = null

    private val goods_list: ArrayList<Goods>? = null

    private val file: UploadFile? = null

    /**
     * Long id: hashCode folds its high 32 bits into the low 32 before narrowing, so ids that
     * differ only above bit 31 still change the hash.
     */
    private val tid: Long = 0

    private val created_time: Long = 0

    private val post_fee: String? = null

    // 发票信息
    private val invoice_name: String? = null

    private val invoice_type: String? = null

    private val invoice_main: String? = null

    private val invoice_vat_main: InvoiceVatMain? = null

    private val need_invoice: Int = 0


    private val invoice_address: InvoiceAddress? = null

    private val invoice_content_detail: String? = null

    private val systrade_trade_cancel: SystradeTradeCancel? = null

    private val trade_config: TradeConfig? = null

    private val status: String? = null

    private val wap_desc: String? = null

    private val deposit: Deposit? = null

    private val credit: Credit? = null


    /**
     * Nullable Boolean with three states. hashCode adds 0 for null, while true and false use
     * Boolean.hashCode, which is 1231 and 1237 respectively.
     */
    val result: Boolean? = null

    private val apply_cash_num: Int = 0

    private val trade_rates: List<CommentData>? = null

    private val pay_app_id: ArrayList<PayInfoData>? = null

    /**
     * These six upper-case String fields are treated like every other nullable String in hashCode,
     * adding their String hash or 0 when null.
     */
    private val MERCHANTID: String? = null
    private val POSID: String? = null
    private val BRANCHID: String? = null
    private val ORDERID: String? = null
    private val PAYMENT: String? = null
    private val PUB: String? = null

    /**
     * Public, immutable Int that feeds hashCode directly.
     */
    val count: Int = 0

    /**
     * Mutable and part of hashCode: assigning a new value changes the hash of this instance, so an
     * instance already stored as a key in a HashMap or HashSet would then sit in the wrong bucket.
     */
    var collect_count: Int = 0

    /**
     * Also a var included in hashCode, with the same effect on hashed collections as collect_count
     * when reassigned.
     */
    var position: Int = 0

    /**
     * Builds the hash with the 31-multiplier scheme: each step computes result1 = 31 * result1 +
     * h, where h is the field's own hash, or 0 when the field is null. For example, if the first
     * four fields are null, result1 stays 0 until total_found = 5 makes it 5. The null
     * additional_service then gives 31 * 5 + 0 = 155. Int arithmetic wraps on overflow without
     * throwing, so long chains like this are expected to wrap. Moving, adding or removing a step
     * changes every hash value produced from that point on.
     */
    override fun hashCode(): Int {
        // The accumulator is named result1 because the class already has a property named result,
        // which is hashed further down. Reusing that name would shadow the field there.
        var result1 = if (wap_ad_items != null) wap_ad_items!!.hashCode() else 0
        result1 = 31 * result1 + if (wap_goods_type != null) wap_goods_type!!.hashCode() else 0
        result1 = 31 * result1 + if (wap_top_slider != null) wap_top_slider!!.hashCode() else 0
        // Because list is a private val, Kotlin smart-casts it to non-null after the check, so
        // hashCode() compiles without !!. The !! on the neighbouring lines behaves identically,
        // since the check has just passed.
        result1 = 31 * result1 + if (list != null) list.hashCode() else 0
        // Int fields need no conversion and are added as their own value.
        result1 = 31 * result1 + total_found
        result1 = 31 * result1 + if (additional_service != null) additional_service!!.hashCode() else 0
        result1 = 31 * result1 + if (adjust_method != null) adjust_method!!.hashCode() else 0
        result1 = 31 * result1 + if (approve_status != null) approve_status!!.hashCode() else 0
        result1 = 31 * result1 + if (barcode != null) barcode!!.hashCode() else 0
        result1 = 31 * result1 + if (bn != null) bn!!.hashCode() else 0
        result1 = 31 * result1 + if (username != null) username!!.hashCode() else 0
        result1 = 31 * result1 + if (money != null) money.hashCode() else 0
        result1 = 31 * result1 + if (pay_type != null) pay_type.hashCode() else 0
        result1 = 31 * result1 + brand_id
        result1 = 31 * result1 + if (totalCart != null) totalCart!!.hashCode() else 0
        result1 = 31 * result1 + if (brand_logo != null) brand_logo!!.hashCode() else 0
        result1 = 31 * result1 + if (brand_name != null) brand_name!!.hashCode() else 0
        result1 = 31 * result1 + buy_count
        result1 = 31 * result1 + cat_id
        result1 = 31 * result1 + if (cost_price != null) cost_price!!.hashCode() else 0
        result1 = 31 * result1 + delist_time
        result1 = 31 * result1 + if (deposit_num != null) deposit_num!!.hashCode() else 0
        result1 = 31 * result1 + disabled
        result1 = 31 * result1 + if (diy_sales_volume != null) diy_sales_volume.hashCode() else 0
        result1 = 31 * result1 + dlytmpl_id
        // Folds the 64 bits of free_percentage into 32. For 1.0 the bits are 0x3FF0000000000000,
        // and xor with the value shifted right by 32 gives 0x3FF000003FF00000. toInt keeps the low
        // word, 0x3FF00000 = 1072693248. A value of 0.0 contributes 0, but -0.0 has a different
        // bit pattern and therefore gives a different hash.
        var temp = java.lang.Double.doubleToLongBits(free_percentage)
        // ushr is an unsigned shift, so a negative Double's sign bit moves down as a plain bit and
        // is not smeared across the word as a signed shift would do.
        result1 = 31 * result1 + (temp xor temp.ushr(32)).toInt()
        result1 = 31 * result1 + has_discount
        result1 = 31 * result1 + if (image_default_id != null) image_default_id!!.hashCode() else 0
        result1 = 31 * result1 + if (images != null) images!!.hashCode() else 0
        // floatToIntBits maps every NaN to a single canonical pattern, so all NaN values of
        // is_adjust_number hash the same.
        result1 = 31 * result1 + java.lang.Float.floatToIntBits(is_adjust_number)
        result1 = 31 * result1 + is_check_before_pay
        result1 = 31 * result1 + is_client_price
        result1 = 31 * result1 + is_date_effect_stock
        result1 = 31 * result1 + is_free_num
        result1 = 31 * result1 + java.lang.Float.floatToIntBits(free_num)
        result1 = 31 * result1 + is_free_num_variable
        result1 = 31 * result1 + is_multi_receiver
        result1 = 31 * result1 + is_offline
        result1 = 31 * result1 + is_onlinesale
        result1 = 31 * result1 + is_selfshop
        result1 = 31 * result1 + is_show_stock
        result1 = 31 * result1 + is_split
        result1 = 31 * result1 + is_timing
        result1 = 31 * result1 + is_valueadd
        result1 = 31 * result1 + is_virtual
        result1 = 31 * result1 + is_wastage
        result1 = 31 * result1 + is_wastage_variable
        result1 = 31 * result1 + item_id
        result1 = 31 * result1 + if (list_image != null) list_image!!.hashCode() else 0
        result1 = 31 * result1 + list_time
        result1 = 31 * result1 + if (mkt_price != null) mkt_price!!.hashCode() else 0
        result1 = 31 * result1 + if (supermarket_price != null) supermarket_price.hashCode() else 0
        result1 = 31 * result1 + if (supermarket_price_range != null) supermarket_price_range.hashCode() else 0
        result1 = 31 * result1 + if (farmer_price_range != null) farmer_price_range.hashCode() else 0
        result1 = 31 * result1 + if (farmer_price != null) farmer_price.hashCode() else 0
        result1 = 31 * result1 + if (price_range != null) price_range.hashCode() else 0
        result1 = 31 * result1 + modified_time
        result1 = 31 * result1 + nospec
        result1 = 31 * result1 + order_sort
        result1 = 31 * result1 + if (outer_id != null) outer_id.hashCode() else 0
        result1 = 31 * result1 + if (params != null) params.hashCode() else 0
        result1 = 31 * result1 + if (payment != null) payment.hashCode() else 0
        result1 = 31 * result1 + if (price != null) price.hashCode() else 0
        result1 = 31 * result1 + price_type
        result1 = 31 * result1 + production_cycle
        result1 = 31 * result1 + if (props_name != null) props_name.hashCode() else 0
        result1 = 31 * result1 + rate_bad_count
        result1 = 31 * result1 + rate_count
        result1 = 31 * result1 + rate_good_count
        result1 = 31 * result1 + rate_neutral_count
        result1 = 31 * result1 + if (shipping_type != null) shipping_type.hashCode() else 0
        result1 = 31 * result1 + shippingfee_method
        result1 = 31 * result1 + if (shop_cat_id != null) shop_cat_id.hashCode() else 0
        result1 = 31 * result1 + shop_id
        result1 = 31 * result1 + show_mkt_price
        result1 = 31 * result1 + java.lang.Float.floatToIntBits(sold_quantity)
        result1 = 31 * result1 + if (spec_desc != null) spec_desc.hashCode() else 0
        result1 = 31 * result1 + if (sub_stock != null) sub_stock.hashCode() else 0
        result1 = 31 * result1 + if (sub_title != null) sub_title.hashCode() else 0
        result1 = 31 * result1 + if (title != null) title.hashCode() else 0
        result1 = 31 * result1 + if (unit != null) unit.hashCode() else 0
        result1 = 31 * result1 + if (use_platform != null) use_platform.hashCode() else 0
        result1 = 31 * result1 + view_count
        result1 = 31 * result1 + violation
        // temp is reused for the second Double field. Its previous value must already have been
        // folded in, which happened earlier in the sequence.
        temp = java.lang.Double.doubleToLongBits(wastage_percentage)
        result1 = 31 * result1 + (temp xor temp.ushr(32)).toInt()
        result1 = 31 * result1 + if (weight != null) weight.hashCode() else 0
        result1 = 31 * result1 + if (customer != null) customer.hashCode() else 0
        result1 = 31 * result1 + if (resultCartData != null) resultCartData.hashCode() else 0
        result1 = 31 * result1 + if (payment_id != null) payment_id.hashCode() else 0
        result1 = 31 * result1 + if (com_status_text != null) com_status_text.hashCode() else 0
        result1 = 31 * result1 + if (com_status != null) com_status.hashCode() else 0
        result1 = 31 * result1 + if (user_id___extend_table != null) user_id___extend_table.hashCode() else 0
        result1 = 31 * result1 + if (actions_list != null) actions_list.hashCode() else 0
        result1 = 31 * result1 + if (actions_list2 != null) actions_list2.hashCode() else 0
        result1 = 31 * result1 + if (goods_list != null) goods_list.hashCode() else 0
        result1 = 31 * result1 + if (file != null) file.hashCode() else 0
        // Long fields are folded the same way as Double bits. tid = 5 gives 5 xor 0 = 5. tid =
        // 4294967296 (1 shl 32) gives 4294967296 xor 1, whose low 32 bits are 1.
        result1 = 31 * result1 + (tid xor tid.ushr(32)).toInt()
        result1 = 31 * result1 + (created_time xor created_time.ushr(32)).toInt()
        result1 = 31 * result1 + if (post_fee != null) post_fee.hashCode() else 0
        result1 = 31 * result1 + if (invoice_name != null) invoice_name.hashCode() else 0
        result1 = 31 * result1 + if (invoice_type != null) invoice_type.hashCode() else 0
        result1 = 31 * result1 + if (invoice_main != null) invoice_main.hashCode() else 0
        result1 = 31 * result1 + if (invoice_vat_main != null) invoice_vat_main.hashCode() else 0
        result1 = 31 * result1 + need_invoice
        result1 = 31 * result1 + if (invoice_address != null) invoice_address.hashCode() else 0
        result1 = 31 * result1 + if (invoice_content_detail != null) invoice_content_detail.hashCode() else 0
        result1 = 31 * result1 + if (systrade_trade_cancel != null) systrade_trade_cancel.hashCode() else 0
        result1 = 31 * result1 + if (trade_config != null) trade_config.hashCode() else 0
        result1 = 31 * result1 + if (status != null) status.hashCode() else 0
        result1 = 31 * result1 + if (wap_desc != null) wap_desc.hashCode() else 0
        result1 = 31 * result1 + if (deposit != null) deposit.hashCode() else 0
        result1 = 31 * result1 + if (credit != null) credit.hashCode() else 0
        // This is the Boolean property result, not the accumulator. Here null, true and false add
        // 0, 1231 and 1237.
        result1 = 31 * result1 + if (result != null) result.hashCode() else 0
        result1 = 31 * result1 + apply_cash_num
        result1 = 31 * result1 + if (trade_rates != null) trade_rates.hashCode() else 0
        result1 = 31 * result1 + if (pay_app_id != null) pay_app_id.hashCode() else 0
        result1 = 31 * result1 + if (MERCHANTID != null) MERCHANTID.hashCode() else 0
        result1 = 31 * result1 + if (POSID != null) POSID.hashCode() else 0
        result1 = 31 * result1 + if (BRANCHID != null) BRANCHID.hashCode() else 0
        result1 = 31 * result1 + if (ORDERID != null) ORDERID.hashCode() else 0
        result1 = 31 * result1 + if (PAYMENT != null) PAYMENT.hashCode() else 0
        result1 = 31 * result1 + if (PUB != null) PUB.hashCode() else 0
        // From here on the steps continue the same pattern for the remaining fields, each
        // contributing in the order written.
        result1 = 31 * result1 + count
        result1 = 31 * result1 + if (itemcollect != null) itemcollect.hashCode() else 0
        // The mutable collect_count and position enter the hash here, so hashCode gives a
        // different answer after either is reassigned.
        result1 = 31 * result1 + collect_count
        result1 = 31 * result1 + itemcount
        result1 = 31 * result1 + position
        result1 = 31 * result1 + if (total_fee != null) total_fee.hashCode() else 0
        result1 = 31 * result1 + if (book_money != null) book_money.hashCode() else 0
        result1 = 31 * result1 + if (pay_status != null) pay_status.hashCode() else 0
        result1 = 31 * result1 + if (date != null) date.hashCode() else 0
        result1 = 31 * result1 + if (evidence_pic != null) evidence_pic.hashCode() else 0
        result1 = 31 * result1 + if (descriptions != null) descriptions.hashCode() else 0
        // Int-typed totals and counters are added as-is, like total_found above.
        result1 = 31 * result1 + total_results
        result1 = 31 * result1 + count_num
        result1 = 31 * result1 + if (hotline != null) hotline.hashCode() else 0
        result1 = 31 * result1 + if (ectools_trade_paybill != null) ectools_trade_paybill.hashCode() else 0
        result1 = 31 * result1 + if (book_type != null) book_type.hashCode() else 0
        result1 = 31 * result1 + if (authority_list != null) authority_list.hashCode() else 0
        result1 = 31 * result1 + if (payed_fee != null) payed_fee.hashCode() else 0
        result1 = 31 * result1 + if (text != null) text.hashCode() else 0
        result1 = 31 * result1 + if (created_time_format != null) created_time_format.hashCode() else 0
        result1 = 31 * result1 + if (systrade_order != null) systrade_order.hashCode() else 0
        result1 = 31 * result1 + if (sysconfig != null) sysconfig.hashCode() else 0
        result1 = 31 * result1 + if (sysuser_account != null) sysuser_account.hashCode() else 0
        result1 = 31 * result1 + if (content != null) content.hashCode() else 0
        result1 = 31 * result1 + if (sku != null) sku.hashCode() else 0
        result1 = 31 * result1 + if (aftersales_bn != null) aftersales_bn.hashCode() else 0
        // Float conversion factor: an unset 0.0f adds floatToIntBits(0.0f) = 0.
        result1 = 31 * result1 + java.lang.Float.floatToIntBits(unit2_to_unit)
        result1 = 31 * result1 + if (unit2 != null) unit2.hashCode() else 0
        result1 = 31 * result1 + if (reason != null) reason.hashCode() else 0
        result1 = 31 * result1 + if (shop_explanation != null) shop_explanation.hashCode() else 0
        result1 = 31 * result1 + progress
        result1 = 31 * result1 + if (refund_info != null) refund_info.hashCode() else 0
        result1 = 31 * result1 + if (aftersales != null) aftersales.hashCode() else 0
        result1 = 31 * result1 + if (user_info != null) user_info.hashCode() else 0
        result1 = 31 * result1 + if (item != null) item.hashCode() else 0
        result1 = 31 * result1 + if (ectools_refunds != null) ectools_refunds.hashCode() else 0
        result1 = 31 * result1 + if (name != null) name.hashCode() else 0
        result1 = 31 * result1 + if (letter != null) letter.hashCode() else 0
        result1 = 31 * result1 + if (relocation != null) relocation.hashCode() else 0
        result1 = 31 * result1 + if (customer_uuid != null) customer_uuid.hashCode() else 0
        result1 = 31 * result1 + if (orderAddress != null) orderAddress.hashCode() else 0
        result1 = 31 * result1 + if (syslogistics_delivery != null) syslogistics_delivery.hashCode() else 0
        result1 = 31 * result1 + if (qualifications != null) qualifications.hashCode() else 0
        result1 = 31 * result1 + if (articleList != null) articleList.hashCode() else 0
        result1 = 31 * result1 + if (node_name != null) node_name.hashCode() else 0
        result1 = 31 * result1 + if (node_id != null) node_id.hashCode() else 0
        result1 = 31 * result1 + variety
        result1 = 31 * result1 + trade_number
        result1 = 31 * result1 + if (shop_logo != null) shop_logo.hashCode() else 0
        result1 = 31 * result1 + if (shop_rate != null) shop_rate.hashCode() else 0
        result1 = 31 * result1 + if (shop_info != null) shop_info.hashCode() else 0
        result1 = 31 * result1 + if (versions != null) versions.hashCode() else 0
        result1 = 31 * result1 + if (appnav != null) appnav.hashCode() else 0
        result1 = 31 * result1 + if (applogo != null) applogo.hashCode() else 0
        result1 = 31 * result1 + if (appshowitems != null) appshowitems.hashCode() else 0
        result1 = 31 * result1 + if (appslider != null) appslider.hashCode() else 0
        result1 = 31 * result1 + if (cat_item_list != null) cat_item_list.hashCode() else 0
        result1 = 31 * result1 + if (children != null) children.hashCode() else 0
        result1 = 31 * result1 + if (lv2 != null) lv2.hashCode() else 0
        result1 = 31 * result1 + if (cat_name != null) cat_name.hashCode() else 0
        result1 = 31 * result1 + if (msg_type != null) msg_type.hashCode() else 0
        result1 = 31 * result1 + if (shop_name != null) shop_name.hashCode() else 0
        result1 = 31 * result1 + number
        result1 = 31 * result1 + num
        result1 = 31 * result1 + vid
        result1 = 31 * result1 + if (owner_customer_id___extend_table != null) owner_customer_id___extend_table.hashCode() else 0
        result1 = 31 * result1 + if (customer_id___extend_table != null) customer_id___extend_table.hashCode() else 0
        result1 = 31 * result1 + if (shop_id___extend_table != null) shop_id___extend_table.hashCode() else 0
        // These Booleans are non-null and are mapped by hand to 1 or 0. That differs from
        // Boolean.hashCode's 1231/1237 used for result above, but each field keeps its own scheme
        // consistently.
        result1 = 31 * result1 + if (hasDeposit) 1 else 0
        result1 = 31 * result1 + if (hasPassword) 1 else 0
        result1 = 31 * result1 + if (refunds_total_all != null) refunds_total_all.hashCode() else 0
        result1 = 31 * result1 + if (refunds_total_done != null) refunds_total_done.hashCode() else 0
        result1 = 31 * result1 + if (refunds_total_undone != null) refunds_total_undone.hashCode() else 0
        result1 = 31 * result1 + if (trade != null) trade.hashCode() else 0
        result1 = 31 * result1 + if (syscategory_cat != null) syscategory_cat.hashCode() else 0
        result1 = 31 * result1 + if (item_model != null) item_model.hashCode() else 0
        // consign_time is folded like tid and created_time, so a value of 0 contributes 0.
        result1 = 31 * result1 + (consign_time xor consign_time.ushr(32)).toInt()
        result1 = 31 * result1 + if (item_filters != null) item_filters.hashCode() else 0
        result1 = 31 * result1 + if (item_unit != null) item_unit.hashCode() else 0
        result1 = 31 * result1 + if (FZINFO != null) FZINFO.hashCode() else 0
        result1 = 31 * result1 + if (value != null) value.hashCode() else 0
        result1 = 31 * result1 + if (ThirdSysID != null) ThirdSysID.hashCode() else 0
        result1 = 31 * result1 + if (TxCode != null) TxCode.hashCode() else 0
        result1 = 31 * result1 + if (Data != null) Data.hashCode() else 0
        result1 = 31 * result1 + if (Auth != null) Auth.hashCode() else 0
        result1 = 31 * result1 + if (customized_sign != null) customized_sign.hashCode() else 0
        result1 = 31 * result1 + if (MAC != null) MAC.hashCode() else 0
        result1 = 31 * result1 + if (encrypt_token != null) encrypt_token.hashCode() else 0
        result1 = 31 * result1 + if (mybank_payment_trade_qrcode_create_response != null) mybank_payment_trade_qrcode_create_response.hashCode() else 0
        result1 = 31 * result1 + if (trade_close_info != null) trade_close_info.hashCode() else 0
        // end_time uses the same Long fold, followed by two Int flags added directly.
        result1 = 31 * result1 + (end_time xor end_time.ushr(32)).toInt()
        result1 = 31 * result1 + is_age_delivery
        result1 = 31 * result1 + trade_close_status
        result1 = 31 * result1 + if (store_type != null) store_type.hashCode() else 0
        result1 = 31 * result1 + if (modifyList != null) modifyList.hashCode() else 0
        result1 = 31 * result1 + if (cancel_reason_type != null) cancel_reason_type.hashCode() else 0
        // Last field in the chain. Any field added after this must be appended here to take part
        // in the hash.
        result1 = 31 * result1 + if (trade_ex_warehouse != null) trade_ex_warehouse!!.hashCode() else 0
        // Returns the accumulated value, which may be negative after wraparound. Hashed
        // collections accept negative hashes.
        return result1
    }
}

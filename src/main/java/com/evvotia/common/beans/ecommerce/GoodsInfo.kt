package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import com.evvotia.common.beans.sellerCenter.SellerWarehouseoBean
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.Serializable

/**
 * One row of the order, comment, after-sale and statement lists (an order with its goods lines,
 * a goods line with its comments, an after-sale ticket, a flow of money). Each reply fills its own
 * fields, the rest keep their defaults. It travels whole in a Parcel, through serialization.
 */
class GoodsInfo : Serializable, Parcelable {
    /* 订单 */
    val tid: Long = 0
    val oid: String = ""
    val payment: String = ""
    val total_fee: String = ""
    val payed_fee: String = ""
    val book_money: String = ""
    val book_type: String = ""
    val pay_status: String = ""
    val status: String = ""
    val com_status_text: String = ""
    val goods_list: ArrayList<Goods> = ArrayList()
    val actions_list: ActionList? = null
    val shop_id___extend_table: OwnerExtendTable = OwnerExtendTable()
    val owner_customer_id___extend_table: OwnerExtendTable = OwnerExtendTable()
    lateinit var user_id___extend_table: UserIdExtendTable
    val shipping_type: String? = null
    var is_selected: Int = 0
    val created_time: Long = 0
    val modified_time: Long = 0
    val versions: List<EditVersion> = ArrayList()
    val trade_ex_warehouse: SellerWarehouseoBean? = null

    /* 收货人 */
    val receiver_name: String = ""
    val receiver_state: String = ""
    val receiver_city: String = ""
    val receiver_district: String = ""
    val receiver_address: String = ""

    /* 发票 */
    val invoice_address: InvoiceAddress = InvoiceAddress("", "", "", "", "")
    val invoice_vat_main: InvoiceVatMain = InvoiceVatMain("", "", "", "", "", "")
    val invoice_type: String = ""
    val invoice_main: String = ""
    val need_invoice: Int = 0
    val invoice_content_detail: String = ""

    /* 审核、取消 */
    lateinit var authority_list: AuthorList
    val reason: String = ""
    val progress: Int = 0
    val cancel_id: String = ""
    val cancel_reason_type_text: String = ""
    val image_file: String = ""
    val refunds_status: String = ""
    val shop_reject_reason: String = ""
    val sysuser_account: SysuserAccount? = null
    val systrade_trade: GoodsInfo? = null

    /* 商品行、评价 */
    val title: String = ""
    val pic_path: String = ""
    val price: String = ""
    val num: Float = 0f
    val unit: String = ""
    val item_id: Int = 0
    val sub_title: String = ""
    val image_default_id: String = ""
    val price_type: Int = 0
    val is_client_price: Int = 0
    val additional_service: List<AdditionalService> = ArrayList()
    /** The spec text of a comment row; an order read as GoodsInfo carries its spec list here, which is skipped. */
    @JsonAdapter(SpecText::class)
    val spec_desc: String? = null
    val extends_rate_info: List<CommentData> = ArrayList()

    /* 售后 */
    @JsonAdapter(NumberText::class)
    val aftersales_bn: Long = 0
    val is_evaluate: Int = 0
    lateinit var sku: AfterSaleSku

    /* 流水 */
    lateinit var detail: BillDetail
    val list_type: String = ""
    val pay_time: Long = 0
    val pay_name: String = ""
    val tips: String = ""
    val bank_name: String = ""
    val shop_name: String = ""
    val amount: String = ""
    val create_time: Long = 0
    val bank_card_id: String = ""
    val verified_time: Long = 0
    val complete_time: Long = 0
    val username: String = ""
    val remark: String = ""
    val cash_id: String = ""

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsInfo> = object : Parcelable.Creator<GoodsInfo> {
            override fun createFromParcel(source: Parcel): GoodsInfo = source.readSerializable() as GoodsInfo
            override fun newArray(size: Int): Array<GoodsInfo?> = arrayOfNulls(size)
        }
    }
}

/** Reads GoodsInfo.spec_desc: a string as it is, anything else (an order's spec list) as null. */
class SpecText : TypeAdapter<String?>() {
    override fun write(out: JsonWriter, value: String?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): String? {
        if (reader.peek() == JsonToken.STRING) {
            return reader.nextString()
        }
        reader.skipValue()
        return null
    }
}

/** Reads GoodsInfo.aftersales_bn: a number or its text; the empty text of an order read as GoodsInfo is 0. */
class NumberText : TypeAdapter<Long>() {
    override fun write(out: JsonWriter, value: Long?) {
        out.value(value)
    }

    override fun read(reader: JsonReader): Long = reader.nextString().toLongOrNull() ?: 0
}

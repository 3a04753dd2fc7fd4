/*
 * Carries one goods record (amounts, quantities, units, two lists and a nested OwnerExtendTable)
 * between Android components as a Parcel, or through Java serialization. Only the
 * primary-constructor properties cross a parcel: writeToParcel writes them in declaration order
 * and the Parcel constructor reads them back in that same order, so the two lists must always
 * change together. Properties declared in the class body are never written, so they come back with
 * their defaults after a round trip. CREATOR hands each incoming parcel to the Parcel constructor.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * As a data class, equals, hashCode, copy and toString cover only these constructor properties.
 * Callers must pass the parameters that have no default: the two lists, unit, unit2,
 * unit2_to_unit, cat_id___extend_table and adjust_num.
 */
data class Goods(
    // 成本价
    var agent_price: Double = 0.0,
    // 赠送数量
    var free_num: Float = 0f,
    // 期待配送日期
    var expect_delivery_date: Long = 0,
    // item id
    var item_id: Int = -1,
    // 数量
    var num: Float = -1f,
    // 损耗
    var wastage: Int = -1,
    // sku_id
    var sku_id: Int = -1,
    // 主图
    var pic_path: String = "",
    // 积分费用
    var points_fee: String = "",
    // 价格
    var price: String = "",
    // 配送方式
    var shipping_type: String = "",
    // 标题
    var title: String = "",
    // 总费用
    var total_fee: String = "",
    var status: String = "",
    // 卖家备注
    var trade_goods_memo: String = "",
    // 客户名称
    var user_id: String = "",

    var leaveWord: String = "",
    var additional_service: ArrayList<AdditionalService>,
    var address_num: ArrayList<AddressNum>,
    var oid: Long = 0,
    var tid: Long = 0,
    var unit: String,//计量单位
    var shipping_fee: String = "",
    var unit2: String,//包装单位
    var unit2_to_unit: Float,//换算关系，单位转换

    var cat_id___extend_table: OwnerExtendTable,

    var adjust_num: Float,
    var age_in_days: String = ""
) : Parcelable, Serializable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. A wrong order shifts every
     * later read. A null string becomes "", and the lists are filled into new ArrayLists, so the
     * rebuilt object never holds null for these.
     */
    constructor(source: Parcel) : this(
        source.readDouble(),
        source.readFloat(),
        source.readLong(),
        source.readInt(),
        source.readFloat(),
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        ArrayList<AdditionalService>().apply { source.readList(this, AdditionalService::class.java.classLoader) },
        ArrayList<AddressNum>().apply { source.readList(this, AddressNum::class.java.classLoader) },
        source.readLong(),
        source.readLong(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readFloat(),
        source.readParcelable<OwnerExtendTable>(OwnerExtendTable::class.java.classLoader!!)
            ?: OwnerExtendTable("", 0, "", "", "", "", "", "", "", ""),
        source.readFloat(),
        source.readString() ?: ""
    )

    /**
     * From here on, body properties are left out of writeToParcel, equals and copy. A Goods
     * rebuilt from a parcel has -1, 0, "" or null in all of them.
     */
    var Float: Int = -1
    var adjust_fee: String = ""
    var aftersales_status: String = ""
    var anony: Int = -1
    var bind_oid: String = ""
    var bn: String = ""

    var book_num: Float = -1f
    var buyer_rate: Int = -1
    var cat_id: Int = -1
    var cat_service_rate: String = ""
    var complaints_status: String = ""
    var consign_time: String = ""
    var consume_point_fee: Int = -1
    var created_time: Long = 0
    var discount_fee: String = ""
    var divide_order_fee: String = ""
    var dlytmpl_id: Int = -1
    var end_time: String = ""
    var invoice_no: String = ""
    var is_oversold: Int = -1

    /**
     * The only nullable body property. It stays null unless something sets it after construction.
     */
    var item_id___extend_table: ItemIdExtendTable? = null
    // 物流公司
    var logistics_company: String = ""
    var modified_time: Int = -1
    var order_from: String = ""
    var outer_iid: String = ""
    var outer_sku_id: String = ""
    var part_mjz_discount: String = ""
    var pay_status: String = ""
    var pay_time: String = ""
    var payment: String = ""
    var refund_fee: String = ""
    var refund_id: String = ""
    var seller_rate: Int = -1
    var sendnum: Float = -1f
    var shipping_status: String = ""
    var shop_id: Int = -1
    var sku_properties_name: String = ""
    var spec_nature_info: String = ""
    var sub_stock: Int = -1
    var timeout_action_time: String = ""
    var total_weight: String = ""

    var agreement_price: String = ""
    var cancel_reason: String = ""
    var info: String = ""
    var body: String = ""
    var code: String = ""
    var image_default_id: String = ""
    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The with block returns the Unit of the last write, matching the override's return type. For
     * example, moving shipping_fee ahead of unit here would make the reader swap those two
     * strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        this.writeDouble(agent_price)
        this.writeFloat(free_num)
        this.writeLong(expect_delivery_date)
        this.writeInt(item_id)
        this.writeFloat(num)
        this.writeInt(wastage)
        this.writeInt(sku_id)
        this.writeString(pic_path)
        this.writeString(points_fee)
        this.writeString(price)
        this.writeString(shipping_type)
        this.writeString(title)
        this.writeString(total_fee)
        this.writeString(status)
        this.writeString(trade_goods_memo)
        this.writeString(user_id)
        this.writeString(leaveWord)
        this.writeList(additional_service)
        this.writeList(address_num)
        this.writeLong(oid)
        this.writeLong(tid)
        this.writeString(unit)
        this.writeString(shipping_fee)
        this.writeString(unit2)
        this.writeFloat(unit2_to_unit)
        // Flags 0 writes the table with no special handling. The reader recovers a null here as
        // the empty placeholder.
        this.writeParcelable(cat_id___extend_table, 0)
        this.writeFloat(adjust_num)
        this.writeString(age_in_days)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Goods> = object : Parcelable.Creator<Goods> {
            override fun createFromParcel(source: Parcel): Goods = Goods(source)

            // Returns an array of nulls, which the parcel machinery fills as it reads.
            override fun newArray(size: Int): Array<Goods?> = arrayOfNulls(size)
        }
    }
}

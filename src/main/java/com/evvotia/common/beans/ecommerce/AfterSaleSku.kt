/*
 * Holds one item record of string, int and long fields, transferable through both Java
 * serialization and Android Parcel. The Parcel constructor reads fields in the same order that
 * writeToParcel writes them, and Android rebuilds instances through CREATOR.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AfterSaleSku(
    val aftersales_status: String,
    val bn: String,
    val complaints_status: String,
    val consume_point_fee: Int,
    val item_id: Int,
    val oid: Long,
    val payment: String,
    val pic_path: String,
    val points_fee: String,
    val price: String,
    val unit: String,
    val sku_id: Int,
    val title: String
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Reads must mirror the write order exactly, or every later field shifts. A null string from
     * the parcel becomes an empty one because the properties are non-null.
     */
    constructor(source: Parcel) : this(
        aftersales_status = source.readString() ?: "",
        bn = source.readString() ?: "",
        complaints_status = source.readString() ?: "",
        consume_point_fee = source.readInt(),
        item_id = source.readInt(),
        oid = source.readLong(),
        payment = source.readString() ?: "",
        pic_path = source.readString() ?: "",
        points_fee = source.readString() ?: "",
        price = source.readString() ?: "",
        unit = source.readString() ?: "",
        sku_id = source.readInt(),
        title = source.readString() ?: ""
    )

    /**
     * This order defines the parcel layout, so any new property needs the same position in the
     * reading constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(aftersales_status)
        dest.writeString(bn)
        dest.writeString(complaints_status)
        dest.writeInt(consume_point_fee)
        dest.writeInt(item_id)
        dest.writeLong(oid)
        dest.writeString(payment)
        dest.writeString(pic_path)
        dest.writeString(points_fee)
        dest.writeString(price)
        dest.writeString(unit)
        dest.writeInt(sku_id)
        dest.writeString(title)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AfterSaleSku> = object : Parcelable.Creator<AfterSaleSku> {
            override fun createFromParcel(source: Parcel): AfterSaleSku = AfterSaleSku(source)
            // Returns null-filled slots for the caller to fill.
            override fun newArray(size: Int): Array<AfterSaleSku?> = arrayOfNulls(size)
        }
    }
}

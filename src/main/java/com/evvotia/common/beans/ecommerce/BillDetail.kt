/*
 * Carries one bill record, with buyer, seller, shop, payment and refund fields, between Android
 * components as a Parcelable, and it is also marked Serializable. The secondary constructor and
 * writeToParcel must list the same fields in the same order with the same read and write types,
 * because a Parcel has no field names. CREATOR passes each incoming Parcel to that constructor.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class BillDetail(
    val buyer_name: String,
    val item: List<String>,
    val pay_name: String,
    val pay_time: Int,
    var payment: String,
    val seller_name: String,
    val shop_name: String,
    val status: String,
    val tid: Long,
    val trade_created_time: Int,
    val username: String,
    val logtime: Long,
    val tips: String,
    val type: String,
    val shop_logo: String,
    val payment_id: String,
    val refund_id: String,
    val refund_time: String,
    val refund_type: String
) : Parcelable, Serializable {
    /**
     * A null string or list read from the Parcel becomes "" or an empty list, so rebuilt fields
     * are never null.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.createStringArrayList() ?: ArrayList<String>(),
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readLong(),
        source.readInt(),
        source.readString() ?: "",
        source.readLong(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun describeContents() = 0

    /**
     * Each write must match the read at the same position in the constructor; adding a field to
     * only one side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(buyer_name)
        writeStringList(item)
        writeString(pay_name)
        writeInt(pay_time)
        writeString(payment)
        writeString(seller_name)
        writeString(shop_name)
        writeString(status)
        writeLong(tid)
        writeInt(trade_created_time)
        writeString(username)
        writeLong(logtime)
        writeString(tips)
        writeString(type)
        writeString(shop_logo)
        writeString(payment_id)
        writeString(refund_id)
        writeString(refund_time)
        writeString(refund_type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillDetail> = object : Parcelable.Creator<BillDetail> {
            override fun createFromParcel(source: Parcel): BillDetail =
                BillDetail(source)

            override fun newArray(size: Int): Array<BillDetail?> = arrayOfNulls(size)
        }
    }
}

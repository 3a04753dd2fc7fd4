package com.evvotia.common.beans.store

import android.os.Parcel
import android.os.Parcelable

/**
 * A finished outbound bill: number, customer, total, pay and delivery dates, payOff 1 when paid,
 * and its goods lines.
 */
data class OutStorageData(
    val id: String,
    val code: String,
    val amount: Double,
    val customerName: String,
    var payOff: Int,
    val item: List<Item>,
    val dueDate: String,
    val deliveryDate: String
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readDouble(),
        source.readString() ?: "",
        source.readInt(),
        source.createTypedArrayList(Item.CREATOR) ?: ArrayList(),
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(code)
        writeDouble(amount)
        writeString(customerName)
        writeInt(payOff)
        writeTypedList(item)
        writeString(dueDate)
        writeString(deliveryDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutStorageData> = object : Parcelable.Creator<OutStorageData> {
            override fun createFromParcel(source: Parcel): OutStorageData = OutStorageData(source)
            override fun newArray(size: Int): Array<OutStorageData?> = arrayOfNulls(size)
        }
    }
}

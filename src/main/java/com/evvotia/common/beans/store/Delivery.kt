package com.evvotia.common.beans.store

import android.os.Parcel
import android.os.Parcelable

/**
 * An outbound delivery owed by a customer: amounts, dates, autoFlag 1 for a chicken order,
 * payOff 1 when paid, status "2" when written off.
 */
data class Delivery(
    val amount: Double,
    val unpaidAmount: Double,
    val paidAmount: Double,
    val code: String,
    val customerCode: String,
    val deliveryDate: String,
    val dueDate: String,
    val id: String,
    val autoFlag: Int,
    val payOff: Int,
    val materialName: String,
    val status: String
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readDouble(),
        source.readDouble(),
        source.readDouble(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(amount)
        writeDouble(unpaidAmount)
        writeDouble(paidAmount)
        writeString(code)
        writeString(customerCode)
        writeString(deliveryDate)
        writeString(dueDate)
        writeString(id)
        writeInt(autoFlag)
        writeInt(payOff)
        writeString(materialName)
        writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Delivery> = object : Parcelable.Creator<Delivery> {
            override fun createFromParcel(source: Parcel): Delivery = Delivery(source)
            override fun newArray(size: Int): Array<Delivery?> = arrayOfNulls(size)
        }
    }
}

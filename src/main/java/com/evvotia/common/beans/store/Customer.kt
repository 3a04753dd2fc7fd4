package com.evvotia.common.beans.store

import android.os.Parcel
import android.os.Parcelable

/**
 * A customer of the store with its deposit and receivable totals; letter is the index letter of
 * the name, set by the lists. sources is non-empty when the customer may be edited.
 */
data class Customer(
    val customerId: String,
    val name: String?,
    val phone: String,
    val farmName: String,
    val isNewRecord: Boolean,
    val hasDeposit: Boolean,
    val hasReceivable: Boolean,
    val hasOrder: Boolean,
    val type: String?,
    val areaId: String,
    val propertyId: String?,
    val feedingStartYear: String,
    val areaName: String,
    val address: String,
    val sources: String,
    val deposit: Double,
    var letter: String,
    val receivable: Double
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString(),
        source.readString() ?: "",
        source.readString() ?: "",
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        source.readString(),
        source.readString() ?: "",
        source.readString(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readDouble(),
        source.readString() ?: "",
        source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(customerId)
        writeString(name)
        writeString(phone)
        writeString(farmName)
        writeInt(if (isNewRecord) 1 else 0)
        writeInt(if (hasDeposit) 1 else 0)
        writeInt(if (hasReceivable) 1 else 0)
        writeInt(if (hasOrder) 1 else 0)
        writeString(type)
        writeString(areaId)
        writeString(propertyId)
        writeString(feedingStartYear)
        writeString(areaName)
        writeString(address)
        writeString(sources)
        writeDouble(deposit)
        writeString(letter)
        writeDouble(receivable)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Customer> = object : Parcelable.Creator<Customer> {
            override fun createFromParcel(source: Parcel): Customer = Customer(source)
            override fun newArray(size: Int): Array<Customer?> = arrayOfNulls(size)
        }
    }
}

package com.evvotia.common.beans.store

import android.os.Parcel
import android.os.Parcelable

/**
 * One goods line of an outbound bill: quantity, unit (unitType 3 is by weight), price, free
 * quantity or wastage (by category) and the added service fee.
 */
data class Item(
    val id: String,
    val materialId: String,
    val materialName: String,
    val qty: Double,
    val unitType: Int,
    val unit: String?,
    val salePrice: Double,
    val freeQty: Double,
    val wastage: Int,
    val categoryCode: String,
    val addedService: String?,
    val amount: Double
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readDouble(),
        source.readInt(),
        source.readString(),
        source.readDouble(),
        source.readDouble(),
        source.readInt(),
        source.readString() ?: "",
        source.readString(),
        source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(materialId)
        writeString(materialName)
        writeDouble(qty)
        writeInt(unitType)
        writeString(unit)
        writeDouble(salePrice)
        writeDouble(freeQty)
        writeInt(wastage)
        writeString(categoryCode)
        writeString(addedService)
        writeDouble(amount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Item> = object : Parcelable.Creator<Item> {
            override fun createFromParcel(source: Parcel): Item = Item(source)
            override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
        }
    }
}

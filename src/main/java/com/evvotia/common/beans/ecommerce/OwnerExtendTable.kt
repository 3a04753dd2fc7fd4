package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The joined record behind an id (the order's owner or shop, a goods line's category): customer
 * type "1" pays the farmer price, item_model names the goods kind ("chicken", "ychicken", ...).
 */
data class OwnerExtendTable(
    val customer_id: String = "",
    val shop_id: Int = 0,
    val customer_type: String = "",
    val customer_uuid: String = "",
    val name: String = "",
    val shop_logo: String = "",
    val shop_name: String = "",
    val item_model: String = "",
    val username: String = "",
    val cellphone: String = ""
) : Serializable, Parcelable {
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(customer_id)
        writeInt(shop_id)
        writeString(customer_type)
        writeString(customer_uuid)
        writeString(name)
        writeString(shop_logo)
        writeString(shop_name)
        writeString(item_model)
        writeString(username)
        writeString(cellphone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OwnerExtendTable> = object : Parcelable.Creator<OwnerExtendTable> {
            override fun createFromParcel(source: Parcel): OwnerExtendTable = OwnerExtendTable(source)
            override fun newArray(size: Int): Array<OwnerExtendTable?> = arrayOfNulls(size)
        }
    }
}

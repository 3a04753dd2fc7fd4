package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A goods item shown in an advertised block of the home or shop page: picture, title, farmer and
 * supermarket prices (or ranges), unit and yearly sales.
 */
data class AdItem(
    val item_id: Int = 0,
    val image_default_id: String = "",
    val customized_sign: String = "",
    val title: String = "",
    val sub_title: String = "",
    val item_model: String = "",
    val farmer_price: String = "",
    val farmer_price_range: String = "",
    val supermarket_price: String = "",
    val supermarket_price_range: String = "",
    val unit: String = "",
    val diy_sales_volume: String = ""
) : Serializable, Parcelable {
    constructor(source: Parcel) : this(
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
        source.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(item_id)
        writeString(image_default_id)
        writeString(customized_sign)
        writeString(title)
        writeString(sub_title)
        writeString(item_model)
        writeString(farmer_price)
        writeString(farmer_price_range)
        writeString(supermarket_price)
        writeString(supermarket_price_range)
        writeString(unit)
        writeString(diy_sales_volume)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdItem> = object : Parcelable.Creator<AdItem> {
            override fun createFromParcel(source: Parcel): AdItem = AdItem(source)
            override fun newArray(size: Int): Array<AdItem?> = arrayOfNulls(size)
        }
    }
}

/*
 * Parcels a search key together with its list of SearchValue options; the list is written and read
 * with writeList and readList.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable

data class SearchParam(
    val key: String,
    val value: List<SearchValue>
) : Parcelable {
    /**
     * A null key becomes "", and the list is rebuilt from the parcel into a new ArrayList.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        ArrayList<SearchValue>().apply {
            // Passes SearchValue's class loader so the list elements can be unmarshalled as
            // SearchValue instances.
            source.readList(this, SearchValue::class.java.classLoader)
        }
    )

    override fun describeContents() = 0

    /**
     * The key and the list must stay in this order to match the constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        writeList(value)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchParam> = object : Parcelable.Creator<SearchParam> {
            override fun createFromParcel(source: Parcel): SearchParam =
                SearchParam(source)

            override fun newArray(size: Int): Array<SearchParam?> = arrayOfNulls(size)
        }
    }
}

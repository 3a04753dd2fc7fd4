/*
 * Parcels one search option: a key, a nested SearchValueChild and display text, read and written
 * in the same order.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable

data class SearchValue(
    val key: String,
    val value: SearchValueChild,
    val text: String
) : Parcelable {
    /**
     * Null strings become "", and a missing child becomes SearchValueChild("", ""), so every
     * constructed instance has non-null fields.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readParcelable<SearchValueChild>(SearchValueChild::class.java.classLoader)
            ?: SearchValueChild("", ""),
        source.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        // Flag 0 writes the child with no special write flags; it sits between key and text,
        // matching the read order.
        writeParcelable(value, 0)
        writeString(text)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchValue> = object : Parcelable.Creator<SearchValue> {
            override fun createFromParcel(source: Parcel): SearchValue =
                SearchValue(source)

            override fun newArray(size: Int): Array<SearchValue?> = arrayOfNulls(size)
        }
    }
}

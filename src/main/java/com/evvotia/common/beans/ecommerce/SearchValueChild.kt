package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable

/**
 * The value of a search parameter; none of its fields is read.
 */
data class SearchValueChild(
    val key: String,
    val text: String
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(key)
        writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchValueChild> = object : Parcelable.Creator<SearchValueChild> {
            override fun createFromParcel(source: Parcel): SearchValueChild = SearchValueChild(source)
            override fun newArray(size: Int): Array<SearchValueChild?> = arrayOfNulls(size)
        }
    }
}

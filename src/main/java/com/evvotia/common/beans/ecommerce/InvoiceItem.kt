/*
 * Pairs an id with a detail string and parcels them as an int followed by a string.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import kotlin.jvm.JvmField

data class InvoiceItem(val id: Int, val detail: String) : Serializable, Parcelable {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and writeToParcel all ignore it,
     * and an unparceled item has -1.
     */
    var shopId: Int = -1

    /**
     * Reads in the order writeToParcel writes, and a null detail becomes an empty string.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(detail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceItem> = object : Parcelable.Creator<InvoiceItem> {
            override fun createFromParcel(source: Parcel): InvoiceItem {
                return InvoiceItem(source)
            }

            override fun newArray(size: Int): Array<InvoiceItem?> {
                return Array(size) { null }
            }

        }
    }
}

/*
 * Holds an invoice delivery address as five strings and sends it through Android Parcels, with the
 * static CREATOR calling the Parcel constructor. That constructor reads the fields back in the
 * same order writeToParcel writes them.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable

import com.bennyhuo.kotlin.deepcopy.annotations.DeepCopy

import java.io.Serializable

import kotlin.jvm.JvmField

/**
 * 收票地址
 */

@DeepCopy
data class InvoiceAddress(var name: String,  //  '姓名'
                          var addr: String,   //  '详细地址'
                          var mobile: String, //  '手机号'
                          var area: String,   //  '地区'
                          var area_name: String // 省市
) : Parcelable, Serializable {
    /**
     * A null string read from the parcel becomes an empty string, so each field is non-null after
     * unparceling.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: ""
    )

    /**
     * Keep this order in step with the Parcel constructor: adding or reordering a field on one
     * side only shifts every later value into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(addr)
        dest.writeString(mobile)
        dest.writeString(area)
        dest.writeString(area_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceAddress> = object : Parcelable.Creator<InvoiceAddress> {
            override fun createFromParcel(source: Parcel): InvoiceAddress = InvoiceAddress(source)
            override fun newArray(size: Int): Array<InvoiceAddress?> = arrayOfNulls(size)
        }
    }
}

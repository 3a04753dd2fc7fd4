/*
 * Represents a bill record that can be passed between Android components by writing its seven
 * fields into a Parcel and rebuilding it from them in the same order.
 */
package com.evvotia.common.beans.store

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class Bill(
    var amount: Double,
    val createDate: String,
    val customerCode: String,
    val finished: Int,
    val id: String,
    val type: Int,
    val useType: String
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and turns a null string
     * into an empty string.
     */
    constructor(source: Parcel) : this(
        source.readDouble(),
        source.readString() ?:"",
        source.readString()?:"",
        source.readInt(),
        source.readString()?:"",
        source.readInt(),
        source.readString()?:""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(amount)
        writeString(createDate)
        writeString(customerCode)
        writeInt(finished)
        writeString(id)
        writeInt(type)
        writeString(useType)
    }

    companion object {
        /**
         * Exposed as a static field so Android can find CREATOR when it rebuilds a Bill from a
         * Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Bill> = object : Parcelable.Creator<Bill> {
            override fun createFromParcel(source: Parcel): Bill = Bill(source)
            override fun newArray(size: Int): Array<Bill?> = arrayOfNulls(size)
        }
    }
}

/*
 * Describes one payment option that a picker shows by its name and that Android can pass between
 * components as a Parcelable.
 */
package com.evvotia.common.beans.store

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData

data class PayType(
    val id: String,
    val img: String,
    val marketId: String,
    val name: String,
    val type: Int
) : IPickerViewData, Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them, so changing one order without the
     * other breaks every read; a null string becomes empty.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt()
    )

    /**
     * The picker uses this text as the visible label.
     */
    override fun getPickerViewText(): String {
        return name
    }

    override fun describeContents() = 0


    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(img)
        writeString(marketId)
        writeString(name)
        writeInt(type)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which is where Android's Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PayType> = object : Parcelable.Creator<PayType> {
            override fun createFromParcel(source: Parcel): PayType = PayType(source)
            override fun newArray(size: Int): Array<PayType?> = arrayOfNulls(size)
        }
    }
}

/*
 * Carries four text values between Android components, either as a Parcelable or through Java
 * serialization; the parcel constructor and writeToParcel must stay a matched pair.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Header(val date: String, val money: String, val name: String, val title: String):Parcelable,Serializable {

    /**
     * Reads the fields in the order writeToParcel writes them, and any null string comes back as
     * empty text.
     */
    constructor(source: Parcel) : this(
    source.readString()?:"",
    source.readString()?:"",
    source.readString()?:"",
    source.readString()?:""
    )

    /**
     * Reordering these writes would swap fields when they are read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(date)
        dest.writeString(money)
        dest.writeString(name)
        dest.writeString(title)


    }

    override fun describeContents(): Int {
    return 0
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which the Parcelable mechanism looks for when
         * rebuilding a Header.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Header> = object : Parcelable.Creator<Header> {
            override fun createFromParcel(source: Parcel): Header =
                Header(source)


            override fun newArray(size: Int): Array<Header?> {
                val arrayOfNulls = arrayOfNulls<Header>(size)
                return arrayOfNulls
            }
        }
    }
}

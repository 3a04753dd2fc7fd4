/*
 * Named list of home-page ad items that can be passed as Serializable or through an Android
 * Parcel; the Parcel constructor must read the fields in the order writeToParcel writes them, list
 * first and then name.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * 首页广告相关
 */
data class WapAdItem(val list:List<AdItem>,val name:String):Parcelable,Serializable{


    /**
     * A null name read from the parcel becomes an empty string.
     */
    constructor(source: Parcel) : this(
            ArrayList<AdItem>().apply { source.readList(this, AdItem::class.java.classLoader) },
            source.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeList(list)
        writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WapAdItem> = object : Parcelable.Creator<WapAdItem> {
            override fun createFromParcel(source: Parcel): WapAdItem = WapAdItem(source)
            override fun newArray(size: Int): Array<WapAdItem?> = arrayOfNulls(size)
        }
    }
}

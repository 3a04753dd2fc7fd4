/*
 * Groups an optional header, optional body and bottom lists of ContentBody and an integer,
 * transferable by Parcel or serialization. The Parcel constructor must read the same sequence
 * writeToParcel writes: header, body, bottom, integer.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * @desc content
 */
data class ContentDetail(
		val header: Header?,
		val body: MutableList<ContentBody>?,
		val bottom: MutableList<ContentBody>?,
		val aftersales_bn: Int
) : Parcelable, Serializable {

    /**
     * A null list survives the round trip, because writeTypedList marks it as absent and
     * createTypedArrayList then returns null.
     */
    constructor(source: Parcel) : this(
            source.readParcelable<Header>(Header::class.java.classLoader),
            source.createTypedArrayList(ContentBody.CREATOR),
            source.createTypedArrayList(ContentBody.CREATOR),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The header goes through its own Parcelable code, so a null header is read back as null.
        writeParcelable(header, 0)
        writeTypedList(body)
        writeTypedList(bottom)
        // Written last, so it must also be read last.
        writeInt(aftersales_bn)
    }


    //这是一个代理类，负责创建并返回Parcelable实例
    //必须提供一个名为CREATOR的非空静态字段，其字段实现了“Parcelable Creator<T>”接口
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentDetail> = object : Parcelable.Creator<ContentDetail> {

            //从给定的Parcel中读取和返回此Parcelable实例的实例
            override fun createFromParcel(source: Parcel): ContentDetail = ContentDetail(source)
            //返回用于创建实例的此类型的数组，其中包含指定的大小
            override fun newArray(size: Int): Array<ContentDetail?> = arrayOfNulls(size)
        }
    }
}

/*
 * Holds one colored text entry (color, detail, title) that can travel by Parcel or Java
 * serialization; CREATOR rebuilds it through the Parcel constructor.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * @desc body
 */

data class ContentBody(val color: String, val detail: String, val title: String) : Parcelable, Serializable {


    /**
     * Reads the strings in the order writeToParcel wrote them; a null read is replaced by an empty
     * string so the properties stay non-null.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: ""
    )

    //描述此Parcelable实例中包含的特殊对象类型。通常可以返回0。如果包含一个或多个FileDescriptor，请返回CONTENTS_FILE_DESCRIPTOR值
    override fun describeContents(): Int {
        return 0
    }

    //将类成员写入Parcel；“flags”有时用于指定写入行为
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Color, detail, title must stay in the constructor's read order, or values swap on
        // restore.
        writeString(color)
        writeString(detail)
        writeString(title)
    }

    //这是一个代理类，负责创建并返回Parcelable实例
    //必须提供一个名为CREATOR的非空静态字段，其字段实现了“Parcelable Creator<T>”接口
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentBody> = object : Parcelable.Creator<ContentBody> {

            //从给定的Parcel中读取和返回此Parcelable实例的实例
            override fun createFromParcel(source: Parcel): ContentBody = ContentBody(source)

            //返回用于创建实例的此类型的数组，其中包含指定的大小
            override fun newArray(size: Int): Array<ContentBody?> = arrayOfNulls(size)

        }
    }
}

/*
 * Holds one customer address entry as a child row of an expandable list, with selection and parent
 * position data kept beside the address fields. It can be passed between components either by Java
 * serialization or as a Parcelable, where the secondary constructor reads fields in exactly the
 * order writeToParcel writes them.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class CustomerItem(
        val addr: String,//地址
        val addr_id: Int,
        val area: String,//地址
        val area_name: String,
        val customer_id: String,
        val def_addr: Int,//是否是常用地址
        val mobile: String,//电话
        val name: String,//名字
        var tel: String = "",//固定电话
        var num: Float,//数量
        val user_id: String,//用户id
        var isSelected: Boolean,
        var parentPos: Int,
        var parentChildSize: Int
) : AbstractExpandableItem<CustomerItem>(), MultiItemEntity, Serializable, Parcelable {
    var parentId: Int = 0
    override fun getItemType(): Int {
        return 1
    }

    override fun getLevel(): Int {
        return 1
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them, so reordering either side
     * corrupts every later field, and null strings become empty strings.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readInt(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readInt(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readFloat(),
            source.readString() ?: "",
            1 == source.readInt(),
            source.readInt(),
            source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(addr)
        writeInt(addr_id)
        writeString(area)
        writeString(area_name)
        writeString(customer_id)
        writeInt(def_addr)
        writeString(mobile)
        writeString(name)
        writeString(tel)
        writeFloat(num)
        writeString(user_id)
        // The boolean is written as 1 or 0, and the constructor treats only 1 as true.
        writeInt((if (isSelected) 1 else 0))
        writeInt(parentPos)
        writeInt(parentChildSize)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerItem> = object : Parcelable.Creator<CustomerItem> {
            override fun createFromParcel(source: Parcel): CustomerItem = CustomerItem(source)
            override fun newArray(size: Int): Array<CustomerItem?> = arrayOfNulls(size)
        }
    }
}

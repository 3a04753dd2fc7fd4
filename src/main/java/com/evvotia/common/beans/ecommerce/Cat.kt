package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A category node: a rule-article node (node_id, node_name, children) or a goods category
 * (cat_name, its third level lv3, or the goods of a shop category). isExpanded is the list's
 * "more" state. Only the node fields travel in a Parcel.
 */
data class Cat(
    val node_id: String = "",
    val node_name: String = "",
    val cat_name: String = "",
    val children: ArrayList<Cat> = ArrayList()
) : Serializable, Parcelable {
    val lv3: List<Children> = ArrayList()
    val item_list: List<SearchGoodsInfo> = ArrayList()
    var isExpanded: Boolean = false

    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        ArrayList<Cat>().apply { source.readTypedList(this, CREATOR) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(node_id)
        writeString(node_name)
        writeString(cat_name)
        writeTypedList(children)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cat> = object : Parcelable.Creator<Cat> {
            override fun createFromParcel(source: Parcel): Cat = Cat(source)
            override fun newArray(size: Int): Array<Cat?> = arrayOfNulls(size)
        }
    }
}

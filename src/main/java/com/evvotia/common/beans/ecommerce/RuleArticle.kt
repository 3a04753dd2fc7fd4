/*
 * Carries a rule article's fields across Android Parcels. writeToParcel and the Parcel constructor
 * must read and write the same fields, in the same order and with the same types.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable

/**
 * @description 规则主题修改内容
 */
data class RuleArticle(
    val content: String,
    val ifpub: Int,
    val mark: String,
    val modified: Int,
    val node_id: Int,
    val order_sort: Int,
    val platform: String,
    val rule_id: Int,
    val title: String,
    val tmpl_path: String,
    val type: String
) : Parcelable {
    // Missing strings in the parcel fall back to ""
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: ""
    )

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * Writes fields in the exact order the Parcel constructor reads them back. Reordering or
     * adding a field on only one side would shift every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(content)
        writeInt(ifpub)
        writeString(mark)
        writeInt(modified)
        writeInt(node_id)
        writeInt(order_sort)
        writeString(platform)
        writeInt(rule_id)
        writeString(title)
        writeString(tmpl_path)
        writeString(type)
        // Makes the with block return Unit, matching the override's return type.
        Unit
    }

    companion object {
        /**
         * Android finds the CREATOR field by reflection, so JvmField exposes it as a plain static
         * field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RuleArticle> = object : Parcelable.Creator<RuleArticle> {
            override fun createFromParcel(source: Parcel): RuleArticle = RuleArticle(source)
            override fun newArray(size: Int): Array<RuleArticle?> = arrayOfNulls(size)
        }
    }
}

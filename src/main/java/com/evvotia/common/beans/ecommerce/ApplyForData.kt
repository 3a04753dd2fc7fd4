/*
 * Holds seven constructor values plus an optional list, and lets Android pass an instance between
 * components as a Parcel. writeToParcel writes the seven values in a fixed order, and CREATOR
 * rebuilds an instance through the Parcel constructor, which reads them back in that same order.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable

data class ApplyForData(var pic_path: String,
                        var tid: Long, var oid: String, var price: String,
                        var title: String, var unit: String, var num: Float): Parcelable {
    /**
     * This list is declared outside the constructor, so equals, hashCode, toString and copy leave
     * it out. It is also never written to the Parcel, so an instance rebuilt by CREATOR has it
     * null.
     */
    var extends_rate_info: List<CommentData>? = null
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplyForData> = object : Parcelable.Creator<ApplyForData> {
            override fun createFromParcel(source: Parcel): ApplyForData = ApplyForData(source)
            override fun newArray(size: Int): Array<ApplyForData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int { return 0 }

    /**
     * Reads must match writeToParcel's order exactly. A string that comes back null becomes an
     * empty string.
     */
    constructor(source: Parcel) : this(
            source.readString() ?: "",
            source.readLong(),
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readFloat())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pic_path)
        dest.writeLong(tid)
        dest.writeString(oid)
        dest.writeString(price)
        dest.writeString(title)
        dest.writeString(unit)
        dest.writeFloat(num)
    }
}

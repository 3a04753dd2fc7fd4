/*
 * Holds one page of bills together with its paging counters, and moves them across Android
 * Parcels. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * CREATOR connects the two.
 */
package com.evvotia.common.beans.store

import android.os.Parcel
import android.os.Parcelable

data class BillReceiptData(
    val firstResult: Int,
    val list: List<Bill>,
    val maxResults: Int,
    val pageNo: Int,
    val pageSize: Int,
    val total: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them, so moving any
     * write shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.firstResult)
        dest.writeTypedList(list)
        dest.writeInt(this.maxResults)
        dest.writeInt(this.pageNo)
        dest.writeInt(this.pageSize)
        dest.writeInt(this.total)
    }

    /**
     * A null typed list read back becomes an empty list, so list is never null after unparceling.
     */
    constructor(source: Parcel) : this(
        firstResult = source.readInt(),
        list = source.createTypedArrayList(Bill.CREATOR) ?: arrayListOf(),
        maxResults = source.readInt(),
        pageNo = source.readInt(),
        pageSize = source.readInt(),
        total = source.readInt()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillReceiptData> = object : Parcelable.Creator<BillReceiptData> {
            override fun createFromParcel(source: Parcel): BillReceiptData {
                return BillReceiptData(source)
            }

            override fun newArray(size: Int): Array<BillReceiptData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

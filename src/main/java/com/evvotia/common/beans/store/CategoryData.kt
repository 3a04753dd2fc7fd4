/*
 * Wraps a list of categories so it passes through a Parcel as one typed list, which is rebuilt
 * through Category.CREATOR.
 */
package com.evvotia.common.beans.store

import android.os.Parcel
import android.os.Parcelable

data class CategoryData(val category: List<Category>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(category)
    }

    /**
     * A null list read back becomes an empty list, so category is never null.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(Category.CREATOR)?:arrayListOf()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryData> = object : Parcelable.Creator<CategoryData> {
            override fun createFromParcel(source: Parcel): CategoryData {
                return CategoryData(source)
            }

            override fun newArray(size: Int): Array<CategoryData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

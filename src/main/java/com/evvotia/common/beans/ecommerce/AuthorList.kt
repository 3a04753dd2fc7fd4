/*
 * Holds twelve integer values and can travel either as a Serializable object or as a Parcel.
 * writeToParcel writes them in declaration order. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two lists must always change together.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class AuthorList(
    val apply_cancel: Int,
    val appraise: Int,
    val cancel: Int,
    val confirm: Int,
    val pay: Int,
    val pay_deposit: Int,
    val edit: Int,
    val pay_rest: Int,
    val delete: Int,
    val cancel_detail: Int,
    val edit_address: Int,
    val edit_invoice: Int
) : Serializable,Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthorList> = object : Parcelable.Creator<AuthorList> {
            override fun createFromParcel(source: Parcel): AuthorList = AuthorList(source)
            override fun newArray(size: Int): Array<AuthorList?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Each readInt takes the next value by position alone. Reordering two lines swaps two fields
     * without any error; for example, reading pay before confirm would put confirm's value into
     * pay.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    /**
     * This write order defines the Parcel layout that the constructor above depends on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(apply_cancel)
        dest.writeInt(appraise)
        dest.writeInt(cancel)
        dest.writeInt(confirm)
        dest.writeInt(pay)
        dest.writeInt(pay_deposit)
        dest.writeInt(edit)
        dest.writeInt(pay_rest)
        dest.writeInt(delete)
        dest.writeInt(cancel_detail)
        dest.writeInt(edit_address)
        dest.writeInt(edit_invoice)
    }
}

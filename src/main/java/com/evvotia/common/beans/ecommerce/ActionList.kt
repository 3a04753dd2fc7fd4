package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The actions an order allows (1 = allowed): the buttons of the order list and details.
 */
data class ActionList(
    val log: Int = 0,
    val edit: Int = 0,
    val cancel: Int = 0,
    val apply_cancel: Int = 0,
    val confirm: Int = 0,
    val delete: Int = 0,
    val appraise: Int = 0,
    val check_close: Int = 0,
    val pay: Int = 0,
    val pay_rest: Int = 0,
    val pay_deposit: Int = 0,
    val rebuy: Int = 0,
    val urge: Int = 0,
    val cancel_detail: Int = 0,
    val order_check: Int = 0,
    val check_cancel: Int = 0,
    val delivery: Int = 0,
    val again_delivery: Int = 0
) : Serializable, Parcelable {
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
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(log)
        dest.writeInt(edit)
        dest.writeInt(cancel)
        dest.writeInt(apply_cancel)
        dest.writeInt(confirm)
        dest.writeInt(delete)
        dest.writeInt(appraise)
        dest.writeInt(check_close)
        dest.writeInt(pay)
        dest.writeInt(pay_rest)
        dest.writeInt(pay_deposit)
        dest.writeInt(rebuy)
        dest.writeInt(urge)
        dest.writeInt(cancel_detail)
        dest.writeInt(order_check)
        dest.writeInt(check_cancel)
        dest.writeInt(delivery)
        dest.writeInt(again_delivery)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionList> = object : Parcelable.Creator<ActionList> {
            override fun createFromParcel(source: Parcel): ActionList = ActionList(source)
            override fun newArray(size: Int): Array<ActionList?> = arrayOfNulls(size)
        }
    }
}

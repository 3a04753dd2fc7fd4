package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A way to pay an order, by id: appccb/ccbb2b (bank card, with the bank's merchant data), ccbsft
 * (posted to the bank's page), mybank (loan), credit and deposit (with the available amount).
 */
data class PayInfoData(
    val id: String = "",
    val available_amt: String = "",
    val deposit: String = "",
    val ccbpay_merchantid: String = "",
    val ccbpay_posid: String = "",
    val ccbpay_branchid: String = "",
    val ccbpay_publickey: String = "",
    val ccbpay_fzinfo: String = "",
    val mac: String = "",
    val thirdSysID: String = "",
    val txCode: String = "",
    val data: String = "",
    val auth: String = "",
    val mybank_on: Int = 0,
    var mybank_agree: Int = 0,
    val mybank_activate_tips: String? = null,
    val pay_desc: String? = null
) : Serializable, Parcelable {
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(available_amt)
        writeString(deposit)
        writeString(ccbpay_merchantid)
        writeString(ccbpay_posid)
        writeString(ccbpay_branchid)
        writeString(ccbpay_publickey)
        writeString(ccbpay_fzinfo)
        writeString(mac)
        writeString(thirdSysID)
        writeString(txCode)
        writeString(data)
        writeString(auth)
        writeInt(mybank_on)
        writeInt(mybank_agree)
        writeString(mybank_activate_tips)
        writeString(pay_desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayInfoData> = object : Parcelable.Creator<PayInfoData> {
            override fun createFromParcel(source: Parcel): PayInfoData = PayInfoData(source)
            override fun newArray(size: Int): Array<PayInfoData?> = arrayOfNulls(size)
        }
    }
}

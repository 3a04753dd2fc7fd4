/*
 * Holds six VAT invoice strings and moves them through Android Parcels: writeToParcel writes them
 * in declaration order, and CREATOR rebuilds an instance through the Parcel constructor, which
 * reads them back in that same order.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable

import com.bennyhuo.kotlin.deepcopy.annotations.DeepCopy

import java.io.Serializable

import kotlin.jvm.JvmField

@DeepCopy
data class InvoiceVatMain(
        var bankaccount: String,
        var bankname: String,
        var company_address: String,
        var company_name: String,
        var company_phone: String,
        var registration_number: String
) : Parcelable, Serializable {
    /**
     * Reads the six strings in the order writeToParcel wrote them; a null read becomes an empty
     * string so the non-null fields stay valid.
     */
    constructor(source: Parcel) : this(
		source.readString() ?: "",
		source.readString() ?: "",
		source.readString() ?: "",
		source.readString() ?: "",
		source.readString() ?: "",
		source.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(bankaccount)
        writeString(bankname)
        writeString(company_address)
        writeString(company_name)
        writeString(company_phone)
        writeString(registration_number)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, as Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceVatMain> = object : Parcelable.Creator<InvoiceVatMain> {
            override fun createFromParcel(source: Parcel): InvoiceVatMain = InvoiceVatMain(source)
            override fun newArray(size: Int): Array<InvoiceVatMain?> = arrayOfNulls(size)
        }
    }
}

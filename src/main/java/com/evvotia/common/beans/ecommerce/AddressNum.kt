/*
 * One saved delivery address that moves between Android components through a Parcel: writeToParcel
 * flattens it, and CREATOR rebuilds it with the Parcel constructor. It is also Serializable.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import com.bennyhuo.kotlin.deepcopy.annotations.DeepCopy
import java.io.Serializable
import kotlin.jvm.JvmField

@DeepCopy
data class AddressNum(
        val addr: String,//收货地址
        val addr_id: Int,
        val area: String,
        val area_name: String,
        val customer_id: String,
        val def_addr: Int,
        val mobile: String,
        val name: String, // 收货人
        val number: String,
        val tel: String,
        val user_id: String,
        val zip: String) : Parcelable, Serializable {
	// Missing strings in the parcel are read as empty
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
		source.readString() ?: "",
		source.readString() ?: "",
		source.readString() ?: ""
	)

	/**
	 * Zero tells Android the parcel holds no file descriptors or other special objects.
	 */
	override fun describeContents() = 0

	/**
	 * A Parcel stores values without field names, so these writes must follow the constructor's
	 * read order exactly. If two writes are swapped, the constructor puts each value into the
	 * other's field, and an Int read against a String slot shifts every later value.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(addr)
		writeInt(addr_id)
		writeString(area)
		writeString(area_name)
		writeString(customer_id)
		writeInt(def_addr)
		writeString(mobile)
		writeString(name)
		writeString(number)
		writeString(tel)
		writeString(user_id)
		writeString(zip)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AddressNum> = object : Parcelable.Creator<AddressNum> {
			override fun createFromParcel(source: Parcel): AddressNum = AddressNum(source)
			override fun newArray(size: Int): Array<AddressNum?> = arrayOfNulls(size)
		}
	}
}

/*
 * Carries seven user identity strings that can be passed either as Serializable or as Parcelable.
 * The Parcel constructor and writeToParcel must handle the fields in the same order, and CREATOR
 * lets Android rebuild instances through that constructor.
 */
package com.evvotia.common.beans.ecommerce

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class UserIdExtendTable(
        val customer_uuid: String,
        val login_account: String,
        val user_id: String,
        val user_uuid: String,
        val cellphone: String,
        val username: String,
        val pic_path: String
) : Serializable, Parcelable {
        /**
         * Reads the strings in declaration order, and any null read becomes an empty string.
         */
        constructor(source: Parcel) : this(
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: "",
                source.readString() ?: ""
        )

        override fun describeContents() = 0

        /**
         * The write order here must match the read order in the Parcel constructor, or values land
         * in the wrong properties.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeString(customer_uuid)
                writeString(login_account)
                writeString(user_id)
                writeString(user_uuid)
                writeString(cellphone)
                writeString(username)
                writeString(pic_path)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UserIdExtendTable> = object : Parcelable.Creator<UserIdExtendTable> {
                        override fun createFromParcel(source: Parcel): UserIdExtendTable = UserIdExtendTable(source)
                        override fun newArray(size: Int): Array<UserIdExtendTable?> = arrayOfNulls(size)
                }
        }
}

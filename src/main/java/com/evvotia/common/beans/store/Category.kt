/*
 * Describes a category that can nest child and unit categories and gives a picker its label
 * through getPickerViewText. It round-trips through a Parcel, with writeToParcel and the Parcel
 * constructor keeping one fixed field order.
 */
package com.evvotia.common.beans.store

import android.os.Parcel
import android.os.Parcelable
import com.contrarywind.interfaces.IPickerViewData

data class Category(
    val children: List<Category>,
    val unitList: List<Category>,
    val id: String,
    val imgAddress: String,
    val name: String,
    val code: String,
    val parentId: String,
    val unit: String,
    val defaultImgAddress: String,
    val parentName: String,
    val specNum: String,
    var unitId: String
) : Parcelable, IPickerViewData {
    /**
     * Puts the spec number in front only when it parses to a positive number. For example, specNum
     * "2" with name "kg" gives "2kg", while "0", "-1" or "abc" give just "kg".
     */
    override fun getPickerViewText(): String {
        return if (specNum == null)
            name
        else {
            if ((specNum.toDoubleOrNull() ?: 0.0) > 0) specNum + name else name
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeList sends each nested Category through the generic value writer, and readList restores
     * it with this class's loader. Keep this order in step with the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(children)
        dest.writeList(unitList)
        dest.writeString(id)
        dest.writeString(imgAddress)
        dest.writeString(name)
        dest.writeString(code)
        dest.writeString(parentId)
        dest.writeString(unit)
        dest.writeString(defaultImgAddress)
        dest.writeString(parentName)
        dest.writeString(specNum)
        dest.writeString(unitId)
    }

    /**
     * Each null string read back becomes an empty string, so every String field is non-null after
     * unparceling.
     */
    constructor(source:Parcel):this(
        children = ArrayList<Category>().also { source.readList(it, Category::class.java.classLoader) },
        unitList = ArrayList<Category>().also { source.readList(it, Category::class.java.classLoader) },
        id = source.readString()?:"",
        imgAddress = source.readString()?:"",
        name = source.readString()?:"",
        code = source.readString()?:"",
        parentId = source.readString()?:"",
        unit = source.readString()?:"",
        defaultImgAddress = source.readString()?:"",
        parentName = source.readString()?:"",
        specNum = source.readString()?:"",
        unitId = source.readString()?:""
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Category> =object : Parcelable.Creator<Category>{
            override fun createFromParcel(source: Parcel): Category {
                return Category(source)
            }

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }
    }
}

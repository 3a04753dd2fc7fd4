/*
 * Top level of a three-level address tree; each entry holds its sub-level in children and shows
 * value in pickers.
 */
package com.evvotia.common.beans.ecommerce

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class Address(
		val id: String,
		val parentId: String,
		val value: String,
		val children: List<AddressCity>
) : Serializable, IPickerViewData {

	override fun getPickerViewText(): String {
		return value
	}
}

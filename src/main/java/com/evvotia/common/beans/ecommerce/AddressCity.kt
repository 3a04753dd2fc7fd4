/*
 * Middle level of the address tree: it sits under Address, holds AddressCounty entries in children
 * and shows value in pickers.
 */
package com.evvotia.common.beans.ecommerce

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class AddressCity(
		val id: String,
		val parentId: String,
		val value: String,
		val children: List<AddressCounty>
) : Serializable, IPickerViewData {

	override fun getPickerViewText(): String {
		return value
	}
}

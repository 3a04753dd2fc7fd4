/*
 * Bottom level of the address tree, with no children; pickers show its value as the label.
 */
package com.evvotia.common.beans.ecommerce

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class AddressCounty(
		val id: String,
		val parentId: String,
		val value: String
) : Serializable, IPickerViewData {

	override fun getPickerViewText(): String {
		return value
	}
}

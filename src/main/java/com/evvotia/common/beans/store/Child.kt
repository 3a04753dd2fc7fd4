/*
 * Tree node, nested through child, that picker views can display.
 */
package com.evvotia.common.beans.store

import com.contrarywind.interfaces.IPickerViewData

data class Child(
    val child: List<Child>,
    val id: String,
    val name: String,
    val parentId: String
): IPickerViewData {
    /**
     * Picker shows only name.
     */
    override fun getPickerViewText(): String {
        return name
    }
}

/*
 * Models one area with its children and parent id, and shows its name as the text in a picker.
 */
package com.evvotia.common.beans.store

import com.contrarywind.interfaces.IPickerViewData

data class AreaData(
        val child: List<Child>,
        val id: String,
        val name: String,
        val parentId: String
) : IPickerViewData {
    override fun getPickerViewText(): String {
        return name;
    }
}

package com.evvotia.common.beans.store

import com.contrarywind.interfaces.IPickerViewData

/**
 * One entry of a dictionary (e.g. the customer types): the label shown and its value.
 */
data class CustomerDict(val label: String, val value: Int) : IPickerViewData {
    override fun getPickerViewText(): String {
        return label
    }
}

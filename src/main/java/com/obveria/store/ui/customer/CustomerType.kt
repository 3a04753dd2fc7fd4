/*
 * Wraps a customer type string so picker views can show it as text.
 */
package com.obveria.store.ui.customer

import com.contrarywind.interfaces.IPickerViewData

data class CustomerType(var type: String) : IPickerViewData {
    override fun getPickerViewText(): String {
        return this.type
    }
}

/*
 * Describes one store so it can be an option in a picker view.
 */
package com.evvotia.common.beans.sellerCenter

import com.contrarywind.interfaces.IPickerViewData

import java.io.Serializable

data class StoreInformationBean(
    val shop_id: String,
    val shop_name: String,
    val seller_id: String,
    val shop_logo: String
) : Serializable, IPickerViewData {
    /**
     * The picker shows shop_name as the row text, while the other fields stay with the chosen
     * item.
     */
    override fun getPickerViewText(): String {
        return shop_name
    }
}

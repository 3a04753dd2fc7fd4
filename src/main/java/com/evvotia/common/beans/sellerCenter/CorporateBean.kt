/*
 * Wraps a corporate name as a serializable picker item; the picker shows the name as is.
 */
package com.evvotia.common.beans.sellerCenter

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class CorporateBean(val corporateName: String) : Serializable, IPickerViewData {

    override fun getPickerViewText(): String {
        return corporateName
    }
}

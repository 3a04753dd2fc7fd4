/*
 * Pairs a license type value with a display name as a serializable picker item; the picker shows
 * only the name.
 */
package com.evvotia.common.beans.sellerCenter

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

data class LicenseTypeBean(
    var licenseTypeName: String,
    val licenseType: String
) : Serializable, IPickerViewData {
    override fun getPickerViewText(): String {
        return licenseTypeName
    }
}

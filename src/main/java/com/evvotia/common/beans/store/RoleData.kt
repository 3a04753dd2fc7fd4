/*
 * Role data that a picker view can list by its name.
 */
package com.evvotia.common.beans.store

import com.contrarywind.interfaces.IPickerViewData

data class RoleData(val createDate: String, val delFlag: String, val functionCode: String, val id: String, val isNewRecord: Boolean, val marketId: String, val name: String, val updateDate: String) : IPickerViewData {
    /**
     * The picker shows each role by its name field.
     */
    override fun getPickerViewText(): String {
        return name
    }
}

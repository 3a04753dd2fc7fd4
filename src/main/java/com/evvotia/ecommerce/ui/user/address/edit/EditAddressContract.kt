/*
 * Defines the two sides of the address-editing screen: the view receives the region tree and save
 * or delete results, and the presenter issues the matching requests.
 */
package com.evvotia.ecommerce.ui.user.address.edit

import android.content.Context

import com.evvotia.common.beans.ecommerce.Address
import com.evvotia.common.beans.ecommerce.CustomerItem
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface EditAddressContract {

    interface View : BaseView {
        fun savedAreaData(data: CustomerItem)
        fun deletedArea()
        fun setAreaData(data: List<Address>)
    }

    interface Presenter : BasePresenter {
        /**
         * area carries the comma-joined region id string built by the picker.
         */
        fun saveAreaData(customer_uuid: String, area: String, addr: String, name: String, mobile: String)
        fun getAllAreaData(context: Context)
        fun deleteAreaData(id: Int)
        fun updateAreaData(customer_uuid: String, addId: Int, area: String, addr: String, name: String, mobile: String)
    }
}

/*
 * Pairs the address screen's view, which receives a loaded Result, with a presenter that requests
 * a page of addresses.
 */
package com.evvotia.ecommerce.ui.user.address

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

/**
 * 功能描述:地址管理契约
 */
interface MyCustomerAddressContract {
    interface View : BaseView {
        fun setAddressData(data: Result)
    }

    interface Presenter : BasePresenter {
        /**
         * Results reach the screen through View.setAddressData.
         */
        fun getAddressData(uuid: String, pageNo: Int, type: String)
    }
}

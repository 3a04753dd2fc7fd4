/*
 * Pairs the property screen's presenter, which fetches account data, with the view that receives
 * it through setProperty.
 */
package com.evvotia.ecommerce.ui.user.property

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface PropertyContract {
    interface Presenter : BasePresenter {
        fun getProperty()
    }

    interface View : BaseView {
        fun setProperty(data: Result)
    }
}

/*
 * Defines both sides of the order message screen: the presenter fetches a page by number, and the
 * view receives that page's messages, which may be null.
 */
package com.evvotia.ecommerce.ui.message.orderMessage

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface OrderMessageContract {
    interface View : BaseView {
        fun setOrderMessage(data: List<Result>?)
    }

    interface Presenter : BasePresenter {
        fun getOrderMessage(page: Int)
    }
}

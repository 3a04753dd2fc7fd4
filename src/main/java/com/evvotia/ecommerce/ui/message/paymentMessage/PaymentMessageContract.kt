/*
 * Pairs a presenter that fetches one page by number with a view that receives that page, where a
 * null or empty list ends paging.
 */
package com.evvotia.ecommerce.ui.message.paymentMessage

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

/**
 * ClassName: PaymentMessageContract
 */
interface PaymentMessageContract {
    interface Presenter : BasePresenter {
        fun getReadOrderMessage(page: Int)
    }

    interface View : BaseView {
        fun setReadPaymentMessage(data: List<Result>?)
    }
}

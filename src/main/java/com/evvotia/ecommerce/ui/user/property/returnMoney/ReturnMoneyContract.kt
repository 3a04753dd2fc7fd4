/*
 * Declares the two-way interface between the repayment screen and its presenter. The presenter
 * takes an amount or payment ID, and the view receives the order Result or a status string.
 */
package com.evvotia.ecommerce.ui.user.property.returnMoney

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface ReturnMoneyContract {
    interface View : BaseView {
        fun getPayIdSuccess(data: Result)
        fun returnMoneySuccess(status: String)
    }

    interface Presenter : BasePresenter {
        fun getReturnMoneyPayId(money: Double)
        fun getPaymentResult(payment_id: String)
    }
}

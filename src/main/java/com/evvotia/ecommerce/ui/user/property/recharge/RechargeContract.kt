/*
 * Pairs the recharge presenter with its view. Each presenter request reports back through one View
 * callback: accounts, the recharge response, or a payment status.
 */
package com.evvotia.ecommerce.ui.user.property.recharge

import com.evvotia.common.beans.ecommerce.RechargeResult
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface RechargeContract {
    interface View : BaseView {
        fun depositAccountData(data: List<RechargeResult>)
        fun rechargeSuccess(status: String)
        fun getPayIdSuccess(data: Result)
    }

    interface Presenter : BasePresenter {
        fun getDepositAccount()
        fun recharge(money: Float)
        fun getPaymentResult(payment_id:String)
    }
}

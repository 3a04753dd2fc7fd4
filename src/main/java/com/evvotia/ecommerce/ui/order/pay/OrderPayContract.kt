/*
 * Declares the pay screen's presenter and view pair: the presenter starts a balance payment, a
 * payment-result lookup or a payment-order creation, and the view gets each outcome through its
 * own callback, plus closeView to end the screen.
 */
package com.evvotia.ecommerce.ui.order.pay

import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.beans.ecommerce.WSDData
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

import java.util.ArrayList

interface OrderPayContract {
    interface Presenter : BasePresenter{
        fun payBalance(payment_id: String, pay_app_id: String, money: Double, deposit_password: String?, user_id: String, tids: String)
        fun getPaymentResult(payment_id: String)
        fun createPaymentOrder(userId: String, userName: String, money: Double, tids: String, turn_to_all: String)
    }

    interface View : BaseView{
        fun payBalanceSuccess()
        fun wsdInfoResult(data: WSDData, paymentId: String)
        fun paymentResult(status: String)
        fun closeView()
        /**
         * fullMoney gets the caller's turn_to_all value unchanged, while id and data come from the
         * newly created payment.
         */
        fun createPaymentOrderSuccess(id: String, tid: String, money: Double, data: ArrayList<PayInfoData>, fullMoney: String)
    }
}

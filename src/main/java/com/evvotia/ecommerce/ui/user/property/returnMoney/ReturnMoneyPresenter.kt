/*
 * Sends the two repayment requests through the shared e-commerce Retrofit API and returns the
 * parsed results to the view. Each call shows loading first, and onFail and onComplete both hide
 * it.
 */
package com.evvotia.ecommerce.ui.user.property.returnMoney

import com.evvotia.common.beans.ecommerce.PayResult
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

class ReturnMoneyPresenter(private val view:ReturnMoneyContract.View) : ReturnMoneyContract.Presenter{
    override fun getReturnMoneyPayId(money: Double) {
        view.showLoading()

        // The method name "customer.credit.repay", channel "appccb", current user ID and amount
        // are sent together.
        RetrofitFactory.getEcommerceRequestApi().returnMoney("customer.credit.repay","appccb",Util.getUserId(),money)
                .enqueue(object :CustomRequestCallback<Result>{
                    // The Result, which carries merchant, branch and order IDs, is handed straight
                    // to the view to start payment.
                    override fun onParse(data: Result) {
                        view.getPayIdSuccess(data)
                    }

                    // On failure the message is shown and loading is hidden here as well as in
                    // onComplete.
                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        view.hideLoading()
                    }

                    override fun onComplete() {
                        view.hideLoading()
                    }
                })


    }

    override fun getPaymentResult(payment_id: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().getPaymentResult("payment.bill.get",payment_id)
                .enqueue(object :CustomRequestCallback<PayResult>{
                    override fun onParse(data: PayResult) {
                        // The raw status is passed on for the view to compare; a null status
                        // throws.
                        view.returnMoneySuccess(data.status!!)
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        view.hideLoading()
                    }

                    override fun onComplete() {
                        view.hideLoading()
                    }
                })
    }

}

/*
 * Each method sends one request through RetrofitFactory's e-commerce API and passes the parsed
 * body to the view. Deposit accounts go to depositAccountData, the recharge response goes to
 * getPayIdSuccess, and a payment bill's status goes to rechargeSuccess. On failure the message is
 * shown, and both onFail and onComplete hide the loading indicator. recharge and getPaymentResult
 * show that indicator first; getDepositAccount does not.
 */
package com.evvotia.ecommerce.ui.user.property.recharge

import com.evvotia.common.beans.ecommerce.PayResult
import com.evvotia.common.beans.ecommerce.RechargeResult
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

class RechargePresenter(private val view: RechargeContract.View) : RechargeContract.Presenter {
    override fun getDepositAccount() {
        RetrofitFactory.getEcommerceRequestApi().getDepositAccount(
            "user.shop.deposit",
            Util.getCustomerId()
        ).enqueue(object : CustomRequestCallback<List<RechargeResult>> {
            override fun onParse(data: List<RechargeResult>) {
                view.depositAccountData(data)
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

    /**
     * Sends money as a Float together with the fixed arguments 1 and "appccb"; the returned Result
     * goes to getPayIdSuccess.
     */
    override fun recharge(money: Float) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().recharge(
            "payment.deposit.app.recharge",
            Util.getUserId(), money, 1, "appccb"
        ).enqueue(object : CustomRequestCallback<Result> {
            override fun onParse(data: Result) {
                view.getPayIdSuccess(data)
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

    override fun getPaymentResult(payment_id: String) {
        view.showLoading()
        // Only the status field of the returned PayResult reaches the view.
        RetrofitFactory.getEcommerceRequestApi().getPaymentResult("payment.bill.get", payment_id)
            .enqueue(object : CustomRequestCallback<PayResult> {
                override fun onParse(data: PayResult) {
                    view.rechargeSuccess(data.status)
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

/*
 * Runs the pay screen's three network calls and turns each response into calls on the view. Every
 * method shows loading first, enqueues an ecommerce API request named by a method string, then
 * sends the parsed body to a view callback or a failure message to showMsg. Loading is hidden in
 * both onFail and onComplete, so a failure clears it without relying on onComplete.
 */
package com.evvotia.ecommerce.ui.order.pay

import android.util.Log

import com.evvotia.common.beans.ecommerce.PayResult
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

/**
 * Keeps a reference to the view and calls it from every request callback.
 */
class OrderPayPresenter (private val view: OrderPayContract.View): OrderPayContract.Presenter {

    override fun payBalance(payment_id: String, pay_app_id: String, money: Double, deposit_password: String?, user_id: String, tids: String) {
        view.showLoading()
        RetrofitFactory
            .getEcommerceRequestApi()
            .payBalance("payment.trade.pay", payment_id,pay_app_id, money, deposit_password,user_id,tids)
            .enqueue(object :CustomRequestCallback<PayResult>{
                override fun onParse(data: PayResult) {
                    // A password means a balance payment, which is reported as done directly;
                    // without one, the response's QR-code creation data and its payment_id go to
                    // the view for a further step.
                    if (deposit_password != null){
                        view.payBalanceSuccess()
                    }else{
                        view.wsdInfoResult(data.mybank_payment_trade_qrcode_create_response,data.payment_id)
                    }
                }
                override fun onFail(msg: String) {
                    Log.d("yzs","onFail:"+msg)
                    // Either of these server messages means the order must be paid again, so a
                    // fixed re-pay message is shown and the screen is closed; any other message is
                    // shown unchanged.
                    if (msg.contains("请勿重复支付") ||msg.contains("请重新对订单进行支付") ){
                        view.showMsg("请重新对订单进行支付!")
                        view.closeView()
                    }else{
                        view.showMsg(msg)
                    }
                    view.hideLoading()
                }
                override fun onComplete() {
                    view.hideLoading()
                }
            })
    }

    override fun getPaymentResult(payment_id: String) {
        view.showLoading()
        RetrofitFactory
            .getEcommerceRequestApi()
            .getPaymentResult("payment.bill.get", payment_id)
            .enqueue(object : CustomRequestCallback<PayResult> {
                override fun onParse(data: PayResult) {
                    view.paymentResult(data.status)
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

    override fun createPaymentOrder(userId: String, userName: String, money: Double, tids: String, turn_to_all: String) {
        view.showLoading()
        RetrofitFactory
            .getEcommerceRequestApi()
            .createPaymentOrder("payment.bill.create",userId,userName,money,tids,1,turn_to_all)
            .enqueue(object :CustomRequestCallback<Result>{
                override fun onParse(data: Result) {
                    // tids, money and turn_to_all are passed back from this method's own
                    // arguments; only payment_id and pay_app_id come from the server.
                    view.createPaymentOrderSuccess(data.payment_id,tids,money,data.pay_app_id,turn_to_all)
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

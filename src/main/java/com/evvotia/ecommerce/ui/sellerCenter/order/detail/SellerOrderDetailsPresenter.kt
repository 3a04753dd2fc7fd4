/*
 * Drives the seller order detail screen by turning view requests into asynchronous API calls and
 * reporting the results back through SellerOrderDetailsContract.View. Each method names a remote
 * operation with a fixed method string, passes the order id or payment fields, and enqueues a
 * CustomRequestCallback. A parsed success goes to a view method specific to that action. Failures
 * hide the loading indicator and show the message, and completion hides loading again. Apart from
 * the view reference the presenter holds no state, so its methods can be called in any order.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.detail

import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import retrofit2.Call
import retrofit2.Response

class SellerOrderDetailsPresenter(private val view: SellerOrderDetailsContract.View) :
        SellerOrderDetailsContract.Presenter {
    /**
     * Unlike the other actions, this one does not call showLoading first, yet its fail and
     * complete handlers still call hideLoading, so any indicator the caller showed is cleared
     * here.
     */
    override fun getOrderDetails(tid: String) {
        RetrofitFactory.getEcommerceRequestApi().getSellerOrderDetails("trade.market.seller.trade.get", tid)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        view.setOrderDetailsData(data)

                    }

                    override fun onFail(msg: String) {
                        view.hideLoading()
                        view.showMsg(msg)
                    }


                    override fun onComplete() {
                        view.hideLoading()
                    }
                })
    }

    /**
     * The payment_id and pay_app_id come from the server response, while tids, money and
     * turn_to_all are passed back from the arguments, so the view gets the whole payment context
     * in one call.
     */
    override fun createPaymentOrder(userId: String, userName: String, money: Double, tids: String, turn_to_all: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
                .createPaymentOrder("payment.bill.create", userId, userName, money, tids, 1, turn_to_all)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        view.createPaymentOrderSuccess(data.payment_id, tids, money, data.pay_app_id, turn_to_all)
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
     * The API call takes tid before userId, the reverse of this method's parameter order, so the
     * two must be kept matched if either signature changes.
     */
    override fun confirmReceipt(userId: String, tid: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().confirmReceipt("trade.confirm", tid, userId)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        view.confirmReceiptSuccess()
                    }

                    override fun onFail(msg: String) {
                        view.hideLoading()
                        view.showMsg(msg)
                    }


                    override fun onComplete() {
                        view.hideLoading()
                    }
                })
    }

    /**
     * The view is told which tid was deleted rather than given the response body, so it can act on
     * that entry without another fetch.
     */
    override fun deleteOrder(tid: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().deleteOrder("trade.update.delete", tid, 1)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        view.orderDeleteSuccess(tid)
                    }

                    override fun onFail(msg: String) {
                        view.hideLoading()
                        view.showMsg(msg)
                    }


                    override fun onComplete() {
                        view.hideLoading()
                    }
                })
    }

    /**
     * The response is typed as String and its content is ignored; success alone triggers
     * orderCheckSuccess with the tid passed in.
     */
    override fun checkOrder(tid: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().checkOrder("trade.market.seller.trade.check", tid)
                .enqueue(object : CustomRequestCallback<String> {
                    override fun onParse(data: String) {
                        view.orderCheckSuccess(tid)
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
     * As with checkOrder, only success matters here; deliverySuccess receives the caller's tid,
     * not anything from the response.
     */
    override fun delivery(tid: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().delivery("trade.market.seller.trade.delivery.do", tid)
                .enqueue(object : CustomRequestCallback<String> {
                    override fun onParse(data: String) {
                        view.deliverySuccess(tid)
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
     * fullMoney is never sent to the server; it is only carried through to showPayDialog alongside
     * the amount the server returns.
     */
    override fun getConfinePayMoney(tids: String,fullMoney: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().getConfinePayMoney("trade.payment.waitpay", tids)
            .enqueue(object : CustomRequestCallback<String> {
                override fun onParse(data: String) {
                    // An empty response skips the dialog, so the user only sees loading disappear;
                    // for example, a body of "" shows nothing, while "12.50" opens the dialog with
                    // that amount.
                    if (data.isNotEmpty()){
                        view.showPayDialog(data, fullMoney,tids)
                    }
                    view.hideLoading()
                }

                override fun onFail(msg: String) {
                    view.hideLoading()
                    view.showMsg(msg)
                }


                override fun onComplete() {
                    view.hideLoading()
                }
            })
    }
}

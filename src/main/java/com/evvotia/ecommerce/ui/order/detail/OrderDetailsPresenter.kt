/*
 * Sends order-detail requests through the shared ecommerce Retrofit API and forwards each outcome
 * to the contract view. Every method builds one request with a fixed method string, enqueues it,
 * and handles it in an anonymous CustomRequestCallback. In each callback, onParse passes the
 * result to a view method, onFail shows the error text, and onComplete hides loading. All methods
 * except getOrderDetails call showLoading before enqueueing. The presenter keeps no state of its
 * own; tids, money, fullMoney and turnToAll are captured by the callbacks and handed back to the
 * view unchanged.
 */
package com.evvotia.ecommerce.ui.order.detail

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

class OrderDetailsPresenter(private val view: OrderDetailsContract.View) : OrderDetailsContract.Presenter {
    override fun getOrderDetails(tid: String) {
        // Unlike the other methods, this one does not call showLoading, yet its callback still
        // hides loading on failure and on completion.
        RetrofitFactory.getEcommerceRequestApi().getOrderDetails(
            method = "trade.get.rowextends",
            add_extend_fields = "refunds_total",
            tid = tid
        ).enqueue(object : CustomRequestCallback<Result> {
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
     * userId and userName are sent as user_id and user_name; turnToAll goes out as turn_to_all
     * and is passed back unchanged to the view.
     */
    override fun createPaymentOrder(
        userId: String,
        userName: String,
        money: Double,
        tids: String,
        turnToAll: String
    ) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().createPaymentOrder(
            method = "payment.bill.create",
            user_id = userId,
            user_name = userName,
            money = money,
            tids = tids,
            get_sft = 1,
            turn_to_all = turnToAll
        ).enqueue(object : CustomRequestCallback<Result> {
            override fun onParse(data: Result) {
                // The view receives payment_id and pay_app_id from the server result together with
                // the tids, money and turnToAll the caller passed in, so the new bill's
                // identifiers arrive paired with the original request values.
                view.createPaymentOrderSuccess(data.payment_id, tids, money, data.pay_app_id, turnToAll)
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

    override fun confirmReceipt(userId: String, tid: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().confirmReceipt(
            method = "trade.confirm",
            tid = tid,
            user_id = userId
        ).enqueue(object : CustomRequestCallback<Result> {
            override fun onParse(data: Result) {
                view.confirmReceiptSuccess()
            }

            // Here a failure hides loading and shows the message, like getOrderDetails and
            // createPaymentOrder.
            override fun onFail(msg: String) {
                view.hideLoading()
                view.showMsg(msg)
            }

            override fun onComplete() {
                view.hideLoading()
            }

        })
    }

    override fun deleteOrder(tid: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().deleteOrder(
            method = "trade.update.delete",
            tid = tid,
            disabled = 1
        ).enqueue(object : CustomRequestCallback<Result> {
            override fun onParse(data: Result) {
                // Passes back the tid the request was made for rather than anything read from the
                // result, so the view knows which order was deleted.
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

    override fun getConfinePayMoney(tids: String, fullMoney: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
            .getConfinePayMoney(
                method = "trade.payment.waitpay",
                tid = tids
            )
            .enqueue(object : CustomRequestCallback<String> {
                override fun onParse(data: String) {
                    // Empty data skips showPayDialog and only hides loading. Any non-empty string
                    // opens the dialog, with fullMoney and tids passed through exactly as the
                    // caller gave them.
                    if (data.isNotEmpty()) {
                        view.showPayDialog(data, fullMoney, tids)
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

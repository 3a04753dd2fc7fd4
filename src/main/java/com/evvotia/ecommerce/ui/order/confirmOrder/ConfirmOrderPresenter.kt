/*
 * Sends the order-confirmation requests through the ecommerce API and forwards the results to the
 * view. Each call names its server method by a string, runs asynchronously via enqueue, and
 * reports through a CustomRequestCallback. A parsed reply goes to the matching View callback. On
 * failure the view shows the message and hides its loading state.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

class ConfirmOrderPresenter(private val view: ConfirmOrderContract.View) : ConfirmOrderContract.Presenter {


    override fun createOrder(user_id: String, user_name: String, payment_type: String, mode: String, book_type: Int, trade_goods: String, invoice_list: String) {
        // "trade.add" selects order creation; this overload sends the invoices as one string.
        RetrofitFactory.getEcommerceRequestApi().createOrder("trade.add", user_id, user_name, payment_type, mode, book_type, trade_goods, invoice_list)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        view.createOrderOk(data)
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        view.hideLoading()
                    }

                    // On success, hideLoading is not called here; the view's callback gets
                    // control.
                    override fun onComplete() {
                    }

                })
    }

    override fun createOrder(user_id: String, user_name: String, payment_type: String, mode: String, book_type: Int, trade_goods: String, need_invoice: String, invoice_type: String, invoice_title: String, invoice_content: String, invoice_vat: String, invoice_address: String, invoice_content_detail: String) {
        // Same "trade.add" call, with each invoice field sent separately.
        RetrofitFactory.getEcommerceRequestApi().createOrder("trade.add", user_id, user_name, payment_type, mode, book_type, trade_goods, need_invoice, invoice_type, invoice_title, invoice_content, invoice_vat, invoice_address, invoice_content_detail)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        view.createOrderOk(data)
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        view.hideLoading()
                    }

                    override fun onComplete() {
                    }

                })

    }

    override fun createPaymentOrder(userId: String, userName: String, money: Double, tids: String) {
        // The trailing 1 and "0" are fixed for every payment bill.
        RetrofitFactory.getEcommerceRequestApi().createPaymentOrder("payment.bill.create", userId, userName, money, tids, 1, "0")
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        // tids and money are echoed from the request, not read from the reply. A
                        // null pay_app_id becomes an empty list.
                        view.createPaymentOrderSuccess(data.payment_id, tids, money, data.pay_app_id ?: arrayListOf())
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        view.hideLoading()
                    }

                    override fun onComplete() {
                    }

                })
    }
}

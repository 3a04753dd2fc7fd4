/*
 * Implements the seller order list presenter: each method sends one asynchronous request through
 * RetrofitFactory's ecommerce API and forwards the parsed result to the View. The first argument
 * names the server method. Every action except the list fetch shows loading first, and every
 * failure shows the server message and hides loading.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.list

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

class SellerOrderListPresenter(private val view: SellerOrderListContract.View) : SellerOrderListContract.Presenter {

    override fun getOrderListData(
        status: Int, pageNo: Int, owner_customer_id: String?, user_id: String?,
        owner_customer_type: String?, tid: String?, paymentId: String?,
        shopName: String?, receiverName: String?, receiverMobile: String?,
        createdTimeStart: String?, createdTimeEnd: String?, cat_id: String?
    ) {
        // The page size is fixed at 10, and pageNo picks the page. This method never calls
        // showLoading, but onFail and onComplete still hide it.
        RetrofitFactory.getEcommerceRequestApi().getSellerOrderListData(
            "trade.market.seller.trade", status, pageNo, 10,
            checkNull(tid), checkNull(paymentId), checkNull(shopName), checkNull(receiverMobile), checkNull(receiverName), checkNull(createdTimeStart),
            checkNull(createdTimeEnd), checkNull(cat_id)
        )
            .enqueue(object : CustomRequestCallback<Result> {
                // The list is handed over as it is, and setOrderData accepts a nullable list.
                override fun onParse(data: Result) {
                    view.setOrderData(data.list)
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
     * Maps both null and an empty string to null so that blank filter fields are sent as null:
     * checkNull("") gives null, while checkNull("A1") gives "A1".
     */
    private fun checkNull(str: String?): String? {
        return if (str == null || str.isEmpty()) null else str
    }

    override fun createPaymentOrder(userId: String, userName: String, money: Double, tids: String, turn_to_all: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
            .createPaymentOrder("payment.bill.create", userId, userName, money, tids, 1, turn_to_all)
            .enqueue(object : CustomRequestCallback<Result> {
                override fun onParse(data: Result) {
                    // payment_id and pay_app_id come from the response, while tids, money and
                    // turn_to_all are echoed from the request so the View can start payment with
                    // them.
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

    override fun confirmReceipt(userId: String, tid: String, position: Int) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
            .confirmReceipt("trade.confirm", tid, userId)
            .enqueue(object : CustomRequestCallback<Result> {
                override fun onParse(data: Result) {
                    // The position comes from the caller, not from the response, so it must still
                    // point at the same list item when the reply arrives.
                    view.confirmReceiptSuccess(position)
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

    override fun deleteOrder(tid: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
            .deleteOrder("trade.update.delete", tid, 1)
            .enqueue(object : CustomRequestCallback<Result> {
                override fun onParse(data: Result) {
                    // The response body is not read, and success is reported with the tid that was
                    // sent.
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
            .getConfinePayMoney("trade.payment.waitpay", tids)
            .enqueue(object : CustomRequestCallback<String> {
                override fun onParse(data: String) {
                    // An empty amount opens no dialog and shows no message, so loading is simply
                    // hidden. fullMoney is never sent to the server and is only passed through to
                    // showPayDialog.
                    if (data.isNotEmpty()) {
                        view.showPayDialog(data, fullMoney, tids)
                    }
                    view.hideLoading()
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

    override fun delivery(tid: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
            .delivery("trade.market.seller.trade.delivery.do", tid)
            .enqueue(object : CustomRequestCallback<String> {
                override fun onParse(data: String) {
                    // The returned string is ignored, so reaching onParse alone counts as a
                    // successful delivery.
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

}

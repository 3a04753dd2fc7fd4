/*
 * Turns each seller order action into one enqueued request on the ecommerce API, each tagged with
 * a fixed method name string, and reports the outcome to the view. Every method except
 * getOrderDetails calls view.showLoading before enqueueing. Every callback hides loading in both
 * onFail and onComplete and shows the failure message in onFail. In onParse it hands the parsed
 * result, or the caller's own arguments, to a success method on the view. The only state held is
 * the view reference.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.edit

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

class SellerOrderEditPresenter(private val view: SellerOrderEditContract.View) : SellerOrderEditContract.Presenter {

    /**
     * Unlike the other methods this one does not call showLoading, yet its callbacks still call
     * hideLoading; the whole parsed Result goes to the view unchanged.
     */
    override fun getOrderDetails(tid: String) {
        RetrofitFactory.getEcommerceRequestApi()
            .getSellerOrderDetails("trade.market.seller.trade.get", tid)
            .enqueue(object : CustomRequestCallback<Result> {
                override fun onFail(msg: String) {
                    view.hideLoading()
                    view.showMsg(msg)
                }

                override fun onComplete() {
                    view.hideLoading()
                }

                override fun onParse(data: Result) {
                    view.setOrderDetailsData(data)
                }
            })
    }

    /**
     * A fixed 1 is sent between tids and turn_to_all.
     */
    override fun createPaymentOrder(
        userId: String,
        userName: String,
        money: Double,
        tids: String,
        turn_to_all: String
    ) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().createPaymentOrder(
            "payment.bill.create",
            userId,
            userName,
            money,
            tids,
            1,
            turn_to_all
        )
            .enqueue(object : CustomRequestCallback<Result> {


                override fun onParse(data: Result) {
                    // payment_id and pay_app_id come from the response, while tids, money and
                    // turn_to_all are echoed from this call's arguments, so the view receives
                    // everything needed for the next payment step in one call.
                    view.createPaymentOrderSuccess(data.payment_id, tids, money,data.pay_app_id,turn_to_all)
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
     * 确认收货
     */
    override fun confirmReceipt(userId: String, tid: String) {
        view.showLoading()
        // The API takes tid before userId, the reverse of this method's parameter order, so keep
        // the positions straight when editing.
        RetrofitFactory.getEcommerceRequestApi().confirmReceipt("trade.confirm", tid, userId)
            .enqueue(object : CustomRequestCallback<Result> {


                override fun onParse(data: Result) {
                    view.confirmReceiptSuccess()
                }

                // The failure message is shown to the user here, as in onFail in
                // createPaymentOrder.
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
     * 删除订单
     */
    override fun deleteOrder(tid: String) {
        view.showLoading()
        // A fixed 1 is sent with the tid. On success the same tid is reported back, so the view
        // knows which order was removed.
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
     * 订单确认
     */

    override fun checkOrder(tid: String) {
        view.showLoading()
        // The response is typed as a plain String and its content is ignored; success reports only
        // the tid that was checked.
        RetrofitFactory.getEcommerceRequestApi().checkOrder(
            "trade.market.seller.trade.check",
            tid
        ).enqueue(object : CustomRequestCallback<String> {
            override fun onParse(data: String) {
                view.orderCheckSuccess(tid)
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
     * 卖家修改订单总价和其他
     */
    override fun editSellerOrder(
        tids: String,
        deliveryInfo: String,
        tradeTotalFee: String,
        orderData: String
    ) {
        view.showLoading()
        // Only tids, tradeTotalFee and orderData are forwarded to the request.
        RetrofitFactory.getEcommerceRequestApi().editSellerOrder(
            "trade.market.seller.trade.edit",
            tids,
            tradeTotalFee,
            orderData
        )
            .enqueue(object : CustomRequestCallback<String> {
                override fun onParse(data: String) {
                    // The raw response string is passed straight to the view, and loading is
                    // hidden here as well as in onComplete.
                    view.orderEditSuccess(data)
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


}

/*
 * Implements the order list presenter. Each request goes through the ecommerce API from
 * RetrofitFactory, with a method-name string as the first argument, and every result is routed
 * back to the view. All calls except the list fetch show loading first, and hideLoading is called
 * from both onFail and onComplete. The presenter keeps no state beyond the view. Values such as
 * position, tids, money and fullMoney are captured by the callback objects and handed back to the
 * view on success.
 */
package com.evvotia.ecommerce.ui.order.list

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

class OrderListPresenter(private val view: OrderListContract.View) : OrderListContract.Presenter {
    override fun getOrderListData(status: Int, pageNo: Int, owner_customer_id: String?, user_id: String?
                                  , owner_customer_type: String?, tid: String?, paymentId: String?, shopName: String?
                                  , receiverName: String?, receiverMobile: String?, createdTimeStart: String?, createdTimeEnd: String?
                                  ,cat_id : String?) {
        // The page size is fixed at 10. Optional filters pass through checkNull, so an empty
        // string is sent the same way as an absent one. Unlike the other calls, this one does not
        // call showLoading first.
        RetrofitFactory.getEcommerceRequestApi()
                .getOrderListData("trade.get.by.all", status, pageNo, 10, owner_customer_id
                        , user_id, 1, owner_customer_type, checkNull(tid), checkNull(paymentId)
                        , checkNull(shopName), checkNull(receiverName), checkNull(receiverMobile)
                        , checkNull(createdTimeStart), checkNull(createdTimeEnd),checkNull(cat_id))
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        // data.list is handed over as-is, which is why setOrderData accepts a
                        // nullable list.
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
     * Both null and "" map to null, while any non-empty string, even whitespace, is returned
     * unchanged.
     */
    private fun checkNull(str: String?): String? {
        return if (str.isNullOrEmpty())
            null
        else
            str

    }

    override fun createPaymentOrder(userId: String, userName: String, money: Double, tids: String, turn_to_all:String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
                .createPaymentOrder("payment.bill.create", userId, userName, money
                        , tids, 1,turn_to_all)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        // The server supplies payment_id and pay_app_id, while tids, money and
                        // turn_to_all are echoed from this call's arguments.
                        view.createPaymentOrderSuccess(data.payment_id, tids, money, data.pay_app_id,turn_to_all)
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
                        // The position comes from the caller and is echoed back so the view can
                        // update that row.
                        view.confirmReceiptSuccess(position)
                    }

                    override fun onFail(msg: String) {
                        // Failure is shown to the user here, as in the order list and payment
                        // paths.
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
                        // The tid of the deleted order is echoed back so the view can find the
                        // entry to remove.
                        view.orderDeleteSuccess(tid)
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
    override fun getConfinePayMoney(tids: String, fullMoney: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
                .getConfinePayMoney("trade.payment.waitpay",tids)
                .enqueue(object : CustomRequestCallback<String> {
                    override fun onParse(data: String) {
                        // An empty response shows no dialog and only hides loading. Otherwise the
                        // response becomes confineMoney beside the caller's fullMoney.
                        if (data.isNotEmpty()) {
                            view.showPayDialog(data, fullMoney,tids)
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

}

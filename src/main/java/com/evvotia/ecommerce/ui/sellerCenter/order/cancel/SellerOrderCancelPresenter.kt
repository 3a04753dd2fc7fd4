/*
 * Relays the seller's order-cancel screen actions to the ecommerce request API and hands each
 * response back to the view. Each method sends one asynchronous request, tagged with a fixed
 * method string, and passes the parsed data to a matching view callback. Every failure shows the
 * message and then hides the loading indicator, while onComplete does nothing. The presenter holds
 * no state beyond its view, so its methods can be called in any order.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.cancel

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.ReturnMoneyResult
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

/*
 * Description: 卖家商城取消订单的Presenter
 */
class SellerOrderCancelPresenter(private val view: SellerOrderCancelContract.View) : SellerOrderCancelContract.Presenter {

    override fun getCancelDetail(tid: String){
        RetrofitFactory.getEcommerceRequestApi()
                .getCancelDetail("trade.market.seller.trade.cancel.detail", tid)
                .enqueue(object : CustomRequestCallback<ReturnMoneyResult> {
                    override fun onParse(data: ReturnMoneyResult) {
                        // Only the first entry of the returned list is shown, together with the
                        // trade data from the same response.
                        view.getCancelOrderDetail(data.list!![0],data.systrade_trade)
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        // The success path does not call hideLoading here, so only failures clear
                        // the indicator from this class.
                        view.hideLoading()
                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun checkCancelOrder(tid: String, agree: String, shop_reject_reason: String) {
        RetrofitFactory.getEcommerceRequestApi()
                .checkCancelOrder("trade.market.seller.trade.cancel.check",tid,agree,shop_reject_reason)
                .enqueue(object : CustomRequestCallback<String> {
                    // Routing depends on the reason string the caller passed, not on the agree
                    // value or the response. An empty reason goes to checkCancelSuccess, and any
                    // text, such as "out of stock", goes to RefuseCheckCancelSuccess.
                    override fun onParse(data: String) {
                        // 没有拒绝理由表示同意取消
                        if(shop_reject_reason.isEmpty()){
                            view.checkCancelSuccess(data)
                        }else{
                            view.RefuseCheckCancelSuccess(data)
                        }
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        view.hideLoading()
                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun getCancelReasonType() {
        RetrofitFactory.getEcommerceRequestApi()
                .getSellerCancelReasonType("trade.market.seller.trade.cancel.type")
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        // Only the cancel_reason_type field of the result reaches the view.
                        view.getCancelReasonTypeSuccess(data.cancel_reason_type)
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        view.hideLoading()
                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun cancelOrder(tid: String, cancel_reason: String, other_reason: String) {
        RetrofitFactory.getEcommerceRequestApi()
                .cancelSellerOrder("trade.market.seller.trade.cancel.add",tid,cancel_reason,other_reason)
                .enqueue(object : CustomRequestCallback<String> {
                    override fun onParse(data: String) {
                        // The response string is passed on unchanged, with no check on its
                        // content.
                        view.cancelOrderSuccess(data)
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

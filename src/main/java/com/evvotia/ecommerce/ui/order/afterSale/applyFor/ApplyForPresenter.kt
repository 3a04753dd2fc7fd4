/*
 * Fetches one page of 10 orders for the apply list, forwards the goods list to the view, and shows
 * and hides its loading indicator.
 */
package com.evvotia.ecommerce.ui.order.afterSale.applyFor

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

class ApplyForPresenter(private val view: ApplyForContract.View) : ApplyForContract.Presenter {
    // Counts the requests, so that a reply to one that a newer request has replaced is dropped.
    private var latest = 0

    override fun getApplyAfterSaleOrderData(pageNo: Int, ownerCustomerId: String?) {
        val request = ++latest
        view.showLoading()
        // Only one owner is ever sent: the current user's id when no customer is selected,
        // otherwise only ownerCustomerId. The status arguments are fixed values.
        RetrofitFactory.getEcommerceRequestApi()
                .getAfterSaleOrderListData("trade.get.orderall", "FINISHED", pageNo, 10,
                        if (ownerCustomerId != null) null else Util.getUserId(),
                        ownerCustomerId,
                        "", "PAID,WAIT_PAY_REST,WAIT_PAY,WAIT_PAY_DEPOSIT")
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        if (request == latest) view.setOrderData(data.list)
                    }

                    // A failure reports the message without calling setOrderData, so the list is
                    // left as it was.
                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        view.hideLoading()
                        if (request == latest) view.loadFail()
                    }

                    override fun onComplete() {
                        view.hideLoading()
                    }
                })
    }
}

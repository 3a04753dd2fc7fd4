/*
 * Requests one page of trade messages for the id from Util.getUserId, ten per page, newest created
 * first, and passes the list to the view's setOrderMessage.
 */
package com.evvotia.ecommerce.ui.message.orderMessage

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomAllowNullRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

class OrderMessagePresenter(private val view: OrderMessageContract.View) : OrderMessageContract.Presenter {
    override fun getOrderMessage(page: Int) {
        RetrofitFactory.getEcommerceRequestApi().getReadOrderMessage("user.message.list",
                Util.getUserId(), "trade", "app", "created_time desc",
                page, 10)
                .enqueue(object : CustomAllowNullRequestCallback<List<Result>> {
                    // This only calls super, so the view is not told, and hasMore stays as it was.
                    override fun onNoDataSuccess() {
                        super.onNoDataSuccess()
                    }

                    override fun onParse(data: List<Result>?) {
                        view.setOrderMessage(data)
                    }

                    // A failure shows the message text and hides the loading indicator, and the
                    // list stays unchanged.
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

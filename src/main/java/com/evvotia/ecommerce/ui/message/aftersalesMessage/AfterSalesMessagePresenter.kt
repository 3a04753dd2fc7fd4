/*
 * Requests one page of the user's after-sale messages and forwards the outcome to the view, hiding
 * the loading state on failure and on completion.
 */
package com.evvotia.ecommerce.ui.message.aftersalesMessage

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomAllowNullRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

class AfterSalesMessagePresenter(private val view:AfterSalesMessageContract.View):AfterSalesMessageContract.Presenter {
    override fun getReadAfterSalesMessage(page: Int) {
        // Fixed query: type "aftersale", newest first by created_time, 10 per page; page is passed
        // through unchanged, so numbering follows the view, which starts at 1.
        RetrofitFactory.getEcommerceRequestApi().getReadOrderMessage("user.message.list", Util.getUserId(), "aftersale", "app", "created_time desc", page, 10)
                .enqueue(object : CustomAllowNullRequestCallback<List<Result>> {
                    // Null data is passed on as is; the view treats null or empty as the end of
                    // paging.
                    override fun onParse(data: List<Result>?) {
                        view.setReadAfterSalesMessage(data)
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

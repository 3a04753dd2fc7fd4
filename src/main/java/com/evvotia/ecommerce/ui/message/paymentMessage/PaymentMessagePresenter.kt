/*
 * Fetches one page of payment messages for the current user and hands the result or the error to
 * the view.
 */
package com.evvotia.ecommerce.ui.message.paymentMessage

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomAllowNullRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

/**
 * ClassName: PaymentMessagePresenter
 */
class PaymentMessagePresenter(private val view: PaymentMessageContract.View) : PaymentMessageContract.Presenter {
    override fun getReadOrderMessage(page: Int) {
        // Asks for the given page with a page size of 10, sorted by "created_time desc".
        RetrofitFactory.getEcommerceRequestApi()
                .getReadOrderMessage("user.message.list", Util.getUserId(), "pay", "app", "created_time desc", page, 10)
                .enqueue(object : CustomAllowNullRequestCallback<List<Result>> {
                    override fun onParse(data: List<Result>?) {
                        // data may be null; it is forwarded unchanged, and the view treats null
                        // like an empty page.
                        view.setReadPaymentMessage(data)
                    }

                    // On failure no page is delivered, so the view's list and hasMore stay as they
                    // were.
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

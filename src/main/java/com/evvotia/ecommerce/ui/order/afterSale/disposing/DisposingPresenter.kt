/*
 * Requests one page of ten after-sale goods through the ecommerce API. It shows loading first and
 * hides it on failure or completion. Parsed results are passed to the view, and a failure delivers
 * nothing to it.
 */
package com.evvotia.ecommerce.ui.order.afterSale.disposing

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

class DisposingPresenter(private val view: DisposingContract.View) :
    DisposingContract.Presenter {
    override fun getAfterSaleList(user_id: String, status: String, is_evaluate: String, pageNo: Int) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
            .getAfterSaleList(
                "aftersales.list.get",
                user_id,
                status,
                is_evaluate,
                pageNo,
                10
            )
            .enqueue(object : CustomRequestCallback<Result> {
                override fun onParse(data: Result) {
                    // The list may be null, and the view treats that as the end of data.
                    view.setAfterSaleData(data.list)
                }

                override fun onFail(msg: String) {
                    view.hideLoading()
                }

                override fun onComplete() {
                    view.hideLoading()

                }

            })
    }
}

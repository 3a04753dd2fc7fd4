/*
 * Asks the ecommerce API for one page of ten statement entries and passes the list and total count
 * to the view, or on failure a message and a failure signal.
 */
package com.evvotia.ecommerce.ui.user.property.shopStatement

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

class StatementPresenter(private val view: StatementContract.View) : StatementContract.Presenter {
    override fun getStatement(type: String, page: Int, vid: String, startTime: Int, endTime: Int) {
        view.showLoading()
        // The fragment's method argument is sent as list_type, while the method parameter is
        // fixed.
        RetrofitFactory.getEcommerceRequestApi().getShopStatement(page_size = 10, method = "customer.deposit.flow", ns_version = "v2", vid = vid, page_no = page, list_type = type, start_time = startTime, end_time = endTime)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        // A null list becomes an empty one, so the view still gets the count.
                        view.setData(data.list ?: mutableListOf(), data.count)
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        // Loading is hidden here and again in onComplete.
                        view.hideLoading()
                        view.loadFail()
                    }

                    override fun onComplete() {
                        view.hideLoading()
                    }
                })
    }

}

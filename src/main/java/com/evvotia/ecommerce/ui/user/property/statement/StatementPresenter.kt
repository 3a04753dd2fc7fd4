/*
 * Fetches one page of statements for the view. It calls showLoading first, then calls setData with
 * the rows and total count, or showMsg and loadFail on failure, and hides loading afterwards.
 */
package com.evvotia.ecommerce.ui.user.property.statement

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

class StatementPresenter(private val view: StatementContract.View) : StatementContract.Presenter{
    override fun getStatement(type: String, page: Int, uuid: String, startTime: Int, endTime: Int) {
        view.showLoading()
        // The method name "customer.flow.get" is fixed; the caller's type, page and time bounds
        // are passed through unchanged.
        RetrofitFactory.getEcommerceRequestApi().getStatement("customer.flow.get",uuid, type, page, 10, startTime, endTime).enqueue(object : CustomRequestCallback<Result>{
            override fun onParse(data: Result) {
                // list must be non-null here; count becomes the total that setData compares
                // against.
                view.setData(data.list!!, data.count)
            }

            override fun onFail(msg: String) {
                view.showMsg(msg)
                view.hideLoading()
                view.loadFail()
            }

            override fun onComplete() {
                view.hideLoading()
            }
        })
    }

}

/*
 * Loads one page of customer addresses through the ecommerce request API and hands the outcome to
 * the bound view. Each call first shows loading and then enqueues the request. The parsed Result
 * goes to setAddressData, and a failure message goes to showMsg. Loading is hidden in onComplete.
 */
package com.evvotia.ecommerce.ui.user.address

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

/**
 * 功能描述:地址Presenter
 */
class MyCustomerAddressPresenter :
    MyCustomerAddressContract.Presenter {

    private val view: MyCustomerAddressContract.View

    constructor(view: MyCustomerAddressContract.View) {
        this.view = view
    }

    override fun getAddressData(uuid: String, pageNo: Int, type: String) {
        view.showLoading()
        // The caller's type, page number and uuid are sent together with a fixed method name, an
        // empty string argument and a page size of 10.
        val result = RetrofitFactory.getEcommerceRequestApi()
            .getAddressData(
                "user.address.getAllAddr",
                type,
                "",
                pageNo,
                10,
                uuid
            )
        val callback = object : CustomRequestCallback<Result> {
            override fun onParse(data: Result) {
                view.setAddressData(data)
            }

            override fun onFail(msg: String) {
                view.showMsg(msg)
            }

            override fun onComplete() {
                view.hideLoading()
            }
        }
        result.enqueue(callback)
    }
}

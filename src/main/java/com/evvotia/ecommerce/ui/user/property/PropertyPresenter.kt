/*
 * Fetches the customer's account deposit data for the property screen and hands it to the view.
 * Success passes the Result to setProperty, and failure shows the error message. The loading
 * indicator is hidden from both onFail and onComplete, so the view's spinner closes however the
 * request ends.
 */
package com.evvotia.ecommerce.ui.user.property

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

class PropertyPresenter(private val view: PropertyContract.View) : PropertyContract.Presenter {

    override fun getProperty() {
        RetrofitFactory.getEcommerceRequestApi()
                .getDeposit("customer.account.get", Util.getUserId())
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        view.setProperty(data)
                    }

                    override fun onFail(msg: String) {
                        view.hideLoading()
                        view.showMsg(msg)
                    }

                    override fun onComplete() {
                        view.hideLoading()
                    }
                })

    }


}

/*
 * Handles the urge-delivery reply: on a parsed reply or a failure it hides the loading indicator
 * and shows the returned text as a message; onComplete does nothing.
 */
package com.evvotia.ecommerce.ui.order.detail

import com.evvotia.common.network.CustomRequestCallback

internal class UrgeCallback(private val listener: OrderDetailsItemClickListener) : CustomRequestCallback<String> {
    override fun onParse(data: String) {
        listener.activity.hideLoading()
        listener.activity.showMsg(data)
    }

    override fun onFail(msg: String) {
        listener.activity.hideLoading()
        listener.activity.showMsg(msg)
    }

    override fun onComplete() {

    }
}

/*
 * Drives the home screen: each call starts a request and forwards its result to the view.
 * getHomePageInfo shows loading, fetches index data and splits it into the recommended goods,
 * banner and goods type lists; getOrderCarNum fetches the cart count for the current user;
 * getConfig triggers a component call.
 */
package com.evvotia.ecommerce.ui.main

import com.billy.cc.core.component.CC
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

class MainPresenter(private val view : MainContract.View) : MainContract.Presenter {

    override fun getHomePageInfo() {

        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().getIndexData("site.app.index", "index-app.html").enqueue(object : CustomRequestCallback<Result> {
            override fun onParse(data: Result) {

                // onComplete also hides loading; null lists become empty ones so the view always
                // receives a list.
                view.hideLoading()

                view.setCommendGoods(data.wap_ad_items ?: arrayListOf())
                view.setBanner(data.wap_top_slider ?: arrayListOf())
                view.setGoodsType(data.wap_goods_type ?: arrayListOf())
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

    override fun getOrderCarNum() {
        RetrofitFactory.getEcommerceRequestApi().getIndexNumData("trade.cart.getCount", Util.getUserId()).enqueue(object : CustomRequestCallback<Result> {
            override fun onParse(data: Result) {
                view.setNum(data)
            }

            // Failure only hides loading, so the cart count keeps whatever the view showed before.
            override fun onFail(msg: String) {
                view.hideLoading()
            }

            override fun onComplete() {
            }
        })
    }

    override fun getConfig() {
        // The component's getConfig action fills Util's config (units, ship times, custom tags).
        CC.obtainBuilder("ecommerce").setActionName("getConfig").build().call()
    }

}

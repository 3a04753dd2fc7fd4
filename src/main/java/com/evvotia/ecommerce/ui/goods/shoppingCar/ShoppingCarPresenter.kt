/*
 * Runs the cart screen's delete and list requests and reports their results to
 * ShoppingCarContract.View. Each request shows loading first, and a failure shows the message and
 * hides loading.
 */
package com.evvotia.ecommerce.ui.goods.shoppingCar

import com.evvotia.common.beans.ecommerce.CartResult
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

class ShoppingCarPresenter(private val view: ShoppingCarContract.View) : ShoppingCarContract.Presenter {

    override fun deleteCarGoods(cartId: String) {
        view.showLoading()
        // On success the view is told that deletion finished; onComplete also hides loading.
        RetrofitFactory.getEcommerceRequestApi().deleteCarGoods("trade.cart.delete", Util.getUserId(), cartId, "cart")
                .enqueue(object : CustomRequestCallback<Any> {
                    override fun onParse(data: Any) {
                        view.deleteCarGoodsComplete()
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

    override fun getShoppingCarListData() {
        view.showLoading()

        RetrofitFactory.getEcommerceRequestApi().getShoppingCarListData("trade.cart.getCartInfo", true, Util.getUserId(), "owner")
                .enqueue(object : CustomRequestCallback<CartResult> {
                    override fun onParse(data: CartResult) {
                        // The view gets the shop list, an amount equal to totalPrice plus
                        // totalPostFee (e.g. 100 + 8 = 108), and the whole result. onComplete is
                        // empty here, so in this method only the failure path hides loading.
                        view.setShoppingCarData(data.resultCartData, data.totalCart.totalPrice + data.totalCart.totalPostFee, data)
                    }

                    override fun onComplete() {
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        view.hideLoading()
                    }
                })
    }
}

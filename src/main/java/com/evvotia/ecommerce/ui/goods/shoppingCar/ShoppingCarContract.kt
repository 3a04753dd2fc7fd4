/*
 * Pairs a cart presenter, which loads the cart and deletes entries by cart id, with a view that
 * receives the loaded groups, a total price and the deletion result.
 */
package com.evvotia.ecommerce.ui.goods.shoppingCar

import com.evvotia.common.beans.ecommerce.CartResult
import com.evvotia.common.beans.ecommerce.ResultCarData
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface ShoppingCarContract {
    interface Presenter : BasePresenter {
        fun getShoppingCarListData()

        fun deleteCarGoods(cartId: String)
    }

    interface View : BaseView {
        fun setShoppingCarData(data: ArrayList<ResultCarData>, totalPrice: Double, result: CartResult)
        fun deleteCarGoodsComplete()
    }
}

/*
 * Drives the goods detail screen by sending one enqueued request per contract method through
 * RetrofitFactory's ecommerce API and routing each callback back to the view. Each request names
 * its server method with a fixed string such as "item.get" or "trade.cart.add". The collect, SKU
 * and details calls use Util.userId, while the two cart methods take the user id as a parameter.
 * Methods that start with view.showLoading call hideLoading in both onFail and onComplete;
 * getComment and getGoodsSku show no loading and leave onComplete empty. The presenter holds no
 * state beyond the view, so each call stands alone.
 */
package com.evvotia.ecommerce.ui.goods.detail

import com.evvotia.common.beans.ecommerce.CartResult
import com.evvotia.common.beans.ecommerce.CommentResult
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.SkuData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

/**
 * Holds only the view reference; every callback below calls into it directly, with no check that
 * the screen is still shown.
 */
class GoodsDetailsPresenter(private val view: GoodsDetailsContract.View) :
        GoodsDetailsContract.Presenter {

    /**
     * Fetches comments for itemId with fixed arguments passed as they are, so every call asks for
     * the same page shape.
     */
    override fun getComment(itemId: Int) {
        RetrofitFactory.getEcommerceRequestApi()
                .getCommentList(
                        "rate.order.list",
                        itemId,
                        1,
                        1,
                        20
                ).enqueue(object : CustomRequestCallback<CommentResult> {

                    override fun onParse(data: CommentResult) {
                        // A null list from the server becomes an empty ArrayList, so setComment
                        // never receives null.
                        view.setComment(data.list ?: ArrayList(), data)
                    }

                    // Only hides loading; unlike the other failure paths, no message is shown.
                    override fun onFail(msg: String) {
                        view.hideLoading()
                    }

                    // A success with no data still calls setComment, with an empty list and a
                    // fresh CommentResult, so the view is updated in both success cases.
                    override fun onNoDataSuccess() {
                        super.onNoDataSuccess()

                        view.setComment(ArrayList(), CommentResult())
                    }

                    override fun onComplete() {}

                })
    }

    /**
     * Adds itemId to the current user's collection with the type "goods". onParse ignores the
     * Boolean result, so the view learns of success only through hideLoading and of failure
     * through showMsg.
     */
    override fun addCollect(itemId: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
                .addCollect("user.itemcollect.add", Util.userId, itemId, "goods")
                .enqueue(object : CustomRequestCallback<Boolean> {
                    override fun onParse(data: Boolean) {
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

    /**
     * Mirrors addCollect for removal; the response body is typed as Any and ignored.
     */
    override fun deleteCollect(itemId: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
                .deleteCollect("user.itemcollect.del", Util.userId, itemId)
                .enqueue(object : CustomRequestCallback<Any> {

                    override fun onParse(data: Any) {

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

    /**
     * Forwards every argument unchanged, in the order declared, to "trade.cart.add"; mode only
     * decides which view callback runs on success.
     */
    override fun addShopCar(
            objType: String,
            mode: String,
            userId: String,
            quantity: Float,
            skuId: Int,
            additionalService: String,
            expectDeliveryDate: Long,
            agentPrice: String,
            agreementPrice: String,
            freeNum: String,
            wastage: String,
            dispatchPrice: String,
            dispatchType: String,
            addressNum: String,
            owner: String,
            ageInDays: String
    ) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
                .addShopCar(
                        "trade.cart.add",
                        objType,
                        mode,
                        userId,
                        quantity,
                        skuId,
                        additionalService,
                        expectDeliveryDate,
                        agentPrice,
                        agreementPrice,
                        freeNum,
                        wastage,
                        dispatchPrice,
                        dispatchType,
                        addressNum,
                        owner,
                        ageInDays
                )
                .enqueue(object : CustomRequestCallback<CartResult> {
                    override fun onParse(data: CartResult) {
                        // For example, mode "fastcart" hands the CartResult to fastBuyComplete,
                        // while any other mode calls addCarComplete and drops the result.
                        if (mode == "fastcart") {
                            view.fastBuyComplete(data)
                        } else {
                            view.addCarComplete()
                        }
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

    /**
     * Sends the same server method name as addShopCar, but through updateShopCarGoods with cartId
     * ahead of the other fields. Only agentPrice is rewritten before sending, and the Result goes
     * to updateCarComplete.
     */
    override fun updateShopCarGoods(
            cartId: String,
            objType: String,
            mode: String,
            userId: String,
            quantity: Float,
            skuId: Int,
            additionalService: String,
            expectDeliveryDate: Long,
            agentPrice: String,
            agreementPrice: String,
            freeNum: String,
            wastage: String,
            dispatchPrice: String,
            dispatchType: String,
            addressNum: String,
            owner: String,
            ageInDays: String
    ) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi()
                .updateShopCarGoods(
                        "trade.cart.add",
                        cartId,
                        objType,
                        mode,
                        userId,
                        quantity,
                        skuId,
                        additionalService,
                        expectDeliveryDate,
                        // a zero agent price is sent as empty
                        if (agentPrice == "0.0") "" else agentPrice,
                        agreementPrice,
                        freeNum,
                        wastage,
                        dispatchPrice,
                        dispatchType,
                        addressNum,
                        owner,
                        ageInDays
                )
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        view.updateCarComplete(data)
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

    /**
     * Loads the item's SKU list without showing loading. onFail still calls hideLoading, so a SKU
     * failure also ends a loading state that another call, such as getGoodsDetails, started.
     */
    override fun getGoodsSku(itemId: Int) {
        RetrofitFactory.getEcommerceRequestApi()
                .getGoodsSkuData("item.sku.list", Util.userId, itemId)
                .enqueue(object : CustomRequestCallback<List<SkuData>> {
                    override fun onParse(data: List<SkuData>) {
                        view.setGoodsSku(data)
                    }

                    override fun onFail(msg: String) {
                        view.showMsg(msg)
                        view.hideLoading()
                    }

                    override fun onComplete() {}

                })
    }


    /**
     * Loads the item's details for Util.userId; setGoodsDetails runs from onParse, and hideLoading
     * runs from onComplete or onFail.
     */
    override fun getGoodsDetails(itemId: Int) {
        view.showLoading()

        RetrofitFactory.getEcommerceRequestApi().getGoodsDetailsData("item.get", itemId, Util.userId)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        view.setGoodsDetails(data)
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


}

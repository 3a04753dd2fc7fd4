/*
 * Defines the contract between the goods detail screen and its presenter. The presenter is asked
 * to load details, SKUs and comments by an integer item id, and to add or update cart entries and
 * add or remove favourites. The view receives each loaded result, or each completion, through its
 * own callback.
 */
package com.evvotia.ecommerce.ui.goods.detail

import com.evvotia.common.beans.ecommerce.CartResult
import com.evvotia.common.beans.ecommerce.CommentResult
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.SkuData
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface GoodsDetailsContract {

    interface View : BaseView {

        fun setGoodsDetails(data: Result)

        fun setGoodsSku(data: List<SkuData>)

        /**
         * Receives the comment entries together with the CommentResult they came from.
         */
        fun setComment(data: List<GoodsInfo>, result: CommentResult)

        /**
         * Carries no data, unlike updateCarComplete, which is handed a Result.
         */
        fun addCarComplete()

        fun updateCarComplete(data: Result)

        /**
         * Receives a CartResult rather than a Result.
         */
        fun fastBuyComplete(data: CartResult)
    }

    interface Presenter : BasePresenter {

        fun getGoodsDetails(itemId: Int)

        fun getGoodsSku(itemId: Int)

        fun getComment(itemId: Int)

        /**
         * 添加购物车
         *
         * @param userId 用户ID
         * @param quantity 商品数量
         * @param additionalService 附加服务
         * @param expectDeliveryDate 期望送货日期
         * @param agreementPrice 协议价格
         * @param dispatchType 快递类型
         * @param addressNum 地址编号
         */
        fun addShopCar(objType: String, mode: String, userId: String, quantity: Float, skuId: Int, additionalService: String, expectDeliveryDate: Long, agentPrice: String, agreementPrice: String, freeNum: String, wastage: String, dispatchPrice: String, dispatchType: String, addressNum: String, owner: String, ageInDays: String)

        /**
         * 更新购物车
         */
        fun updateShopCarGoods(cartId: String, objType: String, mode: String, userId: String, quantity: Float, skuId: Int, additionalService: String, expectDeliveryDate: Long, agentPrice: String, agreementPrice: String, freeNum: String, wastage: String, dispatchPrice: String, dispatchType: String, addressNum: String, owner: String, ageInDays: String)

        /**
         * Takes the item id as a String, unlike the Int ids used by the loading methods.
         */
        fun addCollect(itemId: String)

        fun deleteCollect(itemId: String)
    }
}

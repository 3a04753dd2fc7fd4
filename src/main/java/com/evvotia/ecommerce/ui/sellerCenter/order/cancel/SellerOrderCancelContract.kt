/*
 * Pairs a close-order presenter with its view: the Presenter issues cancel, reason-list, review
 * and detail requests, and the View receives each result through a matching success callback.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.cancel

import com.evvotia.common.beans.ecommerce.CancelReasonType
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface SellerOrderCancelContract {

    interface View : BaseView {


        fun cancelOrderSuccess(status: String)

        fun getCancelReasonTypeSuccess(data: CancelReasonType)

        fun checkCancelSuccess(tid: String)

        fun RefuseCheckCancelSuccess(tid: String)

        fun getCancelOrderDetail(data: GoodsInfo,tradeData:GoodsInfo)

    }

    interface Presenter : BasePresenter {



        /**
         * The activity passes the selected reason's value as cancel_reason and the typed
         * explanation as other_reason.
         */
        fun cancelOrder(tid: String, cancel_reason: String, other_reason: String)

        fun getCancelReasonType()

        fun checkCancelOrder(tid: String, agree: String, shop_reject_reason: String)

        fun getCancelDetail(tid:String)


    }


}

/*
 * Pairs a view and presenter for cancelling an order: the presenter submits the reason, reason
 * type, image and role, uploads single images, and hands the view the first GoodsInfo returned on
 * success.
 */
package com.evvotia.ecommerce.ui.order.cancel

import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

import io.reactivex.Observable

import java.io.File

interface OrderCancelContract {

    interface View : BaseView {

        /**
         * 申请取消成功
         */
        fun cancelOrderSuccess(status: GoodsInfo)
    }

    interface Presenter : BasePresenter {

        /**
         * 申请取消订单
         */
        fun cancelOrder(tid: String, user_id: String, cancel_reason: String, cancel_reason_type: Int, image_file: String,role: String)

        fun uploadImg(file: File) : Observable<ECommerceData<Result>>
    }
}

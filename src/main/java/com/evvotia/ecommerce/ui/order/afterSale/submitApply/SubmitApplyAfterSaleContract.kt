/*
 * Pairs a view and presenter for an after-sales application: the presenter posts the application
 * and uploads single images, and passes the returned after-sales number to the view on success.
 */
package com.evvotia.ecommerce.ui.order.afterSale.submitApply

import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

import io.reactivex.Observable

import java.io.File

interface SubmitApplyAfterSaleContract {

    interface View : BaseView {


        /**
         * 申请售后成功
         */
        fun applyAfterSaleSuccess(aftersales_bn: String)
    }

    interface Presenter : BasePresenter {


        /**
         * 申请售后
         */
        fun applyAfterSale(
                tid: String,
                oid: String,
                user_id: String,
                reason: String,
                description: String,
                evidence_pic: String)


        /**
         * The upload comes back as an Observable instead of going through the view, so the caller
         * subscribes and handles each result or error itself.
         */
        fun uploadImg(file: File): Observable<ECommerceData<Result>>

    }
}

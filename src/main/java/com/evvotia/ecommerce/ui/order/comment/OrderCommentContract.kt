/*
 * Pairs the order-comment screen's view, which is only told when a submission succeeds, with a
 * presenter that submits an order rating, appends a follow-up comment and uploads one image file
 * as an Observable.
 */
package com.evvotia.ecommerce.ui.order.comment

import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

import io.reactivex.Observable

import java.io.File

class OrderCommentContract {

    interface View : BaseView {

        fun commentSuccess()
    }

    interface Presenter : BasePresenter {

        fun comment(
            tid: String, rate_data: String, user_id: String, tally_score: Int, attitude_score: Int, delivery_speed_score: Int
        )

        fun addComment(tid: String, rate_id: String, user_id: String, content: String, pic: String)

        fun uploadImg(file: File): Observable<ECommerceData<Result>>
    }
}

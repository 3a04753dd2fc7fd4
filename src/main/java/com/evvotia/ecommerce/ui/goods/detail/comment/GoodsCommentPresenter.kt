/*
 * Fetches one page of reviews for an item through the Retrofit API and hands the result to the
 * view. A parsed reply goes to setComment, with a null list replaced by an empty one. A failure
 * goes to loadFail.
 */
package com.evvotia.ecommerce.ui.goods.detail.comment

import com.evvotia.common.beans.ecommerce.CommentResult
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

class GoodsCommentPresenter(private val view: GoodsCommentContract.View) : GoodsCommentContract.Presenter {

    override fun getComment(itemId: Int, page_no: Int, page_size: Int) {
        RetrofitFactory.getEcommerceRequestApi()
                .getCommentList("rate.order.list", itemId, 1, page_no, page_size)
                .enqueue(object : CustomRequestCallback<CommentResult> {
                    override fun onParse(data: CommentResult) {
                        view.setComment(data.list ?: arrayListOf(), data.count)
                    }

                    // Nothing happens on completion; the view updates its own state in setComment
                    // and loadFail.
                    override fun onComplete() {
                    }

                    override fun onFail(msg: String) {
                        view.loadFail()
                    }
                })
    }
}

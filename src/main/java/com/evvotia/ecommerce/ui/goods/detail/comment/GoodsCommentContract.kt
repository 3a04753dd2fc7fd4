package com.evvotia.ecommerce.ui.goods.detail.comment

import com.evvotia.common.beans.ecommerce.Count
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

/**
 * Contract between the goods comment list screen and its presenter.
 */
interface GoodsCommentContract {
    interface Presenter : BasePresenter {
        /**
         * page_no starts at 1 and page_size is the number of comments per request.
         */
        fun getComment(itemId: Int, page_no: Int, page_size: Int)
    }

    interface View : BaseView {
        fun setComment(data: List<GoodsInfo>, total: Count)

        /**
         * A page request failed: the refresh stops, and a later page is asked for again next time.
         */
        fun loadFail()
    }
}

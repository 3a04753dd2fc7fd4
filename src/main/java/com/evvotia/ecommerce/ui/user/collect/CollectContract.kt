/*
 * Pairs the collect screen's view and presenter: the presenter loads pages and deletes items by
 * id, and it reports results through the view's two callbacks.
 */
package com.evvotia.ecommerce.ui.user.collect

import com.evvotia.common.beans.ecommerce.ItemCollect
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface CollectContract {
    interface View : BaseView {
        fun deleteCollect()
        fun setCollectListData(d: List<ItemCollect>, count: Int)

        /**
         * A page request failed: the refresh stops, and a later page is asked for again next time.
         */
        fun loadFail()
    }

    interface Presenter : BasePresenter {
        fun deleteCollect(itemId: String)
        fun getCollectList(page: Int)
    }
}

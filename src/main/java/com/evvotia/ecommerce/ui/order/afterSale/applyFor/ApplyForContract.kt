/*
 * Pairs the apply list view with its presenter, which fetches one page of orders, optionally for a
 * customer, and returns the goods through setOrderData.
 */
package com.evvotia.ecommerce.ui.order.afterSale.applyFor

import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface ApplyForContract {
    interface View : BaseView {
        fun setOrderData(data: List<GoodsInfo>?)

        /**
         * A page request failed: the refresh stops, and a later page is asked for again next time.
         */
        fun loadFail()
    }

    interface Presenter : BasePresenter {
        fun getApplyAfterSaleOrderData(pageNo: Int, ownerCustomerId: String?)
    }
}

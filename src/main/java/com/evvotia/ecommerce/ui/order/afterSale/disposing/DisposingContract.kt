/*
 * Pairs a presenter that fetches one page of after-sale goods by user, status and evaluation flag
 * with a view that receives that page, possibly null.
 */
package com.evvotia.ecommerce.ui.order.afterSale.disposing

import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface DisposingContract {
    interface View : BaseView {
        fun setAfterSaleData(data: List<GoodsInfo>?)
    }

    interface Presenter : BasePresenter {
        fun getAfterSaleList(user_id: String, status: String, is_evaluate: String, pageNo: Int)
    }
}

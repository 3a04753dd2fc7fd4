package com.evvotia.ecommerce.ui.user.property.shopStatement

import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface StatementContract {
    interface View : BaseView {
        fun setData(data: List<GoodsInfo>, total: Int)

        /**
         * A page request failed: the refresh stops, and a later page is asked for again next time.
         */
        fun loadFail()
    }

    interface Presenter : BasePresenter {
        /**
         * startTime and endTime are whole seconds, matching the bounds posted by the month picker.
         */
        fun getStatement(type: String, page: Int, uuid: String, startTime: Int, endTime: Int)
    }
}

package com.evvotia.ecommerce.ui.user.property.shopStatement

import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface StatementContract {
    interface View : BaseView {
        fun setData(data: List<GoodsInfo>, total: Int)
    }

    interface Presenter : BasePresenter {
        /**
         * startTime and endTime are whole seconds, matching the bounds posted by the month picker.
         */
        fun getStatement(type: String, page: Int, uuid: String, startTime: Int, endTime: Int)
    }
}

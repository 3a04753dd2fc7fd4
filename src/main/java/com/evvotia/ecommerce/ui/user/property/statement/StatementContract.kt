/*
 * Pairs a view that receives a page of GoodsInfo with a total count and a presenter that requests
 * a statement by type, page, uuid and start and end times.
 */
package com.evvotia.ecommerce.ui.user.property.statement

import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface StatementContract {
    interface View:BaseView{
        fun setData(data:List<GoodsInfo>,total:Int)
        /**
         * A page request failed: the refresh stops, and a later page is asked for again next time.
         */
        fun loadFail()
    }
    interface Presenter:BasePresenter
    {
        fun getStatement(type:String,page:Int,uuid:String,startTime:Int,endTime:Int)
    }
}

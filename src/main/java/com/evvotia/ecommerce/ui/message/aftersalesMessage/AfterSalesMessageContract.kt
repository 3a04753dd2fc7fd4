/*
 * Pairs the after-sale message screen with its presenter: the presenter loads one page by number
 * and hands the list, null allowed, back to the view.
 */
package com.evvotia.ecommerce.ui.message.aftersalesMessage

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface AfterSalesMessageContract{

    interface View:BaseView{
        fun setReadAfterSalesMessage(data:List<Result>?)
    }
    interface Presenter:BasePresenter{
        fun getReadAfterSalesMessage(page:Int)
    }
}

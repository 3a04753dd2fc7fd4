/*
 * The view asks for data through getStoreData, and the presenter answers by calling setData with
 * the plans for the chosen SKU.
 */
package com.evvotia.ecommerce.ui.goods.detail.chooseDate

import com.evvotia.common.beans.ecommerce.SalePlan
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface ChooseDateContract {
    interface View : BaseView {
        fun setData(data: List<SalePlan>)

    }

    interface Presenter : BasePresenter {
        fun getStoreData(goodsId: Int, skuId: Int, startDate: String, endDate: String)
    }
}

/*
 * Declares the edit-order screen's view and presenter pair. The view receives goods details, SKU
 * lists and a completion signal, and the presenter starts the matching requests.
 */
package com.evvotia.ecommerce.ui.order.edit

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.SkuData
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface EditOrderContract {
    interface View : BaseView {
        fun setGoodsDetails(data: Result)
        fun setGoodsSku(data: List<SkuData>)
        /**
         * EditOrderPresenter calls this only after the order update succeeds.
         */
        fun editComplete()
    }

    interface Presenter : BasePresenter {
        //获取商品详细信息
        fun getGoodsDetails(itemId: Int)

        //获取商品规格信息

        fun getGoodsSku(itemId: Int)

        //编辑订单
        fun editOrder(
            tid: String, goods_list: String, need_invoice: Int,
            invoice_address: String,
            invoice_type: String,
            invoice_title: String,
            invoice_content: String,
            invoice_vat: String,
            invoice_content_detail: String
        )
    }
}

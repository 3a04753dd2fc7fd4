/*
 * Pairs a View of callbacks with a Presenter of requests for an order-details screen; each
 * Presenter request names orders by tid or tids, and the View methods carry the matching outcomes,
 * such as orderDeleteSuccess with a deleted tid or showPayDialog with the same tids and fullMoney
 * given to getConfinePayMoney.
 */
package com.evvotia.ecommerce.ui.order.detail

import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

import java.util.ArrayList

interface OrderDetailsContract {

    interface View : BaseView {
        fun setOrderDetailsData(data: Result)
        fun orderDeleteSuccess(tid: String)
        fun confirmReceiptSuccess()
        fun createPaymentOrderSuccess(id: String, tid: String, money: Double, data: ArrayList<PayInfoData>, fullMoney: String)
        fun showPayDialog(confineMoney: String, fullMoney: String, tids: String)
    }

    interface Presenter : BasePresenter {
        fun getOrderDetails(tid: String)
        fun deleteOrder(tid: String)
        fun confirmReceipt(userId: String, tid: String)
        fun createPaymentOrder(userId: String, userName: String, money: Double, tids: String, turn_to_all: String)
        fun getConfinePayMoney(tids: String, fullMoney: String)
    }
}

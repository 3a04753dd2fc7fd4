/*
 * Declares the callbacks between an order details screen and the object that loads and changes
 * that order, using order id strings as keys. The presenter side starts each request; the view
 * side receives the loaded order and a success call for each action, or the amounts needed to show
 * a payment dialog.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.detail

import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView
import java.util.ArrayList

interface SellerOrderDetailsContract{
    interface View : BaseView {
        fun setOrderDetailsData(data: Result)
        fun orderDeleteSuccess(tid: String)
        fun deliverySuccess(tid: String)
        fun confirmReceiptSuccess()
        fun orderCheckSuccess(tid: String)
        fun showPayDialog(confineMoney: String, fullMoney: String, tids: String)
        fun createPaymentOrderSuccess(
                id: String,
                tid: String,
                money: Double,
                data: ArrayList<PayInfoData>,
                fullMoney: String
        )
    }

    interface Presenter : BasePresenter {
        fun getOrderDetails(tid: String)
        fun deleteOrder(tid: String)
        fun delivery(tid: String)
        fun confirmReceipt(userId: String, tid: String)
        fun checkOrder(tid: String)
        /**
         * The listener in this package passes "demo" as userName, "0" as turn_to_all, and payment
         * minus the already-paid fee as money.
         */
        fun createPaymentOrder(userId: String, userName: String, money: Double, tids: String, turn_to_all: String)
        fun getConfinePayMoney(tids: String, fullMoney: String)
    }

}

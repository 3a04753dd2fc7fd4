/*
 * Pairs the view that the order list screen implements with the presenter that runs its requests.
 * Each presenter call answers through a matching view callback. The list fetch goes to
 * setOrderData, payment creation to createPaymentOrderSuccess, receipt confirmation to
 * confirmReceiptSuccess with the caller's position, deletion to orderDeleteSuccess with the tid,
 * and the amount query to showPayDialog.
 */
package com.evvotia.ecommerce.ui.order.list

import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface OrderListContract {
    interface View : BaseView {
        fun setOrderData(data: List<GoodsInfo>?)
        fun createPaymentOrderSuccess(id: String, tid: String, money: Double, data: ArrayList<PayInfoData>, turn_to_all:String)
        fun confirmReceiptSuccess(position: Int)
        fun orderDeleteSuccess(tid: String)
        /**
         * confineMoney is the amount string the server returns for tids, and fullMoney is the
         * caller's value passed through unchanged.
         */
        fun showPayDialog(confineMoney:String,fullMoney:String,tids:String)
    }

    interface Presenter : BasePresenter {
        fun getOrderListData(status: Int, pageNo: Int, owner_customer_id: String?, user_id: String?, owner_customer_type: String?
                             , tid: String?, paymentId: String?, shopName: String?, receiverName: String?, receiverMobile: String?
                             , createdTimeStart: String?, createdTimeEnd: String?,cat_id : String?)

        fun createPaymentOrder(userId: String, userName: String, money: Double, tids: String, turn_to_all:String)

        fun confirmReceipt(userId: String, tid: String, position: Int)

        fun deleteOrder(tid: String)

        fun getConfinePayMoney(tids: String, fullMoney: String)
    }


}

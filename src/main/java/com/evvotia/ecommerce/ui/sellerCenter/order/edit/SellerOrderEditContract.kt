/*
 * Declares the two sides of the seller order edit screen. The presenter loads, edits, checks,
 * deletes and confirms receipt of orders, and it starts payment orders. The view receives each
 * outcome through a matching callback, keyed by the order's tid.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.edit

import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

import java.util.ArrayList

interface SellerOrderEditContract {

    /**
     * Callbacks the presenter invokes once each request finishes.
     */
    interface View :BaseView {

        fun orderCheckSuccess(tid:String)
        fun orderEditSuccess(tid:String)
        fun orderDeleteSuccess(tid:String)
        fun setOrderDetailsData(data : Result)
        /**
         * Gets back the created payment id with its tid and amount, the list of payment details,
         * and the full amount as a string.
         */
        fun createPaymentOrderSuccess(id : String, tid : String, money : Double, data: ArrayList<PayInfoData>,fullMoney:String)
        fun confirmReceiptSuccess()
        fun showPayDialog(confineMoney:String,fullMoney:String,tids:String)

    }

    /**
     * Requests made by the screen. Each one is answered through the View method of the same
     * purpose.
     */
    interface Presenter : BasePresenter {

        fun getOrderDetails(tid : String)
        /**
         * The address, total fee and order data are all passed as strings.
         */
        fun editSellerOrder(tids: String, address: String, tradeTotalFee:String,orderData:String)
        fun createPaymentOrder(userId : String, userName : String, money : Double,
                               tids : String, turn_to_all:String)
        fun confirmReceipt(userId : String , tid :String)
        fun deleteOrder(tid:String)
        fun checkOrder(tid:String)
    }
}

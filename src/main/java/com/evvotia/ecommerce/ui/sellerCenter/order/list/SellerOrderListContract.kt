/*
 * Declares the MVP contract for the seller order list: the Presenter fetches a filtered, paged
 * order list and runs per-order actions, and the View gets each result through a matching
 * callback. The callbacks echo back the identifiers that were passed in (tid, position, tids,
 * money), so the View can update the affected row or continue the payment flow.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.list

import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

import java.util.ArrayList

interface SellerOrderListContract {
    interface Presenter : BasePresenter {
        /**
         * Text filters may be null, and the presenter treats an empty string the same as null.
         */
        fun getOrderListData(
            status: Int, pageNo: Int, owner_customer_id: String?, user_id: String?,
            owner_customer_type: String?, tid: String?, paymentId: String?,
            shopName: String?, receiverName: String?, receiverMobile: String?,
            createdTimeStart: String?, createdTimeEnd: String?, cat_id: String?
        )

        fun createPaymentOrder(userId: String, userName: String, money: Double, tids: String, turn_to_all: String)
        fun confirmReceipt(userId: String, tid: String, position: Int)
        fun deleteOrder(tid: String)
        fun getConfinePayMoney(tids: String, fullMoney: String)
        fun delivery(tid: String)
    }

    interface View : BaseView {
        fun setOrderData(data: List<GoodsInfo>?)
        fun createPaymentOrderSuccess(
            id: String, tid: String, money: Double,
            data: ArrayList<PayInfoData>, turn_to_all: String
        )

        fun confirmReceiptSuccess(position: Int)
        fun orderDeleteSuccess(tid: String)
        fun deliverySuccess(tid: String)
        /**
         * confineMoney is the amount fetched by getConfinePayMoney, while fullMoney and tids are
         * the values passed to that call.
         */
        fun showPayDialog(confineMoney: String, fullMoney: String, tids: String)
    }
}

/*
 * Declares the order-confirmation contract. The Presenter places orders and payment bills. The
 * View receives the results.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

class ConfirmOrderContract {
    interface Presenter : BasePresenter {
        /**
         * Invoice details travel here as one invoice_list string.
         */
        fun createOrder(user_id: String,
                        user_name: String,
                        payment_type: String,
                        mode: String,
                        book_type: Int,
                        trade_goods: String,
                        invoice_list: String)

        /**
         * Invoice details travel here as separate fields, starting with need_invoice.
         */
        fun createOrder(user_id: String,
                        user_name: String,
                        payment_type: String,
                        mode: String,
                        book_type: Int,
                        trade_goods: String,
                        need_invoice: String,
                        invoice_type: String,
                        invoice_title: String,
                        invoice_content: String,
                        invoice_vat: String,
                        invoice_address: String,
                        invoice_content_detail: String)


        fun createPaymentOrder(userId: String, userName: String, money: Double, tids: String)

    }

    interface View : BaseView {

        fun createOrderOk(data: Result)


        /**
         * Gets the new payment id, the order ids and amount that were requested, and the pay info
         * list.
         */
        fun createPaymentOrderSuccess(id: String, tid: String, money: Double, data: ArrayList<PayInfoData>)

    }
}

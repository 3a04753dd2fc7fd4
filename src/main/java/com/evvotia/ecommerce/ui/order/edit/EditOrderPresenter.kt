/*
 * Sends three requests through RetrofitFactory's e-commerce API, each tagged with a method string,
 * and passes the results to the view. Parsed data goes to setGoodsDetails, setGoodsSku or
 * editComplete, and failures go to showMsg. The details and edit requests show a loading indicator
 * and hide it again; the SKU request shows none.
 */
package com.evvotia.ecommerce.ui.order.edit

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.SkuData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.utils.Util

class EditOrderPresenter(val view:EditOrderContract.View) : EditOrderContract.Presenter {
    override fun getGoodsDetails(itemId: Int) {
        view.showLoading()
        // The request is enqueued asynchronously, with the user id read from Util when the call is
        // made.
        RetrofitFactory.getEcommerceRequestApi().getGoodsDetailsData(
            method = "item.get", itemId = itemId, user_id = Util.getUserId()
        ).enqueue(object : CustomRequestCallback<Result> {
            override fun onParse(data: Result) {
                view.setGoodsDetails(data)
            }

            override fun onFail(msg: String) {
                view.showMsg(msg)
            }

            override fun onComplete() {
                view.hideLoading()
            }

        })
    }

    override fun getGoodsSku(itemId: Int) {
        // The arguments are positional: method name, user id, item id.
        RetrofitFactory.getEcommerceRequestApi().getGoodsSkuData(
            "item.sku.list",
            Util.getUserId(),
            itemId
        ).enqueue(object : CustomRequestCallback<List<SkuData>> {
            override fun onParse(data: List<SkuData>) {
                view.setGoodsSku(data)
            }

            override fun onFail(msg: String) {
                view.showMsg(msg)
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * The second parameter is named addr_id here and is sent as addr_id.
     */
    override fun editOrder(
        tid: String,
        addr_id: String,
        need_invoice: Int,
        invoice_address: String,
        invoice_type: String,
        invoice_title: String,
        invoice_content: String,
        invoice_vat: String,
        invoice_content_detail: String
    ) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().editOrder(
            method = "trade.update.all",
            tid = tid,
            need_invoice = need_invoice,
            invoice_address = invoice_address,
            invoice_type = invoice_type,
            invoice_title = invoice_title,
            invoice_content = invoice_content,
            invoice_vat = invoice_vat,
            invoice_content_detail = invoice_content_detail,
            addr_id = addr_id
        ).enqueue(object : CustomRequestCallback<Any> {
            override fun onParse(data: Any) {
                // The response body is ignored; any parsed success counts as completion.
                view.editComplete()
            }

            override fun onFail(msg: String) {
                view.showMsg(msg)
                // Loading is hidden here as well as in onComplete.
                view.hideLoading()
            }

            override fun onComplete() {
                view.hideLoading()
            }

        })
    }

}

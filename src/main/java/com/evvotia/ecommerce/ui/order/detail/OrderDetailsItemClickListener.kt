/*
 * Turns taps on an order's action list into the matching operation for that one order. The tapped
 * position maps to an action key in showlist, read from the reversed list when reverse is set so
 * it matches the displayed order. Some keys open screens, several of them receiving the order
 * converted to GoodsInfo. Others show confirm dialogs whose listeners act later through activity
 * and result, call presenter payment methods, or send network requests for rebuy and urge. Keys
 * with no branch do nothing.
 */
package com.evvotia.ecommerce.ui.order.detail

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.order.cancel.OrderCancelActivity
import com.evvotia.ecommerce.ui.order.comment.CommentGoodsListActivity
import com.evvotia.ecommerce.ui.order.edit.EditOrderActivity
import com.evvotia.ecommerce.ui.order.editHistory.OrderEditHistoryActivity
import com.evvotia.ecommerce.ui.order.returnMoney.ReturnMoneyDetailActivity
import com.evvotia.ecommerce.ui.order.reviewCloseOrder.ReviewCloseOrderActivity
import com.evvotia.ecommerce.utils.Util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * activity and result are public so the helper listeners and callbacks built with this instance
 * can reach the screen and the order.
 */
internal class OrderDetailsItemClickListener(val activity: OrderDetailsActivity, private val reverse: Boolean
                                             , private val showlist: ArrayList<String>, val result: Result) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
        // Example: with showlist ["pay","cancel"] and reverse true, position 0 gives "cancel".
        val o = if (reverse) showlist.reversed()[i]
        else showlist[i]
        when (o) {
            "cancel", "apply_cancel" -> {
                val gson = Gson()
                // The Gson round trip copies Result's fields into GoodsInfo by matching JSON
                // names; GoodsInfo fields with no match are left unset by the JSON.
                val info = gson.fromJson(gson.toJson(result), GoodsInfo::class.java)
                OrderCancelActivity.startOrderCancelActivity(activity, info)
            }
            "delete" -> {
                // The order is deleted only when the dialog's confirm button runs
                // DeleteOrderListener.
                activity.showSureCancelDialog("确定要删除吗？", DeleteOrderListener(this))
            }
            "edit" -> {
                val gson = Gson()
                val info = gson.fromJson(gson.toJson(result), GoodsInfo::class.java)
                EditOrderActivity.startEditOrderActivity(activity, info)
            }
            "log" -> {
                val gson = Gson()
                val info = gson.fromJson(gson.toJson(result), GoodsInfo::class.java)
                OrderEditHistoryActivity.startOrderEditHistoryActivity(activity, info)
            }
            "pay" -> {
                // The amount is the outstanding balance, payment minus payed_fee: for example 300
                // - 100 = 200. "pay_rest" sends the same request.
                activity.presenter.createPaymentOrder(Util.userId, "demo"
                        , result.payment.toDouble() - result.payed_fee.toDouble()
                        , result.tid.toString(), "0")
            }
            "pay_deposit" -> {
                // The deposit path passes the order id and the full payment string, with no
                // subtraction of payed_fee.
                activity.presenter.getConfinePayMoney(result.tid.toString(), result.payment)
            }
            "pay_rest" -> {
                activity.presenter.createPaymentOrder(Util.userId, "demo"
                        , result.payment.toDouble() - result.payed_fee.toDouble(), result.tid.toString(), "0")
            }
            "confirm" -> {
                activity.showSureCancelDialog("确认收货吗？", ConfirmReceiptListener(this))
            }
            "rebuy" -> {

                // Only the first goods entry decides: for item_model "chicken" or "ychicken",
                // rebuy opens that entry's goods detail screen instead of filling the cart.
                if (result.goods_list[0]?.cat_id___extend_table?.item_model ?: "" == "chicken"
                        || result.goods_list[0]?.cat_id___extend_table?.item_model ?: "" == "ychicken") {
                    GoodsDetailsActivity.startGoodsDetailActivityWithReBuy(activity, result.goods_list[0])
                    return
                }
                activity.showLoading()
                val returnList = ArrayList<Observable<*>>()
                // Builds one cart-add request per goods entry. Service ids are joined with commas,
                // or empty when there are none, and the first address id is used. The last value
                // is "self" when the order owner's customer_uuid equals the current customerId.
                result.goods_list.forEach {
                    returnList.add(RetrofitFactory.getEcommerceRequestApi().addShopCarForRx("trade.cart.add", "item", "cart",
                            Util.userId, it.num, it.sku_id,
                            (if (it.additional_service.isNullOrEmpty()) "" else it.additional_service.map { it.item_id }.joinToString(separator = ",")),
                            0, it.agent_price.toString(), it.price ?: "", it.free_num.toString(), it.wastage.toString(),
                            it.shipping_fee, result.shipping_type ?: "", it.address_num[0].addr_id.toString(), if (result.owner_customer_id___extend_table.customer_uuid == Util.customerId) "self" else "ohter"))
                }
                // The cart opens only after every add request completes; on an error doOnComplete
                // does not run, and the error handler hides loading.
                Observable.merge(returnList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnComplete(OnRebuyCompleteAction(this))
                        .subscribe({ }, { activity.hideLoading() })
            }
            "urge" -> {
                // UrgeCallback hides the loading indicator on both success and failure.
                activity.showLoading()
                RetrofitFactory.getEcommerceRequestApi().urge("trade.urge.delivery", result.tid.toString())
                        .enqueue(UrgeCallback(this))
            }
            "cancel_detail" -> {
                // Both "cancel_detail" and "check_close" pass the order id to the next screen as
                // the string extra "id".
                val i = Intent(activity, ReturnMoneyDetailActivity::class.java)
                i.putExtra("id", result.tid.toString())
                activity.startActivity(i)
            }
            "appraise" -> {
                val gson = Gson()
                val info = gson.fromJson(gson.toJson(result), GoodsInfo::class.java)
                CommentGoodsListActivity.startActivity(activity, info)
            }
            "check_close" -> {
                val i = Intent(activity, ReviewCloseOrderActivity::class.java)
                i.putExtra("id", result.tid.toString())
                activity.startActivity(i)
            }
        }
    }
}

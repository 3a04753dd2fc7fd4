/*
 * Maps a tapped action button on an order details screen to its action, using the button's string
 * key. The listener holds shared references to the key list and its display direction, so it reads
 * their current values at tap time. Each key opens another activity with the order id or a
 * Gson-converted copy of the order, asks for confirmation before calling the screen's presenter,
 * calls the presenter directly, or sends network requests itself while the screen shows a loading
 * state.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.detail

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarActivity
import com.evvotia.ecommerce.ui.order.comment.CommentGoodsListActivity
import com.evvotia.ecommerce.ui.order.editHistory.OrderEditHistoryActivity
import com.evvotia.ecommerce.ui.order.reviewCloseOrder.ReviewCloseOrderActivity
import com.evvotia.ecommerce.ui.sellerCenter.order.cancel.OrderApprovalCancelActivity
import com.evvotia.ecommerce.ui.sellerCenter.order.cancel.SellerOrderCancelActivity
import com.evvotia.ecommerce.ui.sellerCenter.order.cancel.SellerOrderCancelDetailActivity
import com.evvotia.ecommerce.ui.sellerCenter.order.edit.SellerOrderEditActivity
import com.evvotia.ecommerce.utils.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

/**
 * reverse and showlist are shared Ref boxes, so changes the owner makes to the key list or its
 * direction after construction are seen on the next tap; showlist must hold an ArrayList of String
 * keys or the casts fail.
 */
class OrderDetailsItemClickListener(
        val activity: SellerOrderDetailsActivity,
        val reverse: Ref.BooleanRef,
        val showlist: Ref.ObjectRef<*>,
        val data: Result
) : BaseQuickAdapter.OnItemClickListener {
    /**
     * Resolves the key at the tapped position, then dispatches on it; a key with no branch does
     * nothing. Example: keys ["pay","cancel","log"] with reverse set make position 0 resolve to
     * "log", because indexing runs on a reversed copy while the stored list keeps its order.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // The action buttons may be displayed in reverse order of the list
        val item = if (reverse.element) (showlist.element as ArrayList<*>).reversed()[position] as String
        else (showlist.element as ArrayList<*>)[position] as String

        when (item) {
            "cancel", "apply_cancel" -> {
                // The Gson round trip copies the order into a GoodsInfo by matching JSON field
                // names; GoodsInfo fields with no matching name in the order are not filled.
                val orderCancelBean = Gson().fromJson(Gson().toJson(data), GoodsInfo::class.java)
                SellerOrderCancelActivity.startSellerOrderCancelActivity(activity, orderCancelBean)
            }
            "pay_rest" -> {
                // Charges only the unpaid remainder: payment and payed_fee are parsed as numbers
                // and subtracted, so payment 100.00 with payed_fee 30 sends 70.0; a non-numeric
                // value throws before the presenter is called.
                activity.presenter.createPaymentOrder(Util.userId, "demo", (data.payment.toDouble() - data.payed_fee.toDouble()), data.tid.toString(), "0")
            }
            "check_close" -> {
                val intent = Intent(activity, ReviewCloseOrderActivity::class.java)
                // The review screen receives the order id under the "id" extra.
                intent.putExtra("id", data.tid.toString())
                activity.startActivity(intent)
            }
            "order_check" -> {
                // The presenter call runs only after the user confirms in the dialog; tapping the
                // button alone changes nothing on the server.
                activity.showSureCancelDialog("确认订单吗？", object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        activity.sureCancelDialog.dismiss()
                        activity.presenter.checkOrder(data.tid.toString())
                    }

                })
            }
            "cancel_detail" -> {
                val intent = Intent(activity, SellerOrderCancelDetailActivity::class.java)
                intent.putExtra("id", data.tid.toString())
                activity.startActivity(intent)
            }
            "appraise" -> {
                val orderCancelBean = Gson().fromJson(Gson().toJson(data), GoodsInfo::class.java)
                CommentGoodsListActivity.startActivity(activity, orderCancelBean)
            }
            "again_delivery" -> {
                // Same confirmation and delivery call as the "delivery" key.
                activity.showSureCancelDialog("确认发货吗？", object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        activity.sureCancelDialog.dismiss()
                        activity.presenter.delivery(data.tid.toString())
                    }

                })
            }
            "delete" -> {
                activity.showSureCancelDialog("确定要删除吗？", object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Unlike the other confirmed actions, the delete request is issued before
                        // the dialog is dismissed.
                        activity.presenter.deleteOrder(data.tid.toString())
                        activity.sureCancelDialog.dismiss()
                    }
                })
            }
            "delivery" -> {
                activity.showSureCancelDialog("确认发货吗？", object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        activity.sureCancelDialog.dismiss()
                        activity.presenter.delivery(data.tid.toString())
                    }

                })
            }
            "urge" -> {
                // Both onParse and onFail hide the loading state again; onComplete does nothing.
                activity.showLoading()
                RetrofitFactory.getEcommerceRequestApi().urge("trade.urge.delivery", data.tid.toString())
                        .enqueue(object : CustomRequestCallback<String> {
                            // Here data is the server's response text, which shadows the order; it
                            // is shown to the user as is.
                            override fun onParse(data: String) {
                                activity.hideLoading()
                                activity.showMsg(data)
                            }

                            override fun onFail(msg: String) {
                                activity.hideLoading()
                                activity.showMsg(msg)
                            }

                            override fun onComplete() {

                            }

                        })
            }
            "log" -> {
                val orderCancelBean = Gson().fromJson(Gson().toJson(data), GoodsInfo::class.java)
                OrderEditHistoryActivity.startOrderEditHistoryActivity(activity, orderCancelBean)
            }
            "check_cancel" -> {
                val goodsInfo = Gson().fromJson(Gson().toJson(data), GoodsInfo::class.java)
                OrderApprovalCancelActivity.startOrderApprovalCancelActivity(activity, goodsInfo)
            }
            "confirm" -> {
                activity.showSureCancelDialog("确认收货吗？", object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        activity.sureCancelDialog.dismiss()
                        activity.presenter.confirmReceipt(Util.userId, data.tid.toString())
                    }

                })
            }
            "rebuy" -> {
                // Chicken goods are re-bought from the goods detail page, others go straight into the cart
                val madal = data.goods_list[0]?.cat_id___extend_table?.item_model ?: ""
                // Only the first goods item's model decides the route, and only that item goes to
                // the detail page, so goods_list must be non-empty; the safe calls cover just a
                // null item or missing extension table, which fall back to an empty model and the
                // cart route.
                if (madal == "chicken" || madal == "ychicken") {
                    GoodsDetailsActivity.startGoodsDetailActivityWithReBuy(activity, data.goods_list[0])
                } else {
                    activity.showLoading()
                    // Sends one add-to-cart request per goods item and runs them together; merge
                    // stops at the first failing request. Each item's additional service ids are
                    // comma-joined, so ids 5 and 9 become "5,9", and null or empty gives "". Each
                    // item needs at least one address entry, and the last argument is "self" only
                    // when the order owner's uuid equals the current customer id.
                    Observable.merge(data.goods_list.map { goods ->

                        RetrofitFactory.getEcommerceRequestApi().addShopCarForRx(
                                "trade.cart.add",
                                "item",
                                "cart",
                                Util.userId,
                                goods.num,
                                goods.sku_id,
                                if (goods.additional_service.isNullOrEmpty()) ""
                                else goods.additional_service!!.map { it.item_id }.joinToString(","),
                                0,
                                goods.agent_price.toString(),
                                goods.price ?: "",
                                goods.free_num.toString(),
                                goods.wastage.toString(),
                                goods.shipping_fee,
                                data.shipping_type ?: "",
                                goods.address_num[0].addr_id.toString(),
                                if (data.owner_customer_id___extend_table.customer_uuid == Util.customerId) "self" else "ohter"
                        )
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete {
                                // Runs on the main thread only after every request has completed
                                // without error, so the cart opens only when all items were added.
                                activity.hideLoading()
                                activity.startActivity(Intent(activity, ShoppingCarActivity::class.java))
                            }
                            .subscribe({ }, {
                                activity.hideLoading()
                                // A failure with no message shows an empty text.
                                activity.showMsg(it.message ?: "")
                            })
                }
            }
            "pay_deposit" -> {
                // Passes the full payment along with the order id; the deposit amount is left to
                // the presenter.
                activity.presenter.getConfinePayMoney(data.tid.toString(), data.payment)
            }
            "pay" -> {
                // Same remainder calculation as "pay_rest".
                activity.presenter.createPaymentOrder(Util.userId, "demo", (data.payment.toDouble() - data.payed_fee.toDouble()), data.tid.toString(), "0")
            }
            "edit" -> {
                val intent = Intent(activity, SellerOrderEditActivity::class.java)
                // This screen gets the order id under the "tid" extra rather than "id".
                intent.putExtra("tid", data.tid.toString())
                activity.startActivity(intent)
            }

        }
    }

}

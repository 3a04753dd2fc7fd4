/*
 * Shows a seller's order list one page at a time in a lazily loaded fragment. List loads,
 * payments, deliveries, receipt confirmations and deletions go to SellerOrderListPresenter, and
 * results come back through the SellerOrderListContract.View overrides. The filter state lives in
 * fields: status, owner, user and the OrderSearchData fields. Every getOrderListData call passes
 * these fields along with page, so refresh, load-more and the EventBus subscribers all reuse the
 * current filters. Loaded orders collect in data, which the adapter shows and which the selection,
 * total-price and action handlers index by position. Several success callbacks post
 * "on_order_changed", and this fragment subscribes to that tag itself and reloads from the first
 * page.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.list

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.OrderAddressFarm
import com.evvotia.common.beans.ecommerce.OrderSearchData
import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseLazyFragment
import com.evvotia.ecommerce.ui.order.PayMoneyDialog
import com.evvotia.ecommerce.ui.order.cancel.OrderCancelActivity
import com.evvotia.ecommerce.ui.order.comment.AllGoodsCommentActivity
import com.evvotia.ecommerce.ui.order.edit.EditOrderActivity
import com.evvotia.ecommerce.ui.order.editHistory.OrderEditHistoryActivity
import com.evvotia.ecommerce.ui.order.pay.OrderPayActivity
import com.evvotia.ecommerce.ui.order.reviewCloseOrder.ReviewCloseOrderActivity
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarActivity
import com.evvotia.ecommerce.ui.sellerCenter.order.cancel.SellerOrderCancelActivity
import com.evvotia.ecommerce.ui.sellerCenter.order.cancel.SellerOrderCancelDetailActivity
import com.evvotia.ecommerce.ui.sellerCenter.order.detail.SellerOrderDetailsActivity
import com.evvotia.ecommerce.ui.sellerCenter.order.edit.SellerOrderEditActivity
import com.evvotia.ecommerce.utils.Util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_seller_order_list.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import java.util.Locale

/**
 * The override methods below are this fragment's side of the contract. The presenter is built in
 * onLazyLoad with this fragment as its view.
 */
class SellerOrderListFragment : BaseLazyFragment(), SellerOrderListContract.View {


    private lateinit var presenter: SellerOrderListPresenter
    /**
     * Page number sent with each list request. Load-more increments it, refresh sets it back to 1,
     * and the choose and filter subscribers set it to 0 before their request.
     */
    private var page = 1
    private lateinit var adapter: SellerOrderListAdapter
    /**
     * Orders loaded so far across all pages, handed to the adapter by setOrderData. Positions
     * passed to the click handlers index this list, so it must match what the adapter shows.
     */
    val data = ArrayList<GoodsInfo>()
    /**
     * Owner and user filters. The choose_farm, choose_self and choose_all subscribers overwrite
     * them and then reload.
     */
    private var ownerCustomerType: String? = null
    private var ownerCustomerId: String? = null
    private var userId: String? = null
    private var status = 0
    /**
     * Search criteria copied from an OrderSearchData, first from the "data" argument and later
     * from filter_order events. Each stays null when not supplied and goes to the presenter as is.
     */
    private var tid: String? = null
    private var paymentId: String? = null
    private var shopName: String? = null
    private var receiverName: String? = null
    private var receiverMobile: String? = null
    private var createdTimeStart: String? = null
    private var createdTimeEnd: String? = null
    private var catId: String? = null
    /**
     * Created in onLazyLoad and reused for every deposit payment. showPayDialog fills and shows
     * it, and its listeners turn a confirmation into a payment order.
     */
    private lateinit var mPayMoneyDialog: PayMoneyDialog
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_seller_order_list, container, false)
    }

    override fun onLazyLoad() {
        // Registered once the page is first shown, when the adapter and presenter the subscribers
        // below use exist, and unregistered in onDestroy.
        EventBus.getDefault().register(this)
        // These lateinit fields are set before any listener that uses them is attached.
        mPayMoneyDialog = PayMoneyDialog()
        presenter = SellerOrderListPresenter(this)
        adapter = SellerOrderListAdapter()
        mRvOrder.adapter = adapter
        mRvOrder.layoutManager = LinearLayoutManager(context)
        userId = Util.getUserId()
        // The fragment must be created with arguments or the !! throws. A missing "status" reads
        // as 0 and is sent unchanged.
        status = arguments!!.getInt("status")
        ownerCustomerType = arguments!!.getString("ownerCustomerType")
        // The "userId" argument replaces the value read from Util.getUserId() just above, and it
        // is null when the argument is absent.
        userId = arguments!!.getString("userId")
        // The "data" argument is optional. Without it, all eight search fields stay null.
        val orderSearchData: OrderSearchData? = arguments!!.getParcelable("data")
        if (orderSearchData != null) {
            tid = orderSearchData.tid
            paymentId = orderSearchData.paymentId
            shopName = orderSearchData.shopName
            receiverName = orderSearchData.receiverName
            receiverMobile = orderSearchData.receiverMobile
            createdTimeStart = orderSearchData.createdTimeStart
            createdTimeEnd = orderSearchData.createdTimeEnd
            catId = orderSearchData.catId
        }
        presenter.getOrderListData(status, page, ownerCustomerId, userId, ownerCustomerType, tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, catId)

        // The adapter shows this view whenever data holds no orders.
        val emptyView = layoutInflater.inflate(R.layout.view_empty, null)
        adapter.setEmptyView(emptyView)
        // The adapter calls this as the list nears its end. page is bumped before the request so
        // the next page is fetched, and setOrderData appends the result.
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                page++
                presenter.getOrderListData(status, page, ownerCustomerId, userId, ownerCustomerType, tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, catId)
            }
        }, mRvOrder)
        // The two confirmations differ only in the last argument to createPaymentOrder, "0" or
        // "1". When tids is null or empty no order is created, but the dialog is dismissed either
        // way.
        mPayMoneyDialog.setSureClickListener(object : PayMoneyDialog.SureClickListener {
            override fun onSureClick(payMoney: Double, tids: String?) {
                if (!tids.isNullOrEmpty()) {
                    presenter.createPaymentOrder(Util.getUserId(), "demo", payMoney, tids.toString(), "0")
                }
                mPayMoneyDialog.dismiss()
            }

            override fun onFullSureClick(payMoney: Double, tids: String?) {
                if (!tids.isNullOrEmpty()) {
                    presenter.createPaymentOrder(Util.getUserId(), "demo", payMoney, tids.toString(), "1")
                }
                mPayMoneyDialog.dismiss()
            }

        })

        // Posted so the spinner starts after layout, while the first request is in flight.
        // setOrderData turns it off.
        mRefreshLayout.post {
            mRefreshLayout.isRefreshing = true
        }
        // Pull-to-refresh runs the same steps as refresh(): page 1, cleared list, new request.
        mRefreshLayout.setOnRefreshListener {
            page = 1
            data.clear()
            adapter.notifyDataSetChanged()
            presenter.getOrderListData(status, page, ownerCustomerId, userId, ownerCustomerType, tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, catId)
        }
        mTvPay.setOnClickListener {
            // Reads back the label written by calcTotalPrice. substring(1) drops the leading
            // currency sign, and ',' becomes '.' for locales whose %.2f writes a decimal comma.
            // For example, "¥12,50" parses to 12.5 and is formatted with Locale.US as "12.50".
            val totalPrice = String.format(Locale.US, "%.2f", mTvTotalPrice.text.toString().substring(1).replace(',', '.').toDouble())
            // Builds a comma-separated list of the selected tids. Tids 11 and 42 give "11,42,",
            // and the trailing comma is cut before the call. Nothing is sent when no order is
            // selected.
            var tids = ""
            for (info in data) {
                if (info.is_selected == 1) tids += "${info.tid},"
            }
            if (tids.isNotEmpty()) {
                presenter.createPaymentOrder(Util.getUserId(), "demo", totalPrice.toDouble(), tids.substring(0, tids.length - 1), "0")
            }
        }
        // Tapping a row opens the order details with the tid as a String and the whole order as a
        // Parcelable. The cast relies on GoodsInfo implementing Parcelable.
        mRvOrder.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(context, SellerOrderDetailsActivity::class.java)
                intent.putExtra("tid", data[position].tid.toString())
                intent.putExtra("data", data[position] as Parcelable)
                startActivity(intent)
            }
        })
        // A null tag means select-all is off. Tapping sets every order's is_selected to 1, and
        // tapping again sets all to 0. The total and the list are then refreshed to match.
        mIvSelected.setOnClickListener {
            if (mIvSelected.tag == null) {
                mIvSelected.tag = true
                mIvSelected.setImageResource(R.mipmap.icon_goods_selected)
                for (info in data) {
                    info.is_selected = 1
                }
            } else {
                mIvSelected.tag = null
                mIvSelected.setImageResource(R.mipmap.icon_goods_unselected)
                for (info in data) {
                    info.is_selected = 0
                }
            }
            calcTotalPrice()
            adapter.notifyDataSetChanged()
        }

        // The adapter reports an action key and a row position. Every branch reads data[position],
        // so the position must be valid in data when the button is tapped.
        adapter.onActionsClickListener = object : OnActionsClickListener {
            override fun onActionsClick(action: String, position: Int) {
                when (action) {
                    // 取消订单
                    "cancel", "apply_cancel" -> {
                        SellerOrderCancelActivity.startSellerOrderCancelActivity(context!!, data[position])
                    }
                    // 付款
                    "pay" -> {
                        // The amount due is payment minus payed_fee, so a payment of "300" with
                        // payed_fee "100" pays 200.0. Both must be non-null numeric strings or the
                        // conversion throws.
                        presenter.createPaymentOrder(Util.getUserId(),"demo",data[position].payment!!.toDouble() - data[position].payed_fee!!.toDouble(),
                                data[position].tid.toString(),"0")
                    }
                    "pay_rest" -> {
                        presenter.createPaymentOrder(Util.getUserId(),"demo",data[position].payment!!.toDouble() - data[position].payed_fee!!.toDouble(),
                                data[position].tid.toString(),"0")
                    }
                    // 订金付款
                    "pay_deposit" -> {
                        // Deposit orders call getConfinePayMoney instead of paying directly.
                        // showPayDialog below fills the dialog with a deposit amount, a full
                        // amount and the tids, and the dialog's listeners create the payment
                        // order.
                        presenter.getConfinePayMoney(data[position].tid.toString(),
                                data[position].payment)
                    }
                    "order_check" -> {
                        val intent = Intent(context, SellerOrderDetailsActivity::class.java)
                        intent.putExtra("tid", data[position].tid.toString())
                        intent.putExtra("data", data[position] as Parcelable)
                        startActivity(intent)
                    }
                    // 发货操作
                    "again_delivery" -> {
                        // The confirmation dialog is dismissed before the presenter call.
                        // deliverySuccess then reloads the list through "on_order_changed".
                        showSureCancelDialog("确认发货吗？", View.OnClickListener {
                            sureCancelDialog.dismiss()
                            presenter.delivery(data[position].tid.toString())
                        })
                    }
                    "check_cancel" -> {
                        val intent = Intent(context, SellerOrderDetailsActivity::class.java)
                        intent.putExtra("tid", data[position].tid.toString())
                        intent.putExtra("data", data[position] as Parcelable)
                        startActivity(intent)
                    }
                    // 查看历史
                    "log" -> {
                        OrderEditHistoryActivity.startOrderEditHistoryActivity(context!!, data[position])
                    }
                    // 编辑订单
                    "edit" -> {
                        val intent = Intent(context, SellerOrderEditActivity::class.java)
                        intent.putExtra("tid", data[position].tid.toString())
                        startActivity(intent)
                    }
                    // 催单
                    "urge" -> {
                        showLoading()
                        // This request goes straight through RetrofitFactory, not the presenter.
                        // The loading indicator stays up until either callback runs, and each
                        // callback shows the returned text as is.
                        RetrofitFactory.getEcommerceRequestApi().urge("trade.urge.delivery", data[position].tid.toString())
                                .enqueue(object : CustomRequestCallback<String> {
                                    override fun onParse(data: String) {
                                        hideLoading()
                                        showMsg(data)
                                    }

                                    override fun onFail(msg: String) {
                                        hideLoading()
                                        showMsg(msg)
                                    }

                                    override fun onComplete() {
                                    }
                                })
                    }
                    // 删除操作
                    "delete" -> {
                        // Deletes only after confirmation. orderDeleteSuccess then posts the
                        // events that reload the list.
                        showSureCancelDialog("确定要删除吗？", View.OnClickListener {
                            presenter.deleteOrder(data[position].tid.toString())
                            sureCancelDialog.dismiss()
                        })
                    }
                    // 再来一单
                    "rebuy" -> {
                        // Only the first goods item is checked, so goods_list must not be empty.
                        // If its extended item_model is "chicken" or "ychicken", that item's
                        // detail page opens in rebuy mode. Otherwise every item is added to the
                        // cart.
                        if ((data[position].goods_list[0].cat_id___extend_table?.item_model ?: "") == "chicken" || (data[position].goods_list[0].cat_id___extend_table?.item_model ?: "") == "ychicken") {
                            GoodsDetailsActivity.startGoodsDetailActivityWithReBuy(context!!, data[position].goods_list[0])
                        } else {
                            showLoading()
                            // One cart-add Observable per goods item. Additional-service item ids
                            // are joined with commas, for example "5,9", or sent as "" when there
                            // are none.
                            val deQueue = ArrayList<Observable<out Any>>()
                            // The address argument uses only the first address_num entry:
                            // "addrId:num", such as "7:3", when is_multi_receiver is 1, and
                            // otherwise just "7". The last argument is "self" when the order
                            // owner's customer_uuid equals the current customer id.
                            data[position].goods_list.forEachIndexed { index, goodsSku ->
                                deQueue.add(RetrofitFactory.getEcommerceRequestApi().addShopCarForRx("trade.cart.add", "item",
                                        "cart", Util.getUserId(), goodsSku.num, goodsSku.sku_id, goodsSku.additional_service?.map { it.item_id }?.joinToString(",")
                                            ?: "", 0, goodsSku.agent_price.toString(), goodsSku.price
                                        ?: "", goodsSku.free_num.toString(), goodsSku.wastage.toString(), goodsSku.shipping_fee, data[position].shipping_type
                                        ?: "", if (goodsSku.item_id___extend_table?.is_multi_receiver == 1) "${goodsSku.address_num[0].addr_id}:${goodsSku.num}" else goodsSku.address_num[0].addr_id.toString(),
                                        data[position].owner_customer_id___extend_table.customer_uuid.let { if (it == Util.getCustomerId()) "self" else "ohter" }))
                            }

                            // merge subscribes to every add request on the io scheduler. Once all
                            // complete, loading is hidden and the cart opens. The first error
                            // hides loading and ends the stream without opening the cart. The
                            // responses themselves are ignored.
                            Observable.merge(deQueue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete {
                                hideLoading()
                                startActivity(Intent(context, ShoppingCarActivity::class.java))
                            }.subscribe({}, { hideLoading() })
                        }
                    }

                    // 发货
                    "delivery" -> {
                        showSureCancelDialog("确认发货吗？", View.OnClickListener {
                            sureCancelDialog.dismiss()
                            presenter.delivery(data[position].tid.toString())
                        })
                    }
                    // 确认收货
                    "confirm" -> {
                        showSureCancelDialog("确认收货吗？", View.OnClickListener {
                            sureCancelDialog.dismiss()
                            // The position is passed along, but confirmReceiptSuccess reloads the
                            // whole list through the event rather than updating that row.
                            presenter.confirmReceipt(Util.getUserId(), data[position].tid.toString(), position)
                        })
                    }
                    "cancel_detail" -> {
                        // 取消详情
                        val intent = Intent(context, SellerOrderCancelDetailActivity::class.java)
                        // Both detail screens below receive the tid under the key "id".
                        intent.putExtra("id", data[position].tid.toString())
                        startActivity(intent)
                    }
                    "check_close" -> {
                        // 关单详情
                        val intent = Intent(context, ReviewCloseOrderActivity::class.java)
                        intent.putExtra("id", data[position].tid.toString())
                        startActivity(intent)
                    }
                    "appraise" -> {
                        val intent = Intent(context!!, AllGoodsCommentActivity::class.java)
                        // Here tid is put with its own type, not converted to a String as in the
                        // other extras, so the receiving screen must read it with the matching
                        // getter.
                        intent.putExtra("tid", data[position].tid)
                        startActivity(intent)
                    }
                }
            }
        }

        // Handles taps on child views inside a row, keyed by view id. This is separate from
        // onActionsClickListener, and several branches repeat its actions.
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                when (view.id) {
                    // 删除
                    R.id.mTvDelete -> {
                        showSureCancelDialog("确定要删除吗？", View.OnClickListener {
                            presenter.deleteOrder(data[i].tid.toString())
                            sureCancelDialog.dismiss()
                        })
                    }
                    // 付款
                    R.id.mTvPay -> {
                        // For book_type "2" orders, WAIT_PAY_REST pays the remainder directly and
                        // any other status goes through the deposit dialog. All other orders pay
                        // payment minus payed_fee.
                        if (data[i].book_type == "2") {
                            if (data[i].pay_status == "WAIT_PAY_REST") {
                                presenter.createPaymentOrder(Util.getUserId(), "demo", data[i].payment!!.toDouble() - data[i].payed_fee!!.toDouble(),
                                        data[i].tid.toString(), "0")
                            } else {
                                presenter.getConfinePayMoney(data[i].tid.toString(), data[i].payment)
                            }
                        } else {
                            presenter.createPaymentOrder(Util.getUserId(), "demo", data[i].payment!!.toDouble() - data[i].payed_fee!!.toDouble(),
                                    data[i].tid.toString(), "0")
                        }

                    }
                    // 取消订单
                    R.id.mTvCancel -> {
                        OrderCancelActivity.startOrderCancelActivity(context!!, data[i])
                    }
                    // 编辑订单
                    R.id.mTvEditOrder -> {
                        EditOrderActivity.startEditOrderActivity(context!!, data[i])
                    }
                    // 确认收货
                    R.id.mTvConfirmReceipt -> {
                        showSureCancelDialog("确认收货吗？", View.OnClickListener {
                            sureCancelDialog.dismiss()
                            presenter.confirmReceipt(Util.getUserId(), data[i].tid.toString(), i)
                        })
                    }
                    // 查看评价
                    R.id.mTvComment -> {
                        val intent = Intent(context!!, AllGoodsCommentActivity::class.java)
                        intent.putExtra("tid", data[i].tid)
                        startActivity(intent)
                    }
                    // 取消详情
                    R.id.mTvCancelDetail -> {
                        val intent = Intent(context, SellerOrderCancelDetailActivity::class.java)
                        intent.putExtra("id", data[i].tid.toString())
                        startActivity(intent)
                    }
                    // 查看订单历史
                    R.id.mTvEditHistory -> {
                        OrderEditHistoryActivity.startOrderEditHistoryActivity(context!!, data[i])
                    }

                    // 选择商品
                    R.id.mIvSelected -> {
                        // Flips one order's selection, then keeps the select-all icon in step. It
                        // turns on once no order has is_selected 0, and it turns off only if it
                        // was on.
                        data[i].is_selected = if (data[i].is_selected == 1) 0 else 1
                        adapter.notifyItemChanged(i)
                        if (isSelectedAll()) {
                            mIvSelected.tag = true
                            mIvSelected.setImageResource(R.mipmap.icon_goods_selected)
                        } else {
                            if (mIvSelected.tag != null) {
                                mIvSelected.tag = null
                                mIvSelected.setImageResource(R.mipmap.icon_goods_unselected)
                            }
                        }
                        calcTotalPrice()
                    }

                }
            }
        })
    }


    /**
     * Reloads from page 1 with the current filters after emptying data, so the new first page is
     * not appended to stale rows.
     */
    private fun refresh() {
        page = 1
        data.clear()
        adapter.notifyDataSetChanged()
        presenter.getOrderListData(status, page, ownerCustomerId, userId, ownerCustomerType, tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, catId)
    }

    /**
     * Sums what the selected orders still owe. A book_type "2" order adds payment minus book_money
     * in WAIT_PAY_REST, otherwise book_money, and any other order adds payment minus payed_fee.
     * Example: a deposit order with payment 500 and book_money 100 adds 400 while awaiting the
     * rest, or 100 before that. A regular order with payment 80 and payed_fee 0 adds 80.
     */
    fun calcTotalPrice() {
        var totalPrice = 0.0
        for (info in data) {
            if (info.is_selected == 1) totalPrice += if (info.book_type == "2") {
                if (info.pay_status == "WAIT_PAY_REST") {
                    info.payment.toDouble() - info.book_money.toDouble()
                } else {
                    info.book_money.toDouble()
                }
            } else {
                info.payment!!.toDouble() - info.payed_fee!!.toDouble()
            }
        }
        // Formatted with the default locale, which is why the pay button converts a decimal comma
        // before parsing.
        mTvTotalPrice.text = "¥${String.format("%.2f", totalPrice)}"
    }

    /**
     * True when no order has is_selected equal to 0, which also makes it true for an empty list.
     */
    fun isSelectedAll() = !data.asSequence().map { it.is_selected }.toList().contains(0)


    /**
     * Opens the payment screen with the payment id, tids, amount, turn_to_all flag and pay info.
     * It then posts "on_order_changed" so subscribed lists, this one included, reload.
     */
    override fun createPaymentOrderSuccess(id: String, tid: String, money: Double, data: ArrayList<PayInfoData>, turn_to_all: String) {
        startActivity(Intent(context, OrderPayActivity::class.java).apply {
            putExtra("payment_id", id)
            putExtra("tid", tid)
            putExtra("money", money)
            putExtra("turn_to_all", turn_to_all)
            putParcelableArrayListExtra("pay_info", data)
        })
        EventBus.getDefault().post(1, "on_order_changed")
    }

    /**
     * Stops the refresh spinner. A null or empty page ends load-more. Otherwise the orders are
     * appended to data and the same list goes to the adapter. disableLoadMoreIfNotFullPage turns
     * load-more off when the first page does not fill the screen.
     */
    override fun setOrderData(datas: List<GoodsInfo>?) {
        mRefreshLayout.isRefreshing = false
        if (datas.isNullOrEmpty()) {
            adapter.loadMoreEnd()
        } else {
            data.addAll(datas)
            adapter.setNewData(data)
            adapter.disableLoadMoreIfNotFullPage()
            adapter.loadMoreComplete()
        }
    }

    /**
     * Reloads on every "on_order_changed" post, including the ones this fragment sends itself.
     */
    @Subscriber(tag = "on_order_changed")
    private fun onOrderChangedEvent(flag: Int) {
        Log.d("112233", "change")

        refresh()

    }

    override fun confirmReceiptSuccess(position: Int) {
        // Posts "on_order_changed", which this fragment also receives and answers with a refresh.
        EventBus.getDefault().post(1, "on_order_changed")
    }

    /**
     * Posts a list reload and also an "order_delete" event carrying the deleted tid.
     */
    override fun orderDeleteSuccess(tid: String) {
        EventBus.getDefault().post(1, "on_order_changed")
        EventBus.getDefault().post(tid, "order_delete")
    }

    /**
     * Pairs with the register call in onLazyLoad.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Scans data for the last order whose tid text equals tid, then removes it with a row-removal
     * animation.
     */
    private fun orderDeleteSuccessEvent(tid: String) {
        var position = -1
        (0..(data.size - 1)).forEach { i ->
            if (data[i].tid.toString() == tid) {
                position = i
            }
        }
        data.removeAt(position)
        adapter.notifyItemRemoved(position)
    }

    /**
     * Any "order_update" event reloads the list with the current filters, whatever tid it carries.
     */
    @Subscriber(tag = "order_update")
    private fun orderUpdateSuccessEvent(tid: String) {
        refresh()
    }

    /**
     * 选择农场
     */
    @Subscriber(tag = "choose_farm")
    private fun chooseFarmEvent(orderAddressFarm: OrderAddressFarm) {
        // Filters by the chosen farm's customer_uuid, clears the owner type and resets the user to
        // the current one. The request uses page 0, so a later load-more asks for page 1.
        userId = Util.getUserId()
        ownerCustomerType = null
        ownerCustomerId = orderAddressFarm.customer_uuid
        data.clear()
        adapter.notifyDataSetChanged()
        page = 0
        presenter.getOrderListData(status, page, ownerCustomerId, userId, ownerCustomerType, tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, catId)
    }

    /**
     * 选择自己
     */
    @Subscriber(tag = "choose_self")
    private fun chooseSelfEvent(type: String) {
        // Lists the current user's own orders under the type from the event, with no owner id.
        userId = Util.getUserId()
        ownerCustomerType = type
        ownerCustomerId = null
        data.clear()
        adapter.notifyDataSetChanged()
        page = 0
        presenter.getOrderListData(status, page, ownerCustomerId, userId, ownerCustomerType, tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, catId)
    }

    /**
     * 选择全部
     */
    @Subscriber(tag = "choose_all")
    private fun chooseAllEvent(userId: String) {
        // Takes the user id from the event and clears both owner filters before reloading.
        this.userId = userId
        ownerCustomerId = null
        ownerCustomerType = null
        data.clear()
        adapter.notifyDataSetChanged()
        page = 0
        presenter.getOrderListData(status, page, ownerCustomerId, this.userId, ownerCustomerType, tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, catId)
    }

    /**
     * 筛选订单
     */
    @Subscriber(tag = "filter_order")
    private fun filterOrder(searchData: OrderSearchData) {
        // Replaces all eight search fields from the event but keeps the status, owner and user
        // filters, then reloads starting at page 0.
        data.clear()
        adapter.notifyDataSetChanged()
        page = 0
        tid = searchData.tid
        paymentId = searchData.paymentId
        shopName = searchData.shopName
        receiverName = searchData.receiverName
        receiverMobile = searchData.receiverMobile
        createdTimeStart = searchData.createdTimeStart
        createdTimeEnd = searchData.createdTimeEnd
        catId = searchData.catId
        presenter.getOrderListData(status, page, ownerCustomerId, userId, ownerCustomerType, tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, catId)
    }

    /**
     * 关单成功
     */
    @Subscriber(tag = "close_order")
    private fun closeOrder(tids: Int) {
        // Reloads from page 1 with the current filters, clearing data first.
        refresh()
    }

    /**
     * Fills the reusable dialog with the deposit amount, full amount and tids. The fragment must
     * be attached to an activity for its fragment manager.
     */
    override fun showPayDialog(confineMoney: String, fullMoney: String, tids: String) {
        mPayMoneyDialog.setConfineMoney(confineMoney, fullMoney, tids)
        mPayMoneyDialog.show(activity!!.supportFragmentManager, "")
    }

    /**
     * Confirms the delivery to the user, then reloads the list through "on_order_changed".
     */
    override fun deliverySuccess(tid: String) {
        showMsg("发货操作成功")
        EventBus.getDefault().post(1, "on_order_changed")
    }
}

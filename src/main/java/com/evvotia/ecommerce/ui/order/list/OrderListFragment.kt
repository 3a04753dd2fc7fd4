/*
 * Shows a paged list of orders for one status and search filter, and turns row taps, row buttons
 * and adapter actions into presenter calls or new screens. onLazyLoad builds the presenter,
 * adapter and pay dialog, registers for bus events, wires every listener and requests page 1.
 * Results come back through setOrderData, which appends to the shared data list. The adapter, the
 * selection code and calcTotalPrice all read that list. Filter, owner and order-change events
 * clear the list and reset page to 1 before asking again, so the query fields hold the filter used
 * for each later page.
 */
package com.evvotia.ecommerce.ui.order.list

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.OrderAddressFarm
import com.evvotia.common.beans.ecommerce.OrderSearchData
import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseLazyFragment
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarActivity
import com.evvotia.ecommerce.ui.order.PayMoneyDialog
import com.evvotia.ecommerce.ui.order.cancel.OrderCancelActivity
import com.evvotia.ecommerce.ui.order.comment.AllGoodsCommentActivity
import com.evvotia.ecommerce.ui.order.detail.OrderDetailsActivity
import com.evvotia.ecommerce.ui.order.edit.EditOrderActivity
import com.evvotia.ecommerce.ui.order.editHistory.OrderEditHistoryActivity
import com.evvotia.ecommerce.ui.order.pay.OrderPayActivity
import com.evvotia.ecommerce.ui.order.returnMoney.ReturnMoneyDetailActivity
import com.evvotia.ecommerce.ui.order.reviewCloseOrder.ReviewCloseOrderActivity
import com.evvotia.ecommerce.utils.Util
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_order_list.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Implements OrderListContract.View so the presenter can return pages, payment orders, deposit
 * amounts and delete or receipt results. Every view reference used here comes from the synthetic
 * layout import, so it needs the view inflated in onCreateView.
 */
class OrderListFragment : BaseLazyFragment(), OrderListContract.View {

    /**
     * These three lateinit fields are assigned only in onLazyLoad. Any earlier use throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: OrderListPresenter
    private lateinit var mPayMoneyDialog: PayMoneyDialog
    private lateinit var adapter: OrderListAdapter
    /**
     * This is the single list behind the adapter. setOrderData hands this same instance to
     * setNewData, so clearing or editing it here changes what the adapter shows once notified.
     * Positions from the click listeners index straight into it.
     */
    private val data = arrayListOf<GoodsInfo>()

    /**
     * Read from the "status" argument and sent unchanged with every request.
     */
    private var status = 0
    private var userId : String? = null
    /**
     * Owner filter fields. choose_farm sets the id and clears the type, choose_self sets the type
     * and clears the id, and choose_all clears both.
     */
    private var ownerCustomerId: String? = null
    private var ownerCustomerType: String? = null
    /**
     * One-based page number. Load-more increments it, and every reload path sets it back to 1
     * before requesting.
     */
    private var page = 1

    /**
     * Search fields, filled from the OrderSearchData argument or from a filter_order event. They
     * are sent as they are, nulls included.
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
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_list, container, false)
    }

    /**
     * Builds all collaborators and listeners, then requests page 1 with the filters from the
     * arguments. The synthetic view properties used here resolve against the view returned by
     * onCreateView.
     */
    override fun onLazyLoad() {
        mPayMoneyDialog = PayMoneyDialog()
        presenter = OrderListPresenter(this)
        adapter = OrderListAdapter()
        // Registered once presenter and adapter exist (the @Subscriber handlers below use them);
        // unregistered in onDestroy.
        EventBus.getDefault().register(this)
        mRvOrder.adapter = adapter
        mRvOrder.layoutManager = LinearLayoutManager(context)

        userId = Util.getUserId()
        // arguments!! throws when the fragment has no Bundle. getInt returns 0 when "status" is
        // absent.
        status = arguments!!.getInt("status")
        ownerCustomerType = arguments!!.getString("ownerCustomerType")
        userId = arguments!!.getString("userId")

        // The "data" argument is optional. When it is missing, every search field stays null and
        // the list is unfiltered.
        val searchData = arguments!!.getParcelable<OrderSearchData>("data")

        if (searchData != null) {
            tid = searchData.getTid()
            paymentId = searchData.getPaymentId()
            shopName = searchData.getShopName()
            receiverName = searchData.getReceiverName()
            receiverMobile = searchData.getReceiverMobile()
            createdTimeStart = searchData.getCreatedTimeStart()
            createdTimeEnd = searchData.getCreatedTimeEnd()
            catId = searchData.getCatId()
        }

        // First request, for page 1, with the filters read above.
        presenter.getOrderListData(
            status,
            page,
            ownerCustomerId,
            userId,
            ownerCustomerType,
            tid,
            paymentId,
            shopName,
            receiverName,
            receiverMobile,
            createdTimeStart,
            createdTimeEnd,
            catId
        )

        // The adapter shows this view while data is empty. It is inflated with a null parent, so
        // it has no layout params from a container.
        val view = layoutInflater.inflate(R.layout.view_empty, null)
        adapter.emptyView = view

        // page is raised before the request. When that page comes back empty, setOrderData calls
        // loadMoreEnd and no further pages are requested.
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                page++
                presenter.getOrderListData(
                    status,
                    page,
                    ownerCustomerId,
                    userId,
                    ownerCustomerType,
                    tid,
                    paymentId,
                    shopName,
                    receiverName,
                    receiverMobile,
                    createdTimeStart,
                    createdTimeEnd,
                    catId
                )
            }
        }, mRvOrder)


        // Both dialog buttons send the same payment request for the given tids and differ only in
        // the last argument, "1" versus "0". A null or empty tids skips the request, but the
        // dialog is dismissed either way.
        mPayMoneyDialog.setSureClickListener(object : PayMoneyDialog.SureClickListener {
            override fun onFullSureClick(payMoney: Double, tids: String?) {
                if (!tids.isNullOrEmpty()) {
                    presenter.createPaymentOrder(Util.getUserId(), "demo", payMoney, tids.toString(), "1")
                }
                mPayMoneyDialog.dismiss()
            }

            override fun onSureClick(payMoney: Double, tids: String?) {
                if (!tids.isNullOrEmpty()) {
                    presenter.createPaymentOrder(Util.getUserId(), "demo", payMoney, tids.toString(), "0")
                }
                mPayMoneyDialog.dismiss()
            }

        })

        // Posted so the spinner is set after layout. setOrderData turns it off when results
        // arrive.
        mRefreshLayout.post { mRefreshLayout.isRefreshing = true }
        // Pull-to-refresh does the same steps as refresh(): page 1, cleared list, new request.
        mRefreshLayout.setOnRefreshListener {
            page = 1
            data.clear()
            adapter.notifyDataSetChanged()
            presenter.getOrderListData(
                status,
                page,
                ownerCustomerId,
                userId,
                ownerCustomerType,
                tid,
                paymentId,
                shopName,
                receiverName,
                receiverMobile,
                createdTimeStart,
                createdTimeEnd,
                catId
            )
        }

        mTvPay.setOnClickListener {
            // Parses the text calcTotalPrice wrote. For "¥1234,50", substring(1) gives "1234,50",
            // the replace gives "1234.50", and the Locale.US format gives "1234.50". The replace
            // is needed because calcTotalPrice formats with the default locale, which may use a
            // comma as the decimal separator.
            var totalPrice = String.format(Locale.US, "%.2f", mTvTotalPrice.text.toString().substring(1).replace(',', '.').toDouble())
            // Collects the tid of each selected row with a trailing comma. For tids 11 and 12 this
            // gives "11,12,", which is cut to "11,12" below.
            var ids = ""
            data.forEach {
                if (it.is_selected == 1) {
                    ids += it.tid.toString() + ","
                }
            }
            // With nothing selected, no request is sent.
            if (ids.isNotEmpty()) {
                presenter.createPaymentOrder(
                    Util.getUserId(), "demo",
                    totalPrice.toDouble(), ids.substring(0, ids.length - 1), "0"
                )
            }
        }

        // A tap on the whole row opens the order details. It passes the tid as a String and the
        // row itself as a Parcelable.
        mRvOrder.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(context, OrderDetailsActivity::class.java)
                intent.putExtra("tid", data[position].tid.toString())
                intent.putExtra("data", data[position] as Parcelable)
                startActivity(intent)
            }
        })

        // The header's view tag holds the select-all state: null means not all selected, and true
        // means all selected. Each tap flips every row's is_selected, then recomputes the total
        // and redraws the list.
        mIvSelected.setOnClickListener {
            if (mIvSelected.tag == null) {
                mIvSelected.tag = true
                mIvSelected.setImageResource(R.mipmap.icon_goods_selected)
                data.forEach {
                    it.is_selected = 1
                }
            } else {
                mIvSelected.tag = null
                mIvSelected.setImageResource(R.mipmap.icon_goods_unselected)
                data.forEach {
                    it.is_selected = 0
                }
            }
            calcTotalPrice()
            adapter.notifyDataSetChanged()
        }

        // The adapter reports actions by name with the row position. Each branch reads
        // data[position] at the moment the action runs.
        adapter.onActionsClickListener = object : OnActionsClickListener {
            override fun onActionsClick(action: String, position: Int) {
                when (action) {
                    //新买
                    "rebuy" -> {
                        // Only the first goods' item_model is checked. The elvis binds tighter
                        // than ==, so a null model becomes "" and matches neither name. A match
                        // opens the goods detail in rebuy mode for that first goods. Any other
                        // model adds every goods of the order to the cart.
                        if ((data[position].goods_list[0] as Goods?)?.cat_id___extend_table?.item_model
                                ?: "" == "chicken" || (data[position].goods_list[0] as Goods?)?.cat_id___extend_table?.item_model
                                ?: "" == "ychicken"
                        ) {
                            GoodsDetailsActivity.startGoodsDetailActivityWithReBuy(context!!, data[position].goods_list[0] as Goods)
                        } else {
                            showLoading()
                            // One add-to-cart request per goods in the order, built before any of
                            // them runs.
                            val observableList = mutableListOf<Observable<*>>()
                            // Additional services become a comma-joined list of item ids, or ""
                            // when there are none. addressNum uses only address_num[0]. For a
                            // multi-receiver goods with addr_id 7 and num 3 it is "7:3"; otherwise
                            // it is just "7".
                            data[position].goods_list.forEach { goods ->
                                observableList.add(
                                    RetrofitFactory.getEcommerceRequestApi().addShopCarForRx(
                                        method = "trade.cart.add",
                                        objType = "item",
                                        mode = "cart",
                                        userId = Util.getUserId(),
                                        quantity = goods.num,
                                        skuId = goods.sku_id,
                                        additionalService = goods.additional_service?.takeIf { it.isNotEmpty() }
                                            ?.map { it.item_id }
                                            ?.joinToString(",") ?: "",
                                        expectDeliveryDate = 0,
                                        agentPrice = goods.agent_price.toString(),
                                        agreementPrice = goods.price ?: "",
                                        freeNum = goods.free_num.toString(),
                                        wastage = goods.wastage.toString(),
                                        shipping_fee = goods.shipping_fee,
                                        shipping_type = data[position].shipping_type ?: "",
                                        addressNum = if (goods.item_id___extend_table?.is_multi_receiver == 1) "${goods.address_num[0].addr_id}:${goods.num}" else goods.address_num[0].addr_id.toString(),
                                        owner = if (data[position].owner_customer_id___extend_table.customer_uuid == Util.getCustomerId()) "self" else "ohter"
                                    )
                                )
                            }
                            // merge runs the requests together on the io scheduler and delivers
                            // results on the main thread. The cart screen opens only after all of
                            // them complete. The first error ends the merged stream, so the error
                            // handler hides the loading state and the cart screen is not opened.
                            Observable.merge(observableList).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).doOnComplete {
                                    hideLoading()
                                    startActivity(Intent(context, ShoppingCarActivity::class.java))
                                }.subscribe({}, {
                                    hideLoading()
                                    showMsg(it.message ?: "")
                                })
                        }
                    }
                    //删除订单
                    "delete" -> showSureCancelDialog("确定要删除吗？", View.OnClickListener {
                        // The row stays until orderDeleteSuccess posts on_order_changed, which
                        // reloads the list from page 1.
                        presenter.deleteOrder(data[position].tid.toString())
                        sureCancelDialog.dismiss()
                    })
                    //编辑订单
                    "edit" -> EditOrderActivity.startEditOrderActivity(context!!, data[position])
                    //编辑记录
                    "log" -> OrderEditHistoryActivity.startOrderEditHistoryActivity(context!!, data[position])
                    //支付
                    "pay" -> {
                        presenter.createPaymentOrder(
                            Util.getUserId(),
                            "demo",
                            data[position].payment.toDouble() - data[position].payed_fee.toDouble(),
                            data[position].tid.toString(),
                            "0"
                        )
                        return
                    }
                    //支付尾款
                    "pay_rest" -> {
                        // Same amount rule as "pay": payment − payed_fee.
                        presenter.createPaymentOrder(
                            Util.getUserId(),
                            "demo",
                            data[position].payment.toDouble() - data[position].payed_fee.toDouble(),
                            data[position].tid.toString(),
                            "0"
                        )
                        return
                    }
                    //支付定金
                    "pay_deposit" -> {
                        // Asks the presenter for the deposit amounts. The answer comes back
                        // through showPayDialog, and the dialog's buttons then create the payment.
                        presenter.getConfinePayMoney(data[position].tid.toString(), data[position].payment)
                        return
                    }
                    //申请退款
                    "cancel", "apply_cancel" -> OrderCancelActivity.startOrderCancelActivity(
                        context!!,
                        data[position]
                    )
                    //查看退款详情
                    "cancel_detail" -> {
                        // The refund detail screen receives the tid under the key "id".
                        val intent = Intent(context, ReturnMoneyDetailActivity::class.java)
                        intent.putExtra("id", data[position].tid.toString())
                        startActivity(intent)
                        return
                    }
                    //评价
                    "appraise" -> {
                        val intent = Intent(context!!, AllGoodsCommentActivity::class.java)
                        // Here tid is put with its own type, not converted with toString as in the
                        // other launches.
                        intent.putExtra("tid", data[position].tid)
                        startActivity(intent)
                        return
                    }
                    //催发货
                    "urge" -> {
                        showLoading()
                        // Inside the callback, data is the server's String and shadows the
                        // fragment's list. Success and failure both hide the loading state and
                        // show the text. onComplete does nothing.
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
                        return
                    }
                    //确认收货
                    "confirm" -> {
                        showSureCancelDialog("确认收货吗？", View.OnClickListener {
                            sureCancelDialog.dismiss()
                            // The dialog is dismissed before the request. On success,
                            // confirmReceiptSuccess posts on_order_changed, which reloads the
                            // list.
                            presenter.confirmReceipt(Util.getUserId(), data[position].tid.toString(), position)
                        })
                        return
                    }
                    //查看关闭订单详情
                    "check_close" -> {
                        val intent = Intent(context, ReviewCloseOrderActivity::class.java)
                        intent.putExtra("id", data[position].tid.toString())
                        startActivity(intent)
                        return
                    }

                }
            }

        }

        // Handles buttons inside a row. i is the adapter position, used directly as the index into
        // data.
        adapter.setOnItemChildClickListener { _, view, i ->
            when (view.id) {
                R.id.mTvPay -> {
                    // For book_type "2": an order in WAIT_PAY_REST pays payment − payed_fee at
                    // once, while any other pay_status first fetches the deposit amounts and shows
                    // the dialog. Every other book_type pays payment − payed_fee.
                    if (data[i].book_type == "2") {
                        if (data[i].pay_status == "WAIT_PAY_REST") {
                            presenter.createPaymentOrder(
                                Util.getUserId(),
                                "demo",
                                data[i].payment.toDouble() - data[i].payed_fee.toDouble(), data[i].tid.toString(), "0"
                            )
                        } else {
                            presenter.getConfinePayMoney(data[i].tid.toString(), data[i].payment)
                        }
                    } else {
                        presenter.createPaymentOrder(
                            Util.getUserId(),
                            "demo",
                            data[i].payment.toDouble() - data[i].payed_fee.toDouble(), data[i].tid.toString(), "0"
                        )
                    }
                }
                R.id.mTvConfirmReceipt -> {
                    showSureCancelDialog("确认收货吗？", View.OnClickListener {
                        sureCancelDialog.dismiss()
                        presenter.confirmReceipt(Util.getUserId(), data[i].tid.toString(), i)
                    })
                }
                R.id.mTvEditHistory -> {
                    OrderEditHistoryActivity.startOrderEditHistoryActivity(context!!, data[i])
                }
                R.id.mTvComment -> {
                    val intent = Intent(context!!, AllGoodsCommentActivity::class.java)
                    intent.putExtra("tid", data[i].tid)
                    startActivity(intent)
                }
                R.id.mTvCancel -> {
                    OrderCancelActivity.startOrderCancelActivity(context!!, data[i])
                }
                R.id.mIvSelected -> {
                    // Flips only this row. The header is marked all-selected when every row is now
                    // 1. Otherwise its tag is cleared only if it was set, which avoids resetting
                    // the image when it is already unselected.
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
                R.id.mTvEditOrder -> {
                    EditOrderActivity.startEditOrderActivity(context!!, data[i])
                }
                R.id.mTvDelete -> {
                    showSureCancelDialog("确定要删除吗？", View.OnClickListener {
                        presenter.deleteOrder(data[i].tid.toString())
                        sureCancelDialog.dismiss()
                    })
                }
                R.id.mTvCancelDetail -> {
                    val intent = Intent(context, ReturnMoneyDetailActivity::class.java)
                    intent.putExtra("id", data[i].tid.toString())
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Used by the on_order_changed, order_update and close_order handlers. Unlike the initial
     * load, it does not turn the refresh spinner on.
     */
    private fun refresh() {
        page = 1
        data.clear()
        adapter.notifyDataSetChanged()
        presenter.getOrderListData(
            status, page, ownerCustomerId, userId, ownerCustomerType,
            tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, catId
        )
    }

    /**
     * The data parameter shadows the fragment's list here. Posting on_order_changed also reaches
     * this fragment's own subscriber, so the list reloads from page 1 while the pay screen opens.
     */
    override fun createPaymentOrderSuccess(
        id: String,
        tid: String,
        money: Double,
        data: ArrayList<PayInfoData>,
        turn_to_all: String
    ) {
        val intent = Intent(context, OrderPayActivity::class.java)
        intent.putExtra("payment_id", id)
        intent.putExtra("tid", tid)
        intent.putExtra("money", money)
        intent.putExtra("turn_to_all", turn_to_all)
        intent.putParcelableArrayListExtra("pay_info", data)
        startActivity(intent)
        EventBus.getDefault().post(1, "on_order_changed")
    }

    /**
     * The sum covers selected rows only. For a deposit order waiting for the rest, it adds payment
     * − book_money (500 − 100 = 400). For a deposit order not yet paid, it adds book_money (100).
     * For any other order, it adds payment − payed_fee. The arithmetic is Double, and the result is
     * shown with two decimals and a "¥" prefix, which mTvPay parses back.
     */
    fun calcTotalPrice() {
        var totalPrice = 0.0
        data.forEach {
            if (it.is_selected == 1) {
                totalPrice += if (it.book_type == "2") {
                    if (it.pay_status == "WAIT_PAY_REST") {
                        it.payment.toDouble() - it.book_money.toDouble()
                    } else {
                        it.book_money.toDouble()
                    }

                } else {
                    it.payment.toDouble() - it.payed_fee.toDouble()
                }
            }
        }
        // The format uses the default locale, so the decimal separator may be a comma. mTvPay's
        // click handler converts it back before parsing.
        mTvTotalPrice.text = "¥${String.format("%.2f", totalPrice)}"
    }


    /**
     * Returns true when no row has is_selected 0, including when data is empty. Any value other
     * than 0 counts as selected.
     */
    fun isSelectedAll() = !data.map { it.is_selected }.contains(0)

    /**
     * A null or empty page calls loadMoreEnd, which ends paging; on page 1 this leaves the empty
     * view showing. Otherwise the rows are appended and the same list is passed to setNewData.
     * disableLoadMoreIfNotFullPage stops load-more when the rows do not fill the screen. this.data
     * is needed because the parameter shadows the field.
     */
    override fun setOrderData(data: List<GoodsInfo>?) {
        mRefreshLayout.isRefreshing = false
        if (data.isNullOrEmpty()) {
            adapter.loadMoreEnd()
        } else {
            this.data.addAll(data)
            adapter.setNewData(this.data)
            adapter.disableLoadMoreIfNotFullPage()
            adapter.loadMoreComplete()
        }
    }

    /**
     * This refreshes once, through the broadcast, since this fragment is also a subscriber.
     */
    override fun confirmReceiptSuccess(position: Int) {
        EventBus.getDefault().post(1, "on_order_changed")
    }

    /**
     * The Int payload is ignored. Any post with this tag, including the ones this fragment sends
     * itself, triggers a full reload.
     */
    @Subscriber(tag = "on_order_changed")
    private fun onOrderChangedEvent(num: Int) {
        Log.d("112233", "change")
        refresh()
    }

    /**
     * The on_order_changed post is what reloads this list after a delete.
     */
    override fun orderDeleteSuccess(tid: String) {
        EventBus.getDefault().post(1, "on_order_changed")
        EventBus.getDefault().post(tid, "order_delete")
    }

    private fun orderDeleteSuccessEvent(tid: String) {
        val index = data.indexOfLast { it.tid.toString() == tid }
        data.removeAt(index)
        adapter.notifyItemRemoved(index)
    }

    /**
     * The tid is ignored; any update reloads the whole list from page 1.
     */
    @Subscriber(tag = "order_update")
    private fun orderUpdateSuccessEvent(tid: String) {
        refresh()
    }

    /**
     * Lists only orders of the farm's customer_uuid. Clearing the type keeps the two owner filters
     * from being sent together. userId is reset to the logged-in user.
     */
    @Subscriber(tag = "choose_farm")
    private fun chooseFarmEvent(farmData: OrderAddressFarm) {
        userId = Util.getUserId()
        ownerCustomerId = farmData.customer_uuid
        ownerCustomerType = null
        data.clear()
        adapter.notifyDataSetChanged()
        page = 1
        presenter.getOrderListData(
            status, page, ownerCustomerId, userId, ownerCustomerType,
            tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, catId
        )
    }

    /**
     * The mirror of chooseFarmEvent: the type from the event is kept, and the customer id is
     * cleared.
     */
    @Subscriber(tag = "choose_self")
    private fun chooseSelfEvent(type: String) {
        userId = Util.getUserId()
        ownerCustomerType = type
        ownerCustomerId = null
        data.clear()
        adapter.notifyDataSetChanged()
        page = 1
        presenter.getOrderListData(
            status, page, ownerCustomerId, userId, ownerCustomerType,
            tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, catId
        )
    }

    /**
     * Takes userId from the event, not from Util, and clears both owner filters. this.userId is
     * needed because the parameter shadows the field.
     */
    @Subscriber(tag = "choose_all")
    private fun chooseAllEvent(userId: String) {
        this.userId = userId
        ownerCustomerId = null
        ownerCustomerType = null
        data.clear()
        adapter.notifyDataSetChanged()
        page = 1
        presenter.getOrderListData(
            status, page, ownerCustomerId, this.userId, ownerCustomerType,
            tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, catId
        )
    }

    /**
     * Every search field is replaced, nulls included, so a field missing from the new search data
     * stops filtering. The status and owner filters are kept.
     */
    @Subscriber(tag = "filter_order")
    private fun filterOrder(searchData: OrderSearchData) {
        data.clear()
        adapter.notifyDataSetChanged()
        page = 1

        tid = searchData.getTid()
        paymentId = searchData.getPaymentId()
        shopName = searchData.getShopName()
        receiverName = searchData.getReceiverName()
        receiverMobile = searchData.getReceiverMobile()
        createdTimeStart = searchData.getCreatedTimeStart()
        createdTimeEnd = searchData.getCreatedTimeEnd()
        catId = searchData.getCatId()

        presenter.getOrderListData(
            status,
            page,
            ownerCustomerId,
            userId,
            ownerCustomerType,
            tid,
            paymentId,
            shopName,
            receiverName,
            receiverMobile,
            createdTimeStart,
            createdTimeEnd,
            catId
        )
    }

    /**
     * The list is reloaded from page 1 after clearing data, as in refresh.
     */
    @Subscriber(tag = "close_order")
    private fun closeOrder(num: Int) {
        refresh()
    }

    /**
     * The presenter's answer to getConfinePayMoney. The dialog's buttons come back through the
     * listener set in onLazyLoad.
     */
    override fun showPayDialog(confineMoney: String, fullMoney: String, tids: String) {
        mPayMoneyDialog.setConfineMoney(confineMoney, fullMoney, tids)
        // activity!! throws if the fragment is no longer attached when the answer arrives.
        mPayMoneyDialog.show(activity!!.supportFragmentManager, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in onLazyLoad. After this point no tagged events reach
        // this fragment.
        EventBus.getDefault().unregister(this)
    }

}

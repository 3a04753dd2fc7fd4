/*
 * Shows one order's full details to a seller and lets the seller act on it. onCreate reads the
 * "tid" extra, wires the views and asks the presenter for details. The presenter calls back
 * setOrderDetailsData, which stores the Result in `data` and fills every section: bills, warehouse
 * status, logistics, shop, times, goods, address, invoice, price rows and action buttons. onClick,
 * the action list and the warehouse dialog all read `data`, so they depend on that callback having
 * run first. Later callbacks either open another screen, refetch the same tid, or post
 * "on_order_changed" and finish; EventBus subscriptions also trigger refetches.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.detail

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.evvotia.common.beans.ecommerce.ActionList
import com.evvotia.common.beans.ecommerce.CarGoodsChildData
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.InvoiceVat
import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.sellerCenter.SellerExWarehouseoBean
import com.evvotia.common.utils.TimeUtils
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.InvoiceDialog
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarGoodsInfoItemChildAdapter
import com.evvotia.ecommerce.ui.order.OrderActionsAdapter
import com.evvotia.ecommerce.ui.order.PayMoneyDialog
import com.evvotia.ecommerce.ui.order.comment.CommentGoodsListActivity
import com.evvotia.ecommerce.ui.order.detail.OrderDetailsInfoAdapter
import com.evvotia.ecommerce.ui.order.edit.EditOrderActivity
import com.evvotia.ecommerce.ui.order.editHistory.OrderEditHistoryActivity
import com.evvotia.ecommerce.ui.order.pay.OrderPayActivity
import com.evvotia.ecommerce.ui.order.reviewCloseOrder.ReviewCloseOrderActivity
import com.evvotia.ecommerce.ui.sellerCenter.order.cancel.SellerOrderCancelActivity
import com.evvotia.ecommerce.ui.sellerCenter.order.cancel.SellerOrderCancelDetailActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxClipboardTool

import java.util.ArrayList

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_seller_order_details.*

import kotlin.jvm.internal.Ref

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Acts as the presenter's View, which receives the detail, payment and result callbacks, and as
 * the single click listener for the fixed bottom buttons.
 */
class SellerOrderDetailsActivity : BaseActivity(), SellerOrderDetailsContract.View, View.OnClickListener {
    lateinit var presenter: SellerOrderDetailsPresenter
    private lateinit var orderDetailsGoodsInfoAdapter: SellerOrderDetailsGoodsInfoAdapter
    /**
     * This same list instance is handed to the goods adapter in onCreate. setOrderDetailsData
     * clears and refills it in place, so it must not be reassigned.
     */
    private val goodsInfoData = ArrayList<Goods>()
    /**
     * Created once per activity; its arguments bundle is replaced on each load where need_invoice
     * is 1, and the "view invoice" button reads whatever was set last.
     */
    private val invoiceDialog = InvoiceDialog()
    /**
     * Assigned only inside the need_invoice == 1 branch of setOrderDetailsData.
     */
    private lateinit var invoiceData: InvoiceVat
    private lateinit var mPayMoneyDialog: PayMoneyDialog
    /**
     * Read once from the launching intent; every refetch uses this value, including the EventBus
     * handlers, which ignore their own parameter.
     */
    private var tid = ""
    /**
     * System UI flags captured right after setContentView; they are restored whenever the app bar
     * is more than half expanded.
     */
    private var firstFlag: Int = 0
    /**
     * Set to true in setOrderDetailsData when any goods item has a positive refund_fee.
     */
    private var isShowAdjustLayout = false
    /**
     * Accumulates each goods item's refund_fee inside setOrderDetailsData.
     */
    private var refundMoney = 0f
    /**
     * The most recent Result. onClick, the action-list listener and initWarehouseDialog read it,
     * so touching them before the first load throws UninitializedPropertyAccessException.
     */
    private lateinit var data: Result

    //出库失败弹窗
    private lateinit var mWarehouseMsgAdapter: WarehouseMsgAdapter
    /**
     * Built only when a failed warehouse status carries more than one message; it is rebuilt on
     * every such load.
     */
    private lateinit var mWarehouseDialog: AlertDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_order_details)
        presenter = SellerOrderDetailsPresenter(this)
        EventBus.getDefault().register(this)
        mPayMoneyDialog = PayMoneyDialog()
        tid = intent.getStringExtra("tid")
        //订单商品列表
        orderDetailsGoodsInfoAdapter = SellerOrderDetailsGoodsInfoAdapter()
        // The adapter shares goodsInfoData, so later loads only refill that list and call
        // notifyDataSetChanged.
        orderDetailsGoodsInfoAdapter.setNewData(goodsInfoData)
        mRvGoodsInfo.adapter = orderDetailsGoodsInfoAdapter
        mRvGoodsInfo.layoutManager = LinearLayoutManager(this)
        mTvCopy.setOnClickListener {
            RxClipboardTool.copyText(this,mTvOrderId.text.toString())
            Toast.makeText(this@SellerOrderDetailsActivity,"单号已复制",Toast.LENGTH_SHORT).show()
        }
        // Taken before any offset callback changes the flags, so the expanded state can return to
        // the original look.
        window.run {
            firstFlag = decorView.systemUiVisibility
        }
        // The title bar starts fully transparent over the app bar and becomes opaque as the bar
        // collapses.
        mLayoutTitle.background.alpha = 0
        var height = 0
        // The collapsible distance is measured after layout; until this posted block runs, height
        // is 0.
        mAppBar.post {
            height = mAppBar.measuredHeight - mLayoutTitle.measuredHeight
        }
        // Alpha is |offset / height| × 255; with height 300 and offset -150 it is 127. Past half
        // the range (|offset| > 150), API 23+ gets dark status-bar icons plus a black back icon
        // and title. Otherwise firstFlag is restored with white icon and title.
        mAppBar.addOnOffsetChangedListener { _, verticalOffset ->
            mLayoutTitle.background.alpha = ((Math.abs(verticalOffset.toFloat() / height)) * 255).toInt()
            if (abs(verticalOffset) > height / 2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                mIvBack.setImageResource(R.mipmap.icon_back_black)
                mTvTitle.setTextColor(Color.BLACK)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.decorView.systemUiVisibility = firstFlag
                }
                mIvBack.setImageResource(R.mipmap.icon_back_white)
                mTvTitle.setTextColor(Color.WHITE)
            }
        }
        mIvBack.setOnClickListener {
            finish()
        }

        // Loading is shown before the first request; the results arrive through
        // setOrderDetailsData.
        showLoading()
        presenter.getOrderDetails(tid)
        // The dialog shows the arguments stored by the last load with an invoice; before such a
        // load it has none.
        mTvLookInvoice.setOnClickListener {
            invoiceDialog.show(supportFragmentManager.beginTransaction(), "1111")
        }
        mTvPay.setOnClickListener(this)
        mTvConfirmReceipt.setOnClickListener(this)
        mTvComment.setOnClickListener(this)
        mTvCancel.setOnClickListener(this)
        mTvEditOrder.setOnClickListener(this)
        mTvDelete.setOnClickListener(this)
        mTvCancelDetail.setOnClickListener(this)
        mTvEditHistory.setOnClickListener(this)
        // Reached after showPayDialog. The two buttons differ only in the last argument, "0" for
        // onSureClick and "1" for onFullSureClick. An empty tids skips the request, but the dialog
        // is still dismissed.
        mPayMoneyDialog.setSureClickListener(object : PayMoneyDialog.SureClickListener {
            override fun onSureClick(payMoney: Double, tids: String?) {
                if (!tids.isNullOrEmpty()) presenter.createPaymentOrder(Util.userId, "demo", payMoney, tids, "0")
                mPayMoneyDialog.dismiss()
            }

            override fun onFullSureClick(payMoney: Double, tids: String?) {
                if (!tids.isNullOrEmpty()) presenter.createPaymentOrder(Util.userId, "demo", payMoney, tids, "1")
                mPayMoneyDialog.dismiss()
            }
        })
    }

    /**
     * Overrides the base version and ignores `color`. On API 21+ it lets content draw behind a
     * transparent status bar, so the app bar image shows underneath it.
     */
    override fun setStatusBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }


    /**
     * Runs on the first load and on every refetch. It stores the Result first because the
     * warehouse dialog built below and all later click handlers read `data`.
     */
    @SuppressLint("SetTextI18n")
    override fun setOrderDetailsData(data: Result) {
        this.data = data
        // A non-null close record shows a banner that opens the close-review screen with this tid.
        if (data.trade_close_info != null) {
            mLayoutOrderClose.visibility = View.VISIBLE
            mLayoutOrderClose.setOnClickListener {
                val intent = Intent(this, ReviewCloseOrderActivity::class.java)
                intent.putExtra("id", data.tid.toString())
                startActivity(intent)
            }
        }
        //订单号
        if (!data.ectools_trade_paybill.isNullOrEmpty()) {
            // Only the first bill drives the status text, the payment id and the payment-way
            // label; the label is filled only when that bill's status is "succ".
            mIvPaymentStatus.text = data.ectools_trade_paybill[0].status_text.toString()
            mTvPayId.text = data.ectools_trade_paybill[0].payment_id.toString()
            mTvCopy1.setOnClickListener {
                RxClipboardTool.copyText(this,data.ectools_trade_paybill[0].payment_id)
                Toast.makeText(this@SellerOrderDetailsActivity,"单号已复制",Toast.LENGTH_SHORT).show()
            }
            mTvCopy2.setOnClickListener {
                val bill = data.ectools_trade_paybill.getOrNull(1) ?: return@setOnClickListener
                RxClipboardTool.copyText(this,bill.payment_id)
                Toast.makeText(this@SellerOrderDetailsActivity,"单号已复制",Toast.LENGTH_SHORT).show()
            }
            if (data.ectools_trade_paybill[0].status == "succ"){
                mTvPaymentWay.text = "善付通（全款）"
            }else{
                mTvPaymentWay.text = ""
            }
        } else {
            // With no bills, both payment-number rows are hidden and the payment way is blank.
            mLayoutOrderId1.visibility = View.GONE
            mLayoutOrderId2.visibility = View.GONE
            mTvPaymentWay.text = ""
        }
        // Flags are checked in the order waiting, finished, then failed. The first equal to "1"
        // decides the label, and none set hides the row.
        if (data.trade_ex_warehouse != null){
            if (data.trade_ex_warehouse!!.waitStatus == "1"){
                mTvWarehouse.text = "出库中"
                mLayoutWarehouse.visibility = View.VISIBLE
            }else if (data.trade_ex_warehouse!!.finishedStatus == "1"){
                mTvWarehouse.text = "已出库"
                mLayoutWarehouse.visibility = View.VISIBLE
            }else if (data.trade_ex_warehouse!!.failsStatus == "1"){
                mTvWarehouse.text = "出库失败"
                mLayoutWarehouse.visibility = View.VISIBLE
                if (data.trade_ex_warehouse!!.fialedMsg.isNotEmpty()){
                    mLayoutWarehouseMsg.visibility = View.VISIBLE
                    // The first failure message is cast to SellerExWarehouseoBean and shown
                    // inline. With more than one message, a "more" row appears and
                    // initWarehouseDialog builds a dialog listing them all.
                    mTvWarehouseMsg.text = (data.trade_ex_warehouse!!.fialedMsg[0] as SellerExWarehouseoBean).log_text
                    if (data.trade_ex_warehouse!!.fialedMsg.size > 1 ){
                        mLayoutWarehouseMore.visibility = View.VISIBLE
                        initWarehouseDialog()
                    }else{
                        mLayoutWarehouseMore.visibility = View.INVISIBLE
                    }
                }else{
                    mLayoutWarehouseMsg.visibility = View.INVISIBLE
                }
            }else{
                mLayoutWarehouse.visibility = View.GONE
            }
        }else{
            mLayoutWarehouse.visibility = View.GONE
        }
        // Shows the first delivery's logi_no, or "" when it is null; with no deliveries the
        // logistics row is hidden.
        if (!data.syslogistics_delivery.isNullOrEmpty()){
            mTvLogistics.text = data.syslogistics_delivery[0].logi_no ?: ""
        }else{
            mLlLogistics.visibility = View.GONE
        }
        //店铺
        mTvShopName.text = data.shop_id___extend_table.shop_name
        Util.displayImg(this, data.shop_id___extend_table.shop_logo, mIvLogo)
        // Times are in seconds and are multiplied by 1000 for TimeUtils; 0 means unset and hides
        // the row.
        if (data.consign_time == 0L){
            mLayoutConsign.visibility = View.GONE
        }else{
            mLayoutConsign.visibility = View.VISIBLE
            mTvOrderConsignTime.text = TimeUtils.getStringTime(data.consign_time * 1000)
        }
        //客户
        if (data.end_time == 0L){
            mLayoutGetGoods.visibility = View.GONE
        }else{
            mLayoutGetGoods.visibility = View.VISIBLE
            mTvOrderGetGoodsTime.text = TimeUtils.getStringTime(data.end_time * 1000)
        }
        mTvOwner.text = data.owner_customer_id___extend_table.name
        mTvOrderStatus.text = data.com_status_text
        mTvOrderId.text = data.tid.toString()
        mTvOrderTime.text = TimeUtils.getStringTime(data.created_time * 1000)
        //订单商品列表
        goodsInfoData.run {
            clear()
            addAll(data.goods_list)
        }
        // customer_type is set before notifying, so rebound rows use the current buyer type.
        orderDetailsGoodsInfoAdapter.customer_type = data.owner_customer_id___extend_table.customer_type
        orderDetailsGoodsInfoAdapter.notifyDataSetChanged()
        // payment is a numeric string; "12.5" is shown as "12.50".
        mTvTotalPrice.text = String.format("%.2f", data.payment.toDouble())
        mTvFreightPrice.text = data.post_fee
        //地址
        if (!data.goods_list[0].address_num.isNullOrEmpty()) {
            mTvName.text = data.goods_list[0].address_num[0].name
            mTvPhone.text = data.goods_list[0].address_num[0].mobile
            mTvAddress.text = data.goods_list[0].address_num[0].area_name + data.goods_list[0].address_num[0].addr

        }
        // A non-positive expected delivery date hides the dispatch row.
        if (data.goods_list[0].expect_delivery_date <= 0){
            mLayoutDispatch.visibility = View.GONE
        }
        mTvDispatchTime.text = TimeUtils.getStringTimeOfYMD(data.goods_list[0].expect_delivery_date * 1000)
        // VAT company fields are copied only when registration_number is non-empty; otherwise a
        // blank InvoiceVat("") is used. Consignee fields come from invoice_address, or blanks when
        // it is null.
        if (data.need_invoice == 1) {
            mTvLookInvoice.visibility = View.VISIBLE
            if (data.invoice_vat_main != null){
                with(data.invoice_vat_main){
                    if (!registration_number.isNullOrEmpty()){
                        invoiceData = InvoiceVat(registration_number ?: "")
                        invoiceData.bankname = bankname ?: ""
                        invoiceData.company_name= company_name ?: ""
                        invoiceData.bankaccount = bankaccount?: ""
                        invoiceData.company_phone= company_phone?: ""
                        invoiceData.company_address= company_address?: ""
                    }else{
                        invoiceData = InvoiceVat("")
                    }
                }

            }else {
                invoiceData = InvoiceVat("")
            }

            if (data.invoice_address != null) {
                invoiceData.consigneeName = data.invoice_address.name ?: ""
                invoiceData.consigneeAddress = (data.invoice_address.area_name ?: "") + (data.invoice_address.addr ?: "")
                invoiceData.consigneePhone = data.invoice_address.mobile ?: ""
            } else {
                invoiceData.consigneeName = ""
                invoiceData.consigneeAddress = ""
                invoiceData.consigneePhone = ""
            }
            invoiceData.invoiceType = data.invoice_type ?: ""
            invoiceData.title = data.invoice_main ?: ""
            invoiceData.invoice_content = data.invoice_content_detail
            // The serialized InvoiceVat replaces the dialog's arguments each load, so the dialog
            // always shows the latest order.
            val bundle = Bundle()
            bundle.putSerializable("data", invoiceData)
            invoiceDialog.arguments = bundle
            // Only invoice_type "normal" gets the ordinary-invoice label; any other value,
            // including null, gets the VAT label.
            if (data.invoice_type == "normal") {
                mTvInvoiceType.text = "发票：普通发票"
            } else {
                mTvInvoiceType.text = "发票：增值税发票"

            }
        } else {
            mTvInvoiceType.text = "发票：不开发票"
            mTvLookInvoice.visibility = View.GONE
        }

        // Builds the price rows. Each goods item shows num × unit price, using price when
        // customer_type is "1" and agent_price otherwise; num 3 at "10" shows moneyFormat(30.0).
        val list = ArrayList<CarGoodsChildData>()
        var addPrice = 0.0
        for (item in data.goods_list) {
            var str = item.title
            var itemStr = "¥" + Util.moneyFormat(item.num * if (data.owner_customer_id___extend_table.customer_type == "1") {
                item.price.toDouble()
            } else {
                item.agent_price
            })
            list.add(CarGoodsChildData(str, itemStr, subValue = "2"))
            // Service fees are multiplied by the item count; services of 5 and 2 on an item with
            // num 3 add 21 to addPrice.
            if (!item.additional_service.isNullOrEmpty()) {
                for (i in item.additional_service) {
                    addPrice += (i.price.toFloat() * item.num)
                }
            }
            if (item.refund_fee.toFloat() > 0){
                isShowAdjustLayout = true
                refundMoney += item.refund_fee.toFloat()
            }

        }

        // Shown only when refunds_total_all is non-blank and non-zero. The pending row appears
        // when done differs from all. Payable is payment − refunds_total_all, so 100 − 15.5 shows
        // "¥84.50".
        if (!data.refunds_total_all.isNullOrBlank() && data.refunds_total_all.toDouble()!= 0.0){
            mLayoutAdjust.visibility = View.VISIBLE
            if (data.refunds_total_done.toDouble() != data.refunds_total_all.toDouble()){
                mLayoutAdjustDownMoney.visibility = View.VISIBLE
            }
            mTvAdjustDownMoney.text = "¥" + (String.format("%.2f", data.refunds_total_done.toDouble()))
            mTvAdjustMoney.text = "¥-" + (String.format("%.2f", data.refunds_total_all.toDouble()))
            mTvAdjustPayMoney.text = "¥" + String.format("%.2f", data.payment.toDouble() - data.refunds_total_all.toDouble())
        }else{
            mLayoutAdjust.visibility = View.GONE
        }


        // After the item rows come the services row (only when addPrice > 0), freight and the
        // order total. The total uses type "1"; the other rows use "2".
        if (addPrice > 0) list.add(CarGoodsChildData("增值服务", "¥" + Util.moneyFormat(addPrice), subValue = "2"))
        var str = "¥" + Util.moneyFormat(data.post_fee.toDouble())
        list.add(CarGoodsChildData("运费", str, subValue = "2"))
        str = "¥" + Util.moneyFormat(data.payment.toDouble())
        list.add(CarGoodsChildData("订单总价", str, subValue = "1"))
        var payName = ""
        var payPrice = ""
        // pay_status picks the label and amount. WAIT_PAY_REST computes payment − payed_fee with a
        // "¥" prefix (100 − 30 gives "¥70.0") and adds a deposit-paid row.
        when(data.pay_status){
            "WAIT_PAY" -> {
                //未付款
                payName = "需付款"
                payPrice = data.payment
            }
            "PAID" -> {
                //已付款
                payName = "已付款"
                payPrice = data.payment
            }
            "WAIT_PAY_DEPOSIT" -> {
                //需付定金
                payName = "需付定金"
                payPrice = data.book_money
            }
            "WAIT_PAY_REST" -> {
                //需付尾款
                payName = "需付尾款"
                payPrice = "¥" + (data.payment.toDouble() - data.payed_fee.toDouble())
                str = "¥" + Util.moneyFormat(data.payed_fee.toDouble())
                list.add(CarGoodsChildData("已付定金", str, subValue = "1"))
            }
        }
        mTvPayName.text = payName
        // The "¥" that only the rest-payment branch adds is stripped before parsing; "¥70.0"
        // becomes 70.0 before moneyFormat.
        mTvPaymentPrice.text = "¥" + Util.moneyFormat((if (payPrice.contains("¥")) {
            payPrice.substring(1)
        } else {
            payPrice
        }).toDouble())
        val orderPriceAdapter = ShoppingCarGoodsInfoItemChildAdapter()
        orderPriceAdapter.setNewData(list)
        mRvOrderPrice.adapter = orderPriceAdapter
        mRvOrderPrice.layoutManager = LinearLayoutManager(this)
        //订单信息
        if (!data.ectools_trade_paybill.isNullOrEmpty()) {
            val orderDetailsInfoAdapter = OrderDetailsInfoAdapter()
            orderDetailsInfoAdapter.setNewData(data.ectools_trade_paybill.filter {
                it.status == "succ"
            })
            mRvOrderInfo.adapter = orderDetailsInfoAdapter
            mRvOrderInfo.layoutManager = LinearLayoutManager(this)
        }else{
            mRvOrderInfo.visibility = View.GONE
        }
        //底部操作按钮
        var orderActionsAdapter = OrderActionsAdapter()
        //进行筛选和排序
        var showBtnList = getShowBtnList(data.actions_list)
        // getShowBtnList returns [delete, edit] for those two flags. With four or fewer items, the
        // adapter gets the reversed list and the layout runs in reverse. Position 0 sits at the
        // right edge, so the buttons read "delete, edit" packed to the right. More than four use
        // normal order and scroll from the left.
        var isLeft = showBtnList.size <= 4
        //按钮不超过4个时倒序显示
        orderActionsAdapter.setNewData(if (isLeft) showBtnList.reversed() else showBtnList)
        mRvActions.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, isLeft)
        mRvActions.adapter = orderActionsAdapter
        orderActionsAdapter.setOnItemClickListener { adapter, view, position ->
            //倒序显示时适配器中的列表已反转
            val action = if (isLeft) showBtnList.reversed()[position] else showBtnList[position]
            // Edit, cancel/apply_cancel, delete and cancel_detail are mapped here; the other actions
            // (check, delivery, approving a cancel, pay, …) go to OrderDetailsItemClickListener.
            when (action) {
                "edit" -> onClick(mTvEditOrder)
                "cancel", "apply_cancel" -> onClick(mTvCancel)
                "delete" -> onClick(mTvDelete)
                "cancel_detail" -> {
                    val intent = Intent(this, SellerOrderCancelDetailActivity::class.java)
                    intent.putExtra("id", data.tid.toString())
                    startActivity(intent)
                }
                else -> OrderDetailsItemClickListener(this, Ref.BooleanRef().apply { element = isLeft },
                        Ref.ObjectRef<ArrayList<String>>().apply { element = showBtnList }, data).onItemClick(adapter, view, position)
            }
        }
        // The fixed buttons follow their flags. The pay label prefers full payment, then deposit,
        // then rest. A null actions_list hides the whole bar.
        if (data.actions_list != null) {
            with(data.actions_list) {
                setGone(mTvPay, pay == 1 || pay_deposit == 1 || pay_rest == 1)
                mTvPay.text = if (pay == 1) "去付款" else if (pay_deposit == 1) "去付定金" else "去付尾款"
                setGone(mTvConfirmReceipt, confirm == 1)
                setGone(mTvComment, appraise == 1)
                setGone(mTvCancel, cancel == 1 || apply_cancel == 1)
                setGone(mTvEditOrder, edit == 1)
                setGone(mTvDelete, delete == 1)
                setGone(mTvEditHistory, log == 1)
            }
        } else {
            mActionsLayout.visibility = View.GONE
        }

    }

    /**
     * Toggles between VISIBLE and GONE only; GONE also frees the view's layout space.
     */
    fun setGone(view: View, visible: Boolean) {
        view.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Every branch reads `data`, so a click before the first load throws; a null view also throws.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mTvPay -> {
                // For book_type "2", WAIT_PAY_REST pays payment − payed_fee directly. Any other
                // status asks the presenter for amounts, which returns through showPayDialog. A
                // normal order pays payment − payed_fee, so 100 − 0 pays 100.
                if (data.book_type == "2") {
                    //定金支付
                    if (data.pay_status == "WAIT_PAY_REST") {
                        //尾款
                        presenter.createPaymentOrder(Util.userId, "demo", data.payment.toDouble() - data.payed_fee.toDouble(), data.tid.toString(), "0")
                    } else {
                        //定金
                        presenter.getConfinePayMoney(data.tid.toString(), data.payment)
                    }
                } else {
                    //全款
                    presenter.createPaymentOrder(Util.userId, "demo", data.payment.toDouble() - data.payed_fee.toDouble(), data.tid.toString(), "0")
                }

            }
            R.id.mTvConfirmReceipt -> {
                // The dialog closes before the request; on success confirmReceiptSuccess refetches
                // the order.
                showSureCancelDialog("确认收货吗？", View.OnClickListener {
                    sureCancelDialog.dismiss()
                    presenter.confirmReceipt(Util.userId,  data.tid.toString())
                })
            }
            R.id.mTvComment -> {
                // Result is converted to GoodsInfo by a Gson JSON round-trip, so fields are
                // matched by serialized name and unmatched ones keep GoodsInfo defaults.
                val gson = Gson()
                val goodsInfo = gson.fromJson(gson.toJson(data), GoodsInfo::class.java)
                CommentGoodsListActivity.startActivity(this, goodsInfo)
            }
            R.id.mTvCancel -> {
                val gson = Gson()
                val goodsInfo = gson.fromJson(gson.toJson(data), GoodsInfo::class.java)
                SellerOrderCancelActivity.startSellerOrderCancelActivity(this, goodsInfo)
            }
            R.id.mTvEditOrder -> {
                val gson = Gson()
                val goodsInfo = gson.fromJson(gson.toJson(data), GoodsInfo::class.java)
                EditOrderActivity.startEditOrderActivity(this, goodsInfo)
            }
            R.id.mTvDelete -> {
                // On success, orderDeleteSuccess broadcasts the change and closes this screen.
                showSureCancelDialog("确定要删除吗？", View.OnClickListener {
                    presenter.deleteOrder(data.tid.toString())
                    sureCancelDialog.dismiss()
                })
            }
            R.id.mTvCancelDetail -> {
                val intent = Intent(this, SellerOrderCancelDetailActivity::class.java)
                intent.putExtra("id", data.tid.toString())
                startActivity(intent)
            }
            R.id.mTvEditHistory -> {
                val gson = Gson()
                val goodsInfo = gson.fromJson(gson.toJson(data), GoodsInfo::class.java)
                OrderEditHistoryActivity.startOrderEditHistoryActivity(this, goodsInfo)
            }
        }
    }

    /**
     * Reached from both the direct pay path and the pay dialog; it hands the presenter's result to
     * the payment screen unchanged.
     */
    override fun createPaymentOrderSuccess(id: String, tid: String, money: Double, data: ArrayList<PayInfoData>, turn_to_all: String) {
        val intent = Intent(this, OrderPayActivity::class.java)
        intent.putExtra("payment_id", id)
        intent.putExtra("tid", tid)
        intent.putExtra("money", money)
        intent.putExtra("turn_to_all", turn_to_all)
        intent.putParcelableArrayListExtra("pay_info", data)
        startActivity(intent)
    }

    //确认收货
    override fun confirmReceiptSuccess() {
        // Refetching reruns setOrderDetailsData so the status and buttons update in place.
        presenter.getOrderDetails(tid)
    }

    override fun orderDeleteSuccess(tid: String) {
        // Other screens refresh on the "on_order_changed" tag; this activity listens to different
        // tags, so it finishes instead.
        EventBus.getDefault().post(1, "on_order_changed")
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun orderCheckSuccess(tid: String) {
        EventBus.getDefault().post(1, "on_order_changed")
        Toast.makeText(this, "确认订单成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun deliverySuccess(tid: String) {
        EventBus.getDefault().post(1, "on_order_changed")
        Toast.makeText(this, "发货操作成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Pairs with the register call in onCreate, so no events reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Dispatch is by tag and parameter type; each handler ignores its argument and refetches the
     * stored tid.
     */
    @Subscriber(tag = "order_update")
    private fun orderPaySuccessEvent(tid: String) {
        Log.d("112233", "update")
        presenter.getOrderDetails(this.tid)
    }

    @Subscriber(tag = "close_order")
    private fun closeOrder(tid: Int) {
        presenter.getOrderDetails(this.tid)
    }

    @Subscriber(tag = "on_order_detail_changed")
    private fun onOrderChangedEvent(onChanged: Int) {
        presenter.getOrderDetails(this.tid)
    }

    /**
     * The tids passed here come back through the dialog's confirm callbacks set up in onCreate.
     */
    override fun showPayDialog(confineMoney: String, fullMoney: String, tids: String) {
        mPayMoneyDialog.setConfineMoney(confineMoney, fullMoney, tids)
        mPayMoneyDialog.show(supportFragmentManager, "")
    }

    /**
     * Each flag inserts at index 0, so the result is the reverse of the check order. With edit,
     * delete and delivery set, it returns [delivery, delete, edit]; a null ActionList gives an
     * empty list.
     */
    fun getShowBtnList(original: ActionList?): ArrayList<String> {
        var nList = ArrayList<String>()
        var dList = ArrayList<String>()
        if (original != null) {
            if (original.edit == 1) nList.add(0, "edit")
            if (original.cancel == 1) nList.add(0, "cancel")
            if (original.apply_cancel == 1) nList.add(0, "apply_cancel")
            if (original.delete == 1) nList.add(0, "delete")
            if (original.cancel_detail == 1) nList.add(0, "cancel_detail")
            if (original.order_check == 1) nList.add(0, "order_check")
            if (original.check_cancel == 1) nList.add(0, "check_cancel")
            if (original.delivery == 1) nList.add(0, "delivery")
            if (original.again_delivery == 1) nList.add(0, "again_delivery")
        }
        nList.addAll(dList)
        return nList
    }

    /**
     * Reads data.trade_ex_warehouse, so it must run after `data` is assigned, which
     * setOrderDetailsData does first. Each call builds a new dialog and rebinds the "more" click.
     */
    private fun initWarehouseDialog(){
        mWarehouseDialog = AlertDialog.Builder(this).create()
        val view = LayoutInflater.from(this)
            .inflate(R.layout.dialog_warehouse_msg, null)
        mWarehouseDialog.setView(view)
        mWarehouseDialog.window!!.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setGravity(Gravity.CENTER)
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            // Integer math; a screen width of 1080 gives 1080 * 7 / 8 = 945.
            lp.width = Utils.getScreenWidth(this@SellerOrderDetailsActivity) * 7 / 8
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes = lp
        }

        mWarehouseMsgAdapter = WarehouseMsgAdapter()
        val lvCancel = view.findViewById<ImageView>(R.id.ivClose)
        val rvCancelReason = view.findViewById<RecyclerView>(R.id.mRvCancelReason)
        lvCancel.setOnClickListener {
            mWarehouseDialog.dismiss()
        }
        rvCancelReason.layoutManager = LinearLayoutManager(this)
        rvCancelReason.adapter = mWarehouseMsgAdapter
        // Lists every failure message, including the first one already shown inline.
        mWarehouseMsgAdapter.setNewData(data.run {
            trade_ex_warehouse?.fialedMsg
        })

        mLayoutWarehouseMore.setOnClickListener {
            mWarehouseDialog.show()
        }
    }
}

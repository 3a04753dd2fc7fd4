/*
 * Shows one order's detail screen and runs the actions a user can take on it. onCreate wires the
 * views, registers on the EventBus and asks the presenter for the order named by the "tid" extra.
 * The presenter answers through setOrderDetailsData, which stores the Result in data and fills
 * every section from it: shop, times, goods, price rows, invoice dialog arguments and action
 * buttons. Taps on the bottom buttons and on the horizontal action list all go through onClick,
 * which reads data, so it only works after the first setOrderDetailsData. Receipt confirmation and
 * the "order_update" and "close_order" events reload the order with the same tid.
 */
package com.evvotia.ecommerce.ui.order.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.evvotia.common.beans.ecommerce.ActionList
import com.evvotia.common.beans.ecommerce.CarGoodsChildData
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.InvoiceVat
import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.InvoiceDialog
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarGoodsInfoItemChildAdapter
import com.evvotia.ecommerce.ui.order.OrderActionsAdapter
import com.evvotia.ecommerce.ui.order.PayMoneyDialog
import com.evvotia.ecommerce.ui.order.cancel.OrderCancelActivity
import com.evvotia.ecommerce.ui.order.comment.CommentGoodsListActivity
import com.evvotia.ecommerce.ui.order.edit.EditOrderActivity
import com.evvotia.ecommerce.ui.order.editHistory.OrderEditHistoryActivity
import com.evvotia.ecommerce.ui.order.pay.OrderPayActivity
import com.evvotia.ecommerce.ui.order.returnMoney.ReturnMoneyDetailActivity
import com.evvotia.ecommerce.ui.order.reviewCloseOrder.ReviewCloseOrderActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxClipboardTool

import kotlinx.android.synthetic.main.activity_order_details.*

import kotlin.math.abs

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 订单详情
 */
class OrderDetailsActivity : BaseActivity(), OrderDetailsContract.View, View.OnClickListener {

    /**
     * Created in onCreate with this activity as its view; every network request and its callback
     * go through it.
     */
    lateinit var presenter: OrderDetailsPresenter
    /**
     * System UI visibility flags captured before any scrolling, restored when the header is
     * expanded again.
     */
    private var firstFlag: Int = 0
    /**
     * Read once from the launching intent and reused for every reload of the details.
     */
    private var tid: String = ""
    /**
     * Set only by setOrderDetailsData; onClick and the click listeners built there read it, so
     * they must not run before the first load arrives.
     */
    private lateinit var data: Result
    /**
     * Set true in the goods loop of setOrderDetailsData whenever a line has a positive refund_fee.
     */
    private var isShowAdjustLayout = false//是否显示调整价格layout
    /**
     * Summed in the same loop; refund_fee values 5 and 3 add 8 to it.
     */
    private var refundMoney = 0f//已发生退款
    /**
     * This same list instance is handed to the goods adapter once; setOrderDetailsData clears and
     * refills it, then notifies, so the adapter sees new data without being given a new list.
     */
    private val goodsInfoData = ArrayList<Goods>()
    private lateinit var orderDetailsGoodsInfoAdapter: OrderDetailsGoodsInfoAdapter
    private lateinit var mPayMoneyDialog: PayMoneyDialog
    /**
     * Created up front; its arguments are filled only when the order needs an invoice, which is
     * also the only case where mTvLookInvoice, the button that shows it, is visible.
     */
    private val invoiceDialog = InvoiceDialog()
    /**
     * Rebuilt on each load that needs an invoice, then passed to invoiceDialog as a Serializable
     * argument.
     */
    private lateinit var invoiceData: InvoiceVat


    /**
     * Binds the goods adapter to the still empty list, sets up the collapsing header, registers
     * listeners, then shows loading and requests the order; the rest of the screen fills in when
     * the presenter calls setOrderDetailsData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details)
        presenter = OrderDetailsPresenter(this)
        // Needed for the @Subscriber methods below to receive events; matched by unregister in
        // onDestroy.
        EventBus.getDefault().register(this)

        mPayMoneyDialog = PayMoneyDialog()
        tid = intent.getStringExtra("tid")
        orderDetailsGoodsInfoAdapter = OrderDetailsGoodsInfoAdapter()
        orderDetailsGoodsInfoAdapter.setNewData(goodsInfoData)
        mRvGoodsInfo.adapter = orderDetailsGoodsInfoAdapter
        mRvGoodsInfo.layoutManager = LinearLayoutManager(this)
        // Copies whatever order number the header currently shows to the clipboard.
        mTvCopy.setOnClickListener {
            RxClipboardTool.copyText(this, mTvOrderId.text.toString())
            Toast.makeText(this, "单号已复制", Toast.LENGTH_SHORT).show()
        }
        /***状态栏****/
        val window = window
        val decorView = window.decorView
        // Remembered so the expanded header can restore the original status bar icon style.
        firstFlag = decorView.systemUiVisibility
        // The title bar starts fully transparent over the header image; the offset listener raises
        // its alpha as the app bar collapses.
        mLayoutTitle.background.alpha = 0
        var height = 0
        // Measured sizes are only known after layout, so height, the distance the app bar can
        // collapse before the title bar covers it, is read in a posted runnable and stays 0 until
        // then.
        mAppBar.post { height = mAppBar.measuredHeight - mLayoutTitle.measuredHeight }
        // Alpha is |offset / height| × 255: with height 300 and offset -150 it becomes 127.
        mAppBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            mLayoutTitle.background.alpha = (abs(verticalOffset / height.toFloat()) * 255).toInt()

            // Past half of the collapse range the title bar switches to dark icons and text: with
            // height 300, an offset of -151 counts as collapsed and -150 does not.
            if (abs(verticalOffset) > height / 2) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices keep their
                // status bar icons unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断是否大于安卓6.x系统
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                mIvBack.setImageResource(R.mipmap.icon_back_black)
                mTvTitle.setTextColor(Color.BLACK)
            } else {
                // Restoring firstFlag replaces all current flags with the captured ones, which
                // drops the light status bar flag again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断是否大于安卓6.x系统
                    window.decorView.systemUiVisibility = firstFlag
                }
                mIvBack.setImageResource(R.mipmap.icon_back_white)
                mTvTitle.setTextColor(Color.WHITE)
            }
        }
        mIvBack.setOnClickListener {
            this.finish()
        }
        showLoading()
        presenter.getOrderDetails(tid)
        // Shows the dialog with whatever arguments the last setOrderDetailsData stored in it.
        mTvLookInvoice.setOnClickListener {
            invoiceDialog.show(supportFragmentManager.beginTransaction(), "1111")
        }
        // All bottom buttons share onClick, which dispatches on the view id.
        mTvPay.setOnClickListener(this)
        mTvConfirmReceipt.setOnClickListener(this)
        mTvComment.setOnClickListener(this)
        mTvCancel.setOnClickListener(this)
        mTvEditOrder.setOnClickListener(this)
        mTvDelete.setOnClickListener(this)
        mTvCancelDetail.setOnClickListener(this)
        mTvEditHistory.setOnClickListener(this)

        //付款监听
        mPayMoneyDialog.setSureClickListener(object : PayMoneyDialog.SureClickListener {
            //限额付款
            override fun onSureClick(payMoney: Double, tids: String?) {
                // A payment order is only created when the dialog supplies non-empty tids; the
                // dialog closes in either case. The final argument is "0" here and "1" in
                // onFullSureClick, which is the only difference between the two paths.
                if (tids.isNullOrEmpty().not()) {
                    presenter.createPaymentOrder(Util.getUserId(), "demo", payMoney, tids!!, "0")
                }
                mPayMoneyDialog.dismiss()
            }

            //全额付款
            override fun onFullSureClick(payMoney: Double, tids: String?) {
                if (tids.isNullOrEmpty().not()) {
                    presenter.createPaymentOrder(Util.getUserId(), "demo", payMoney, tids!!, "1")
                }
                mPayMoneyDialog.dismiss()
            }
        })


    }

    /**
     * Makes the status bar transparent and lets the layout draw under it, which is why the header
     * image sits behind the status bar and the offset listener switches the icon colour.
     */
    override fun setStatusBarColor(color: Int) {
        // Android 5.0以上设置透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            // Assigns these two flags outright, replacing any earlier visibility flags; firstFlag
            // is captured from this state in onCreate.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Called by the presenter for the first load and for every reload. It stores the order and
     * fills each section in turn. Several branches only set views to GONE; mLayoutGetGoods is the
     * only one set back to VISIBLE.
     */
    @SuppressLint("SetTextI18n")
    override fun setOrderDetailsData(data: Result) {
        // Kept so onClick and the listeners created below work on the latest order.
        this.data = data

        // The close-review card appears only when closing information exists, and opens the review
        // screen for this tid.
        if (data.trade_close_info != null) {
            mLayoutOrderClose.visibility = View.VISIBLE
            mLayoutOrderClose.setOnClickListener {
                val intent = Intent(this, ReviewCloseOrderActivity::class.java)
                intent.putExtra("id", data.tid.toString())
                startActivity(intent)
            }
        }
        //财务单
        if (data.ectools_trade_paybill.isNullOrEmpty().not()) {
            //未付款无财务单
            mTvPayId.text = "${data.ectools_trade_paybill[0].bill_type_text} ${data.ectools_trade_paybill[0].payment_id} ${data.ectools_trade_paybill[0].status_text}"
            // A second pay bill gets its own row, shown only when the list holds at least two
            // entries.
            if (data.ectools_trade_paybill.size > 1) {
                mLayoutOrderId2.visibility = View.VISIBLE
                mTvPayId2.text = "${data.ectools_trade_paybill[1].bill_type_text} ${data.ectools_trade_paybill[1].payment_id} ${data.ectools_trade_paybill[1].status_text}"
            }
            mTvCopy1.setOnClickListener {
                RxClipboardTool.copyText(this, data.ectools_trade_paybill[0].payment_id)
                Toast.makeText(this, "单号已复制", Toast.LENGTH_SHORT).show()
            }
            // This copy button reads index 1, and its row is visible only when a second bill
            // exists.
            mTvCopy2.setOnClickListener {
                RxClipboardTool.copyText(this, data.ectools_trade_paybill[1].payment_id)
                Toast.makeText(this, "单号已复制", Toast.LENGTH_SHORT).show()
            }


        } else {
            // With no pay bill, for example on an unpaid order, all bill rows are hidden.
            mLayoutPayId.visibility = View.GONE
            mLayoutOrderId1.visibility = View.GONE
            mLayoutOrderId2.visibility = View.GONE
        }
        //物流单
        if (data.syslogistics_delivery.isNullOrEmpty().not()) {
            // Only the first delivery's tracking number is shown; a null number shows as empty
            // text.
            mTvLogistics.text = if (data.syslogistics_delivery[0].logi_no == null) {
                ""
            } else {
                data.syslogistics_delivery[0].logi_no
            }
        } else {
            mLlLogistics.visibility = View.GONE
        }
        mTvShopName.text = data.shop_id___extend_table.shop_name
        Util.displayImg(this, data.shop_id___extend_table.shop_logo, mIvLogo)
        // Times arrive in seconds and are multiplied by 1000 for millisecond formatting; 0 means
        // the event has not happened, so its row is hidden.
        if (data.consign_time == 0L) {
            mLayoutConsign.visibility = View.GONE
        } else {
            mTvOrderConsignTime.text = TimeUtils.getStringTime(data.consign_time * 1000)

        }
        if (data.end_time == 0L) {
            mLayoutGetGoods.visibility = View.GONE
        } else {
            mLayoutGetGoods.visibility = View.VISIBLE
            mTvOrderGetGoodsTime.text = TimeUtils.getStringTime(data.end_time * 1000)
        }
        mTvOwner.text = data.owner_customer_id___extend_table.name
        mTvOrderStatus.text = data.com_status_text
        mTvOrderId.text = data.tid.toString()
        mTvOrderTime.text = TimeUtils.getStringTime(data.created_time * 1000)


        /**商品信息**/
        goodsInfoData.clear()
        // Refills the list shared with the goods adapter; notifyDataSetChanged below redraws it.
        goodsInfoData.addAll(data.goods_list)
        // The adapter gets the owner's customer type so it can choose which price each line shows.
        orderDetailsGoodsInfoAdapter.customer_type = data.owner_customer_id___extend_table.customer_type
        orderDetailsGoodsInfoAdapter.notifyDataSetChanged()

        // payment is a string; "12.5" is shown as "12.50".
        mTvTotalPrice.text = "%.2f".format(data.payment.toDouble())
        mTvFreightPrice.text = data.post_fee
        // Recipient name, phone and address come from the first goods line's first address entry.
        if (data.goods_list[0].address_num.isNullOrEmpty().not()) {
            mTvName.text = data.goods_list[0].address_num[0].name
            mTvPhone.text = data.goods_list[0].address_num[0].mobile
            mTvAddress.text = data.goods_list[0].address_num[0].area_name + data.goods_list[0].address_num[0].addr
        }
        // A delivery date of 0 or less hides the row; the text below is still set either way.
        if (data.goods_list[0].expect_delivery_date <= 0) {
            mLayoutDispatch.visibility = View.GONE
        }
        mTvDispatchTime.text = TimeUtils.getStringTimeOfYMD(data.goods_list[0].expect_delivery_date * 1000)

        // need_invoice 1 builds the invoice data for the dialog; any other value shows "no
        // invoice" and hides the view button.
        if (data.need_invoice == 1) {
            /**发票**/
            mTvLookInvoice.visibility = View.VISIBLE
            val invoiceVatMain = data.invoice_vat_main
            // Company and bank fields are copied only when a registration number exists; otherwise
            // the invoice starts with an empty number and empty company fields.
            if (invoiceVatMain != null && invoiceVatMain.registration_number.isNullOrEmpty().not()) {
                invoiceData = InvoiceVat(invoiceVatMain.registration_number ?: "")
                invoiceData.bankname = invoiceVatMain.bankname ?: ""
                invoiceData.company_name = invoiceVatMain.company_name ?: ""
                invoiceData.bankaccount = invoiceVatMain.bankaccount ?: ""
                invoiceData.company_phone = invoiceVatMain.company_phone ?: ""
                invoiceData.company_address = invoiceVatMain.company_address ?: ""
            } else {
                invoiceData = InvoiceVat("")
            }
            val address = data.invoice_address
            if (address != null) {
                invoiceData.consigneeName = address.name ?: ""
                // Area name and street address are joined with no separator.
                invoiceData.consigneeAddress = address.area_name + address.addr
                invoiceData.consigneePhone = address.mobile ?: ""
            } else {
                invoiceData.consigneeName = ""
                invoiceData.consigneeAddress = ""
                invoiceData.consigneePhone = ""
            }
            invoiceData.invoiceType = data.invoice_type ?: ""
            invoiceData.title = data.invoice_main ?: ""
            invoiceData.invoice_content = data.invoice_content_detail

            val bundle = Bundle()
            bundle.putSerializable("data", invoiceData)
            invoiceDialog.arguments = bundle
            // Any invoice type other than "normal", including null, is labelled as a VAT invoice.
            if (data.invoice_type == "normal") {
                mTvInvoiceType.text = "发票：普通发票"
            } else {
                mTvInvoiceType.text = "发票：增值税发票"
            }
        } else {
            mTvInvoiceType.text = "发票：不开发票"
            mTvLookInvoice.visibility = View.GONE
        }


        /**商品价格**/
        val shoppingCarGoodsInfoItemChildData = ArrayList<CarGoodsChildData>()
        // Running total of value-added services across all goods lines.
        var service = 0.0
        //规格-总价
        for (bean in data.goods_list) {
            // One price row per goods line: num × price for customer_type "1", otherwise num ×
            // agent_price; 3 units at "10" give ¥30.
            shoppingCarGoodsInfoItemChildData.add(
                CarGoodsChildData(
                    bean.title,
                    "¥${Util.moneyFormat(
                        bean.num * if (data.owner_customer_id___extend_table.customer_type == "1") bean.price.toDouble() else bean.agent_price
                    )}", "2"
                )
            )

            //增值服务
            if (bean.additional_service.isNullOrEmpty().not()) {
                for (additionalService in bean.additional_service) {
                    // Each service's price is charged once per unit of the line: services of 2 and
                    // 5 on a line of 3 units add 21.
                    service += additionalService.price.toFloat() * bean.num
                }
            }
            if (bean.refund_fee.toFloat() > 0) {
                isShowAdjustLayout = true
                refundMoney += bean.refund_fee.toFloat()
            }

        }
        // A non-zero refunds_total_all shows the adjustment block. The pending row appears when
        // refunds done differ from the total. The amount still payable is payment −
        // refunds_total_all: 100 − 20 shows ¥80.00.
        if (data.refunds_total_all.toDouble() != 0.0) {
            mLayoutAdjust.visibility = View.VISIBLE
            if (data.refunds_total_done.toDouble() != data.refunds_total_all.toDouble()) {
                mLayoutAdjustDownMoney.visibility = View.VISIBLE
            }
            mTvAdjustDownMoney.text = "¥" + "%.2f".format(data.refunds_total_done.toDouble())
            mTvAdjustMoney.text = "¥-" + "%.2f".format(data.refunds_total_all.toDouble())
            mTvAdjustPayMoney.text = "¥" + "%.2f".format(data.payment.toDouble() - data.refunds_total_all.toDouble())
        } else {
            mLayoutAdjust.visibility = View.GONE
        }

        // The service row is added only when some line carries services, placed before freight and
        // the order total.
        if (service > 0) {
            shoppingCarGoodsInfoItemChildData.add(CarGoodsChildData("增值服务", "¥${Util.moneyFormat(service)}", "2"))
        }
        //运费
        shoppingCarGoodsInfoItemChildData.add(
            CarGoodsChildData(
                "运费",
                "¥${Util.moneyFormat(data.post_fee.toDouble())}", "2"
            )
        )
        //订单总价
        shoppingCarGoodsInfoItemChildData.add(
            CarGoodsChildData(
                "订单总价",
                "¥${Util.moneyFormat(
                    data.payment.toDouble()
                )}", "1"
            )
        )
        //实付
        var payStatusName = ""//付款状态
        var paymentPrice = ""//价格
        // pay_status chooses the label and amount. WAIT_PAY_DEPOSIT shows book_money.
        // WAIT_PAY_REST shows payment − payed_fee as a "¥"-prefixed string and adds a paid-deposit
        // row: 100 − 30 gives "¥70.0".
        when (data.pay_status) {
            "PAID" -> {
                payStatusName = "已付款"
                paymentPrice = data.payment
            }
            "WAIT_PAY" -> {
                payStatusName = "需付款"
                paymentPrice = data.payment
            }
            "WAIT_PAY_DEPOSIT" -> {
                payStatusName = "需付定金"
                paymentPrice = data.book_money
            }
            "WAIT_PAY_REST" -> {
                payStatusName = "需付尾款"
                paymentPrice = "¥${data.payment.toDouble() - data.payed_fee.toDouble()}"

                //已付定金
                shoppingCarGoodsInfoItemChildData.add(
                    CarGoodsChildData(
                        "已付定金", "¥${Util.moneyFormat(
                            data.payed_fee.toDouble()
                        )}", "1"
                    )
                )
            }
        }
        mTvPayName.text = payStatusName
        // A leading "¥" is cut off before parsing, so "¥70.0" and a plain "70.0" are both
        // formatted by moneyFormat as the same amount.
        mTvPaymentPrice.text = "¥${Util.moneyFormat(
            if (paymentPrice.contains("¥"))
                paymentPrice.substring(1).toDouble()
            else
                paymentPrice.toDouble()
        )}"


        // A new price adapter is built on every load rather than refilling the old one.
        val shoppingCarGoodsInfoItemChildAdapter = ShoppingCarGoodsInfoItemChildAdapter()
        shoppingCarGoodsInfoItemChildAdapter.setNewData(shoppingCarGoodsInfoItemChildData)
        mRvOrderPrice.adapter = shoppingCarGoodsInfoItemChildAdapter
        mRvOrderPrice.layoutManager = LinearLayoutManager(this)

        /**信息**/
        if (data.ectools_trade_paybill.isNullOrEmpty().not()) {
            val orderDetailsInfoAdapter = OrderDetailsInfoAdapter()
            // The info list shows only pay bills whose status is "succ".
            orderDetailsInfoAdapter.setNewData(data.ectools_trade_paybill.filter { it.status == "succ" })
            mRvOrderInfo.adapter = orderDetailsInfoAdapter
            mRvOrderInfo.layoutManager = LinearLayoutManager(this)
        } else {
            mRvOrderInfo.visibility = View.GONE
        }

        /**ACTION**/
        val actionsAdapter = OrderActionsAdapter()
        val list = getShowBtnList(data.actions_list)
        // Four or fewer buttons are reversed and laid out from the end. The two reversals cancel,
        // so [a, b, c] shows as a b c packed against the right edge. Longer lists keep their order
        // from the left and scroll.
        val layoutManagerReverse = list.size <= 4
        actionsAdapter.setNewData(if (layoutManagerReverse) list.reversed() else list)
        mRvActions.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, layoutManagerReverse)
        mRvActions.adapter = actionsAdapter
        // position indexes the adapter's data, so the same reversal is applied to map the tapped
        // item back to its action name. Each name runs the matching bottom-button handler, so both
        // paths behave the same.
        actionsAdapter.setOnItemClickListener { _, _, position ->
            // 按钮顺序与列表数据顺序一致
            val action = if (layoutManagerReverse) list.reversed()[position] else list[position]
            when (action) {
                "pay", "pay_deposit", "pay_rest" -> onClick(mTvPay)
                "confirm" -> onClick(mTvConfirmReceipt)
                "appraise" -> onClick(mTvComment)
                "cancel", "apply_cancel" -> onClick(mTvCancel)
                "edit" -> onClick(mTvEditOrder)
                "delete" -> onClick(mTvDelete)
                "cancel_detail" -> onClick(mTvCancelDetail)
                "log" -> onClick(mTvEditHistory)
                // These two have no bottom button: the action handler of the row runs them.
                "rebuy", "urge" -> OrderDetailsItemClickListener(this, layoutManagerReverse, list, data).onItemClick(null, null, position)
                "check_close" -> {
                    val intent = Intent(this, ReviewCloseOrderActivity::class.java)
                    intent.putExtra("id", data.tid.toString())
                    startActivity(intent)
                }
            }
        }
        // Without an action list the whole bottom bar is hidden.
        if (data.actions_list != null) {
            /**BOTTOM ACTION**/
            val actionsList = data.actions_list
            setGone(mTvPay, actionsList.pay == 1 || actionsList.pay_deposit == 1 || actionsList.pay_rest == 1)
            // The label follows the priority full payment, then deposit, then remaining balance.
            mTvPay.text = if (actionsList.pay == 1) "去付款" else if (actionsList.pay_deposit == 1) "去付定金" else "去付尾款"
            setGone(mTvConfirmReceipt, actionsList.confirm == 1)
            setGone(mTvComment, actionsList.appraise == 1)

            setGone(mTvCancel, actionsList.cancel == 1 || actionsList.apply_cancel == 1)
            setGone(mTvEditOrder, actionsList.edit == 1)
            setGone(mTvDelete, actionsList.delete == 1)
            setGone(mTvEditHistory, actionsList.log == 1)
        } else {
            mActionsLayout.visibility = View.GONE
        }
    }

    /**
     * Shows the view when visible is true; otherwise removes it from layout.
     */
    fun setGone(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Entered from the bottom buttons and from the action list. Every branch reads data, so it
     * relies on a completed load.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mTvPay -> {
                // For book_type "2", a WAIT_PAY_REST order pays payment − payed_fee directly; any
                // other state asks the presenter for the allowed amounts, which come back in
                // showPayDialog. Other orders always pay payment − payed_fee, so 100 − 0 pays 100.
                if (data.book_type == "2") {
                    if (data.pay_status == "WAIT_PAY_REST")
                        presenter.createPaymentOrder(
                            Util.getUserId(),
                            "demo",
                            data.payment.toDouble() - data.payed_fee.toDouble(),
                            data.tid.toString(),
                            "0"
                        )
                    else
                        presenter.getConfinePayMoney(data.tid.toString(), data.payment)
                } else {
                    presenter.createPaymentOrder(
                        Util.getUserId(),
                        "demo",
                        data.payment.toDouble() - data.payed_fee.toDouble(),
                        data.tid.toString(),
                        "0"
                    )
                }

            }

            R.id.mTvConfirmReceipt -> {
                // The presenter call runs only after the user confirms; success reloads the order
                // through confirmReceiptSuccess.
                showSureCancelDialog("确认收货吗？", View.OnClickListener {
                    sureCancelDialog.dismiss()
                    presenter.confirmReceipt(Util.getUserId(), data.tid.toString())
                })
            }

            R.id.mTvComment -> {
                // The order is copied into a GoodsInfo by serializing it to JSON and parsing that
                // back, so only fields whose JSON names match are carried over.
                val goodsInfo = Gson().run {
                    val json = toJson(data)
                    fromJson(json, GoodsInfo::class.java)
                }
                CommentGoodsListActivity.startActivity(this, goodsInfo)
            }

            R.id.mTvCancel -> {
                //取消订单，申请退款
                val goodsInfo = Gson().run {
                    val json = toJson(data)
                    fromJson(json, GoodsInfo::class.java)
                }
                OrderCancelActivity.startOrderCancelActivity(this, goodsInfo)
            }

            R.id.mTvEditOrder -> {
                val goodsInfo = Gson().run {
                    val json = toJson(data)
                    fromJson(json, GoodsInfo::class.java)
                }
                EditOrderActivity.startEditOrderActivity(this, goodsInfo)
            }

            R.id.mTvDelete -> {
                // After the user confirms, deletion success is handled in orderDeleteSuccess,
                // which also closes this screen.
                showSureCancelDialog("确定要删除吗？", View.OnClickListener {
                    presenter.deleteOrder(data.tid.toString())
                    sureCancelDialog.dismiss()
                })
            }

            R.id.mTvCancelDetail -> {
                val intent = Intent(this, ReturnMoneyDetailActivity::class.java)
                intent.putExtra("id", data.tid.toString())
                startActivity(intent)
            }

            R.id.mTvEditHistory -> {
                val goodsInfo = Gson().run {
                    val json = toJson(data)
                    fromJson(json, GoodsInfo::class.java)
                }
                OrderEditHistoryActivity.startOrderEditHistoryActivity(this, goodsInfo)
            }
        }
    }

    /**
     * Opens the payment screen with the new payment id, order id, amount, full-payment marker and
     * pay options as extras.
     */
    override fun createPaymentOrderSuccess(id: String, tid: String, money: Double, data: ArrayList<PayInfoData>, turn_to_all:String) {
        val intent = Intent(this, OrderPayActivity::class.java)
        intent.putExtra("payment_id", id)
        intent.putExtra("tid", tid)
        intent.putExtra("money", money)
        intent.putExtra("turn_to_all", turn_to_all)
        intent.putParcelableArrayListExtra("pay_info", data)
        startActivity(intent)
    }

    override fun confirmReceiptSuccess() {
        // Reloads so status, prices and buttons reflect the confirmed receipt.
        presenter.getOrderDetails(tid)
    }

    override fun orderDeleteSuccess(tid: String) {
        // Posts 1 under "on_order_changed" so subscribed screens can refresh, then closes this
        // one.
        EventBus.getDefault().post(1, "on_order_changed")
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * The event's payload is ignored; the order is always reloaded with this screen's own tid.
     */
    @Subscriber(tag = "order_update")
    private fun orderPaySuccessEvent(tids: String) {
        Log.d("112233", "update")
        presenter.getOrderDetails(tid)
    }

    /**
     * A closed order is reloaded the same way, ignoring the posted value.
     */
    @Subscriber(tag = "close_order")
    private fun closeOrder(tids: Int) {
        presenter.getOrderDetails(tid)
    }

    /**
     * Reached after getConfinePayMoney; the dialog's sure listeners in onCreate then create the
     * payment order.
     */
    override fun showPayDialog(confineMoney: String, fullMoney: String, tids: String) {
        mPayMoneyDialog.setConfineMoney(confineMoney, fullMoney, tids)
        mPayMoneyDialog.show(supportFragmentManager, "")
    }

    /**
     * Turns the action flags into button names. Each name is inserted at index 0, so within a
     * group later checks come first. Payment-type names are collected separately and appended
     * after the rest. Flags log, edit, cancel, confirm and pay give [cancel, edit, log, pay,
     * confirm]. A null input gives an empty list.
     */
    fun getShowBtnList(original: ActionList?): ArrayList<String> {
        val btnList = arrayListOf<String>()
        val payBtnLis = arrayListOf<String>()

        original?.apply {
            if (log == 1) {
                btnList.add(0, "log")
            }
            if (edit == 1) {
                btnList.add(0, "edit")
            }
            if (cancel == 1) {
                btnList.add(0, "cancel")
            }
            if (apply_cancel == 1) {
                btnList.add(0, "apply_cancel")
            }
            if (confirm == 1) {
                payBtnLis.add(0, "confirm")
            }
            if (delete == 1) {
                btnList.add(0, "delete")
            }
            if (appraise == 1) {
                payBtnLis.add(0, "appraise")
            }
            if (check_close == 1) {
                btnList.add(0, "check_close")
            }
            if (pay == 1) {
                payBtnLis.add(0, "pay")
            }
            if (pay_rest == 1) {
                payBtnLis.add(0, "pay_rest")
            }
            if (pay_deposit == 1) {
                payBtnLis.add(0, "pay_deposit")
            }
            if (rebuy == 1) {
                btnList.add(0, "rebuy")
            }
            if (urge == 1) {
                btnList.add(0, "urge")
            }
            if (cancel_detail == 1) {
                btnList.add(0, "cancel_detail")
            }
        }
        // Appending the payment group last puts it at the right end of the action row in both
        // layout modes.
        btnList.addAll(payBtnLis)
        return btnList
    }

}

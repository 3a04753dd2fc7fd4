/*
 * Shows one order to the seller and lets them change item quantities, age-in-days values and the
 * amount to pay, then sends those changes through SellerOrderEditPresenter. onCreate wires the
 * views and asks the presenter for the order by tid. The presenter answers through
 * setOrderDetailsData, which stores the Result, fills every view, builds the price summary rows
 * and decides from com_status what may be edited. Per-row edits are kept in the shared
 * editGoodsinfo list, whose index matches goods_list. EventBus events recompute totals or reload
 * the order. submitEdit turns the edits into JSON keyed by each row's oid.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.edit

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonObject
import com.evvotia.common.beans.ecommerce.AddressNum
import com.evvotia.common.beans.ecommerce.CarGoodsChildData
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.common.beans.ecommerce.InvoiceVat
import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.utils.TimeUtils
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.InvoiceDialog
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarGoodsInfoItemChildAdapter
import com.evvotia.ecommerce.ui.order.PayMoneyDialog
import com.evvotia.ecommerce.ui.order.detail.OrderDetailsInfoAdapter
import com.evvotia.ecommerce.ui.order.pay.OrderPayActivity
import com.evvotia.ecommerce.ui.order.reviewCloseOrder.ReviewCloseOrderActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxClipboardTool
import com.vondear.rxtool.RxKeyboardTool
import com.vondear.rxui.view.dialog.RxDialogSureCancel

import kotlinx.android.synthetic.main.activity_seller_order_edit.*

import kotlin.math.abs

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

@SuppressLint("SetTextI18n")
class SellerOrderEditActivity : BaseActivity(), SellerOrderEditContract.View, View.OnClickListener {
    private var invoiceData: InvoiceVat? = null
    /**
     * Built in initEtDialog, which onCreate calls, so it must not be used before onCreate runs.
     */
    private lateinit var sureCancelEtDialog: RxDialogSureCancel
    private lateinit var presenter: SellerOrderEditPresenter
    private lateinit var orderDetailsGoodsInfoAdapter: SellerOrderEditGoodsInfoAdapter
    /**
     * This same list instance is given to the goods adapter in onCreate. setOrderDetailsData
     * clears and refills it in place, so a notify is enough and no second setNewData call is
     * needed.
     */
    private var goodsInfoData = arrayListOf<Goods>()
    /**
     * Recomputed from zero by setOrderDetailsData and orderEditpaynum as the sum of each service
     * price times the row quantity. For example, services priced 5 and 3 on a row with quantity 2
     * give 16.
     */
    var additionPrice = 0.0 //增值服务总价
    /**
     * Restored into decorView.systemUiVisibility when the header scrolls back into view.
     */
    private var firstFlag = 0 //控制状态栏初始色值
    private val invoiceDialog = InvoiceDialog()
    /**
     * Set to true when any goods row has a refund_fee above zero.
     */
    private var isShowAdjustLayout = false
    /**
     * Adds up refund_fee over all goods rows each time setOrderDetailsData runs.
     */
    private var refundMoney = 0.0f
    /**
     * Order id read from the launching intent; every reload triggered by an event or a presenter
     * callback uses it.
     */
    private var tid = ""
    /**
     * Price summary rows, in this order: one per goods row (same index as goods_list), then an
     * optional value-added-service row, then freight, then a deposit row for WAIT_PAY_REST.
     * orderEditpaynum writes by index, so it relies on this order.
     */
    private val priceData = ArrayList<CarGoodsChildData>()
    /**
     * Shows priceData in mRvOrderPrice.
     */
    val adapter = ShoppingCarGoodsInfoItemChildAdapter()

    /**
     * Assigned only when the first goods row carries an address, or later from onActivityResult.
     * The edit-address click handler reads it.
     */
    private lateinit var addrItem: AddressNum
    private lateinit var mPayMoneyDialog: PayMoneyDialog
    /**
     * Last Result received from the presenter. submitEdit and orderEditpaynum read it, so they
     * assume an order has already loaded.
     */
    private lateinit var data: Result
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_order_edit)
        // editGoodsinfo lives in the companion object and so is shared by every instance of this
        // activity. Clearing it here keeps rows from a previous screen out of this order's edits.
        editGoodsinfo.clear()
        presenter = SellerOrderEditPresenter(this)
        // Needed for the @Subscriber methods below to receive events. onDestroy undoes it.
        EventBus.getDefault().register(this)
        mPayMoneyDialog = PayMoneyDialog()

        tid = intent.getStringExtra("tid")

        orderDetailsGoodsInfoAdapter = SellerOrderEditGoodsInfoAdapter()
        orderDetailsGoodsInfoAdapter.setNewData(goodsInfoData)

        mRvGoodsInfo.adapter = orderDetailsGoodsInfoAdapter
        mRvGoodsInfo.layoutManager = LinearLayoutManager(this@SellerOrderEditActivity)
        // Binding the adapter to the RecyclerView lets popDaysKeyboard look up row views with
        // getViewByPosition.
        orderDetailsGoodsInfoAdapter.bindToRecyclerView(mRvGoodsInfo)
        mTvCopy.setOnClickListener {
            RxClipboardTool.copyText(this@SellerOrderEditActivity, mTvOrderId.text.toString())
            Toast.makeText(this@SellerOrderEditActivity, "单号已复制", Toast.LENGTH_SHORT).show()
        }

        //状态栏和标题
        val decorView = window.decorView
        firstFlag = decorView.systemUiVisibility
        // The title bar starts fully transparent over the app bar, and the offset listener below
        // fades it in.
        mLayoutTitle.background.alpha = 0

        // Stays 0 until the posted block runs after layout. It then holds how far the app bar can
        // scroll before the title bar covers it.
        var height = 0
        mAppBar.post {
            height = mAppBar.measuredHeight - mLayoutTitle.measuredHeight
        }
        // Alpha grows with the scrolled fraction. With height 400 and verticalOffset -200, alpha
        // is 0.5 × 255 = 127.
        mAppBar.addOnOffsetChangedListener { appBar, verticalOffset ->
            //注：verticalOffset,上负下正
            mLayoutTitle.background.alpha = (abs(verticalOffset.toFloat() / height) * 255).toInt()
            // Past half the range (more than 200 px when height is 400), the title and back icon
            // switch to dark. The status bar also gets light-background icons.
            if (abs(verticalOffset) > height / 2) {
                mTvTitle.setTextColor(Color.BLACK)
                mIvBack.setImageResource(R.mipmap.icon_back_black)

                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep
                // their status bar icons unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            } else {
                mTvTitle.setTextColor(Color.WHITE)
                mIvBack.setImageResource(R.mipmap.icon_back_white)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Puts back the flags saved in firstFlag, which removes the light-status-bar
                    // flag added above.
                    window.decorView.systemUiVisibility = firstFlag
                }
            }
        }
        mIvBack.setOnClickListener { finish() }

        initEtDialog()

        // The loading indicator is shown before the request; the result arrives in
        // setOrderDetailsData.
        showLoading()
        presenter.getOrderDetails(tid)

        mTvLookInvoice.setOnClickListener {
            invoiceDialog.show(supportFragmentManager.beginTransaction(), "1111")
        }

        // Both buttons create a payment order only when tids is non-empty, and both close the
        // dialog either way. They differ only in the last argument, "0" for onSureClick and "1"
        // for onFullSureClick. Success comes back through createPaymentOrderSuccess.
        mPayMoneyDialog.setSureClickListener(object : PayMoneyDialog.SureClickListener {
            override fun onSureClick(payMoney: Double, tids: String?) {
                if (!tids.isNullOrEmpty()) {
                    presenter.createPaymentOrder(Util.getUserId(), "demo", payMoney, tids, "0")
                }
                mPayMoneyDialog.dismiss()
            }

            override fun onFullSureClick(payMoney: Double, tids: String?) {
                if (!tids.isNullOrEmpty()) {
                    presenter.createPaymentOrder(Util.getUserId(), "demo", payMoney, tids, "1")
                }
                mPayMoneyDialog.dismiss()
            }
        })
    }

    /**
     * Prepares the confirm dialog once: no title, 16sp content, and the two button labels and
     * colours set here.
     */
    fun getSureCancelEtDialog() = sureCancelEtDialog

    private fun initEtDialog() {
        sureCancelEtDialog = RxDialogSureCancel(this)
        sureCancelEtDialog.titleView.visibility = View.GONE
        sureCancelEtDialog.contentView.textSize = 16f

        sureCancelEtDialog.cancelView.text = "确定"
        sureCancelEtDialog.sureView.text = "取消"
        sureCancelEtDialog.cancelView.setTextColor(resources.getColor(R.color.myYellowColor))
        sureCancelEtDialog.sureView.setTextColor(resources.getColor(R.color.colorB2))
    }

    /**
     * Always makes the status bar transparent and lays the content out beneath it, so the app bar
     * draws behind the status bar. The colour argument does not change this.
     */
    override fun setStatusBarColor(statusColor: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setOrderDetailsData(data: Result) {
        this.data = data

        if (!data.goods_list[0].address_num.isNullOrEmpty()) {
            addrItem = data.goods_list[0].address_num[0]
            mTvName.text = addrItem.name
            mTvPhone.text = addrItem.mobile
            mTvAddress.text = addrItem.area_name + addrItem.addr

            if (data.com_status == "WAIT_SELLER_CHECK" || data.com_status == "WAIT_PAY" || data.com_status == "WAIT_PAY_WAIT_PROCESS") {
                mTvEditAddr.visibility = View.GONE
            } else {
                mTvEditAddr.visibility = View.GONE
            }
        } else {
            mTvEditAddr.visibility = View.GONE
        }

        // Editing rules by com_status. WAIT_PAY, WAIT_PAY_WAIT_PROCESS, WAIT_SELLER_CHECK and the
        // three *_WAIT_PAY statuses open everything, as does SHIPPED_WAIT_PROCESS while pay_status
        // is WAIT_PAY. The waiting-to-ship statuses keep age-in-days editable but lock quantity
        // and amount. Every other status locks all of it. The editable look is a bordered box with
        // centred text and 4dp extra right padding; the locked look is white and right-aligned.
        if (data.com_status == "WAIT_PAY" || data.com_status == "WAIT_PAY_WAIT_PROCESS" || data.com_status == "WAIT_SELLER_CHECK") {
            //开放修改内容
            orderDetailsGoodsInfoAdapter.enablAgeInDays = true
            orderDetailsGoodsInfoAdapter.enablGoodsNum = true

            mLtotalPrice.setBackgroundResource(R.drawable.bg_border_c8_5)
            mEtPayNum.isEnabled = true

            mLtotalPrice.gravity = Gravity.CENTER_HORIZONTAL
            mEtPayNum.gravity = Gravity.CENTER_HORIZONTAL
            mEtPayNum.setPadding(
                0,
                Utils.dip2px(this, 2f),
                Utils.dip2px(this, 4f),
                Utils.dip2px(this, 2f)
            )
        } else if (data.com_status == "WAIT_SHIP_WAIT_PROCESS" || data.com_status == "WAIT_SHIP_REFUND_PROCESS" || data.com_status == "WAIT_SHIP") {
            //禁止修改内容
            orderDetailsGoodsInfoAdapter.enablAgeInDays = true
            orderDetailsGoodsInfoAdapter.enablGoodsNum = false
            mLtotalPrice.setBackgroundColor(resources.getColor(R.color.white))
            mEtPayNum.isEnabled = false

            mLtotalPrice.gravity = Gravity.RIGHT
            mEtPayNum.gravity = Gravity.RIGHT
            mEtPayNum.setPadding(0, Utils.dip2px(this, 2f), 0, Utils.dip2px(this, 2f))
        } else if (data.com_status == "SHIPPED_WAIT_PROCESS") {
            if (data.pay_status == "WAIT_PAY") {
                orderDetailsGoodsInfoAdapter.enablAgeInDays = true
                orderDetailsGoodsInfoAdapter.enablGoodsNum = true

                mLtotalPrice.setBackgroundResource(R.drawable.bg_border_c8_5)
                mEtPayNum.isEnabled = true

                mLtotalPrice.gravity = Gravity.CENTER_HORIZONTAL
                mEtPayNum.gravity = Gravity.CENTER_HORIZONTAL
                mEtPayNum.setPadding(
                    0,
                    Utils.dip2px(this, 2f),
                    Utils.dip2px(this, 4f),
                    Utils.dip2px(this, 2f)
                )
            } else {
                //禁止修改内容
                orderDetailsGoodsInfoAdapter.enablAgeInDays = false
                orderDetailsGoodsInfoAdapter.enablGoodsNum = false
                mLtotalPrice.setBackgroundColor(resources.getColor(R.color.white))
                mEtPayNum.isEnabled = false

                mLtotalPrice.gravity = Gravity.RIGHT
                mEtPayNum.gravity = Gravity.RIGHT
                mEtPayNum.setPadding(0, Utils.dip2px(this, 2f), 0, Utils.dip2px(this, 2f))
            }
        } else if (data.com_status == "TRADE_SHIPPED_WAIT_PAY" || data.com_status == "SHIPPED_WAIT_PAY" || data.com_status == "TRADE_FINISHED_WAIT_PAY") {
            //开放修改内容
            orderDetailsGoodsInfoAdapter.enablAgeInDays = true
            orderDetailsGoodsInfoAdapter.enablGoodsNum = true

            mLtotalPrice.setBackgroundResource(R.drawable.bg_border_c8_5)
            mEtPayNum.isEnabled = true

            mLtotalPrice.gravity = Gravity.CENTER_HORIZONTAL
            mEtPayNum.gravity = Gravity.CENTER_HORIZONTAL
            mEtPayNum.setPadding(
                0,
                Utils.dip2px(this, 2f),
                Utils.dip2px(this, 4f),
                Utils.dip2px(this, 2f)
            )
        } else {
            //禁止修改内容
            orderDetailsGoodsInfoAdapter.enablAgeInDays = false
            orderDetailsGoodsInfoAdapter.enablGoodsNum = false
            mLtotalPrice.setBackgroundColor(resources.getColor(R.color.white))
            mEtPayNum.isEnabled = false

            mLtotalPrice.gravity = Gravity.RIGHT
            mEtPayNum.gravity = Gravity.RIGHT
            mEtPayNum.setPadding(0, Utils.dip2px(this, 2f), 0, Utils.dip2px(this, 2f))
        }

        // Request code 111 matches the check in onActivityResult, which shows the address sent
        // back.
        mTvEditAddr.setOnClickListener {
            val intent = Intent(this@SellerOrderEditActivity, SellerOrderEditAddressActivity::class.java)
            intent.putExtra("addr", addrItem as Parcelable)
            startActivityForResult(intent, 111)
        }

        // The close-info row appears only when trade_close_info exists. Tapping it opens the
        // close-order review for this tid.
        if (data.trade_close_info != null) {
            mLayoutOrderClose.visibility = View.VISIBLE
            //点此查看
            mLayoutOrderClose.setOnClickListener {
                val intent = Intent(this@SellerOrderEditActivity, ReviewCloseOrderActivity::class.java)
                intent.putExtra("id", data.tid.toString())
                startActivity(intent)
            }
        }

        // The first pay bill supplies the status text and payment id. The payment way is filled
        // only when that bill's status is "succ".
        if (!data.ectools_trade_paybill.isNullOrEmpty()) {
            mIvPaymentStatus.text = data.ectools_trade_paybill[0].status_text.toString()
            mTvPayId.text = data.ectools_trade_paybill[0].payment_id.toString()
            mTvCopy1.setOnClickListener {
                RxClipboardTool.copyText(this@SellerOrderEditActivity, data.ectools_trade_paybill[0].payment_id)
                Toast.makeText(this@SellerOrderEditActivity, "单号已复制", Toast.LENGTH_SHORT).show()
            }
            mTvCopy2.setOnClickListener {
                if (data.ectools_trade_paybill.size > 1) {
                    RxClipboardTool.copyText(this@SellerOrderEditActivity, data.ectools_trade_paybill[1].payment_id)
                    Toast.makeText(this@SellerOrderEditActivity, "单号已复制", Toast.LENGTH_SHORT).show()
                }
            }
            if (data.ectools_trade_paybill[0].status == "succ") {
                mTvPaymentWay.text = "善付通（全款）"
            } else {
                mTvPaymentWay.text = ""
            }
        } else {
            mLayoutOrderId1.visibility = View.GONE
            mLayoutOrderId2.visibility = View.GONE
            mTvPaymentWay.text = ""
        }

        // Shows the first delivery's tracking number and hides the logistics row when there is no
        // delivery.
        if (!data.syslogistics_delivery.isNullOrEmpty()) {
            mTvLogistics.text = data.syslogistics_delivery[0].logi_no ?: ""
        } else {
            mLlLogistics.visibility = View.GONE
        }

        /**********顶部信息 下单时间*************/
        mTvShopName.text = data.shop_id___extend_table.shop_name
        Util.displayImg(this, data.shop_id___extend_table.shop_logo, mIvLogo)

        // Times from the order are in seconds and are multiplied by 1000 for TimeUtils. A value of
        // 0 means the time is not set, so that row is hidden.
        if (data.consign_time == 0L) {
            mLayoutConsign.visibility = View.GONE
        } else {
            mLayoutConsign.visibility = View.VISIBLE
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

        // Refills the shared list in place and passes customer_type first. The adapter then
        // redraws with the new rows.
        goodsInfoData.clear()
        goodsInfoData.addAll(data.goods_list)
        orderDetailsGoodsInfoAdapter.customer_type = data.owner_customer_id___extend_table.customer_type
        orderDetailsGoodsInfoAdapter.notifyDataSetChanged()

        /********** 订单金额  ************/
        mTvTotalPrice.text = String.format("%.2f", data.payment.toDouble())
        mTvFreightPrice.text = data.post_fee

        //订单地址
        if (!data.goods_list[0].address_num.isNullOrEmpty()) {
            mTvName.text = data.goods_list[0].address_num[0].name
            mTvPhone.text = data.goods_list[0].address_num[0].mobile
            mTvAddress.text = data.goods_list[0].address_num[0].area_name + data.goods_list[0].address_num[0].addr
        }

        //如果预计发货时间为0，隐藏掉发货时间
        if (data.goods_list[0].expect_delivery_date <= 0) {
            mLayoutDispatch.visibility = View.GONE
        }
        mTvDispatchTime.text = TimeUtils.getStringTimeOfYMD(data.goods_list[0].expect_delivery_date * 1000)

        // Reset before the loop sums service prices again for this load.
        additionPrice = 0.0
        priceData.clear()
        editGoodsinfo.clear()
        //订单信息
        for (index in data.goods_list.indices) {
            priceData.add(
                CarGoodsChildData(
                    data.goods_list[index].title,
                    "¥" + Util.moneyFormat(
                        if (data.owner_customer_id___extend_table.customer_type == "1") {
                            data.goods_list[index].price.toDouble() * data.goods_list[index].num
                        } else {
                            data.goods_list[index].agent_price * data.goods_list[index].num
                        }
                    ),
                    "2"
                )
            )

            if (!data.goods_list[index].additional_service.isNullOrEmpty()) {
                for (i in data.goods_list[index].additional_service) {
                    //增值服务总价
                    additionPrice += i.price.toFloat() * data.goods_list[index].num
                }
            }
            //退款金额
            if (data.goods_list[index].refund_fee.toFloat() > 0) {
                isShowAdjustLayout = true
                refundMoney += data.goods_list[index].refund_fee.toFloat()
            }
            val map = HashMap<String, String>()
            editGoodsinfo.add(map)
        }

        // The adjustment block appears only when refunds_total_all is non-blank and non-zero. With
        // payment 100, refunds_total_all 20 and refunds_total_done 20, it shows ¥20.00, ¥-20.00
        // and ¥80.00. The pending-down row is shown only when done differs from all.
        if (!data.refunds_total_all.isNullOrBlank() && data.refunds_total_all.toDouble() != 0.0) {
            mLayoutAdjust.visibility = View.VISIBLE
            if (data.refunds_total_done.toDouble() != data.refunds_total_all.toDouble()) {
                mLayoutAdjustDownMoney.visibility = View.VISIBLE
            }
            mTvAdjustDownMoney.text = "¥" + String.format("%.2f", data.refunds_total_done.toDouble())
            mTvAdjustMoney.text = "¥-" + String.format("%.2f", data.refunds_total_all.toDouble())
            mTvAdjustPayMoney.text = "¥" + String.format("%.2f", data.payment.toDouble() - data.refunds_total_all.toDouble())
        } else {
            mLayoutAdjust.visibility = View.GONE
        }

        //如果有增值服务 显示增值服务
        if (additionPrice > 0) {
            priceData.add(
                CarGoodsChildData(
                    "增值服务",
                    "¥" + Util.moneyFormat(
                        additionPrice
                    ),
                    "2"
                )
            )
        }
        //运费
        priceData.add(CarGoodsChildData("运费", "¥" + Util.moneyFormat(data.post_fee.toDouble()), "2"))

        /**付款金额**/
        mEtPayNum.setText(String.format("%.2f", data.payment.toDouble()))
        var status = ""
        var money = ""
        // Picks the label and amount by pay_status. WAIT_PAY_REST stores the remaining balance
        // with a "¥" prefix (payment 100 and payed_fee 30 give "¥70.0") and adds a deposit row.
        // The other branches store the plain number string.
        when (data.pay_status) {

            //已付款 支付一笔全部支付，显示付款总额
            "PAID" -> {
                status = "已付款"
                money = data.payment
            }
            "WAIT_PAY_REST" -> {
                status = "需付尾款"
                money = "¥" + (data.payment.toDouble() - data.payed_fee.toDouble())
                priceData.add(
                    CarGoodsChildData(
                        "已付定金",
                        "¥" + Util.moneyFormat(
                            data.payed_fee.toDouble()
                        ),
                        "1"
                    )
                )
            }
            "WAIT_PAY" -> {
                status = "需付款"
                money = data.payment
            }
            "WAIT_PAY_DEPOSIT" -> {
                status = "需付定金"
                money = data.book_money
            }

        }
        mTvPayName.text = status
        // Drops a leading "¥" before parsing, so both forms of money above format the same way.
        mTvPaymentPrice.text = "¥" + Util.moneyFormat((if (money.contains("¥")) money.substring(1) else money).toDouble())
        adapter.setNewData(priceData)
        mRvOrderPrice.adapter = adapter
        mRvOrderPrice.layoutManager = LinearLayoutManager(this)
        //平台单信息
        if (!data.ectools_trade_paybill.isNullOrEmpty()) {
            val orderDetailsInfoAdapter = OrderDetailsInfoAdapter()

            // Only bills with status "succ" are listed in the platform bill section.
            val list = data.ectools_trade_paybill.filter { it.status == "succ" }
            orderDetailsInfoAdapter.setNewData(list)
            mRvOrderInfo.adapter = orderDetailsInfoAdapter
            mRvOrderInfo.layoutManager = LinearLayoutManager(this)
        } else {
            mRvOrderInfo.visibility = View.GONE
        }

        //提交按钮
        ivSubmit.setOnClickListener { submitEdit() }
        //金额输入
        mEtPayNum.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // A lone "." is replaced by "0." with the cursor placed after it at position 2. Any
            // other text is mirrored into mTvPaymentPrice with two decimals, and empty text shows
            // 0.00.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString() == ".") {
                    mEtPayNum.setText("0.")
                    mEtPayNum.setSelection(s.toString().length + 1)
                } else {
                    val find = if (s.isNullOrEmpty()) {
                        0f
                    } else {
                        s.toString().toFloat()
                    }

                    mTvPaymentPrice.text = "¥" + String.format("%.2f", find)
                }
            }
        })

    }

    /**
     * Collects per-row edits into a JSON object keyed by the row's oid. For example, row 0 with
     * oid 55 and edit_paynum "2" gives {"55":{"itemnum":"2"}}. Rows with no edits are left out,
     * and an empty or zero quantity stops the whole submit with a message.
     */
    fun submitEdit() {
        var edit_items = ""
        val rootJson = JsonObject()

        for (index in 0 until editGoodsinfo.size) {
            val subJson = JsonObject()

            // Keys are read from the map at the same index as goods_list; a key that is absent
            // means the value was not edited.
            val editPayNum = editGoodsinfo[index]["edit_paynum"]
            val editDays = editGoodsinfo[index]["edit_agedays"]

            if (editPayNum != null) {
                if (editPayNum.isEmpty() || editPayNum.toFloat() == 0f) {
                    Toast.makeText(this, "数量输入有误，请重新输入", Toast.LENGTH_SHORT).show()
                    return
                }else{
                    subJson.addProperty("itemnum", editPayNum)
                }
            }
            if (editDays != null) {
                subJson.addProperty("ageInDays", editDays)
            }

            if (subJson.size()>0){
                rootJson.add(data.goods_list[index].oid.toString(), subJson)
            }
        }

        if (rootJson.size()>0){
            edit_items = rootJson.toString()
        }

        if (edit_items.isEmpty() && mEtPayNum.text.toString().toDoubleOrNull() == data.payment.toDouble()) {
            Toast.makeText(this, "您未修改任何内容", Toast.LENGTH_SHORT).show()
        } else {
            // The amount must be non-empty and above zero. The request carries the tid, an empty
            // second argument, the amount text and the item JSON, and success returns through
            // orderEditSuccess.
            if (mEtPayNum.text.toString().isNotEmpty() && mEtPayNum.text.toString().toFloat() > 0) {
                presenter.editSellerOrder(data.tid.toString(), "", mEtPayNum.text.toString(), edit_items)
            } else {
                Toast.makeText(this, "价格输入有误，请重新输入", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Maps true to VISIBLE and false to GONE.
     */
    fun setGone(view: View, visible: Boolean) {
        view.visibility = if (visible == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }


    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.mTvPay -> {
            }
        }
    }

    /**
     * Opens OrderPayActivity with the payment id, tid, amount, turn_to_all flag and the payment
     * info list returned by createPaymentOrder.
     */
    override fun createPaymentOrderSuccess(
        id: String,
        tid: String,
        money: Double,
        data: java.util.ArrayList<PayInfoData>,
        turn_to_all: String
    ) {
        val intent = Intent(this, OrderPayActivity::class.java)
        intent.putExtra("payment_id", id)
        intent.putExtra("tid", tid)
        intent.putExtra("money", money)
        intent.putExtra("turn_to_all", turn_to_all)
        intent.putParcelableArrayListExtra("pay_info", data)
        startActivity(intent)
    }

    override fun confirmReceiptSuccess() {
        // Reloads the order so the screen reflects the confirmed receipt.
        presenter.getOrderDetails(tid)
    }

    override fun orderDeleteSuccess(tid: String) {
        // Posts 1 under "on_order_changed" so screens listening for that tag can refresh, then
        // closes this one.
        EventBus.getDefault().post(1, "on_order_changed")
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun orderCheckSuccess(tid: String) {
        // Same notify-then-close sequence as a delete, with a different message.
        EventBus.getDefault().post(1, "on_order_changed")
        Toast.makeText(this, "确认订单成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun orderEditSuccess(tid: String) {
        // Also posts "on_order_detail_changed", because an edit changes the detail screen as well
        // as the list.
        EventBus.getDefault().post(1, "on_order_changed")
        EventBus.getDefault().post(1, "on_order_detail_changed")
        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters here because EventBus would otherwise keep calling the subscribers of a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscriber(tag = "order_update")
    private fun orderPaySuccessEvent(tids: String) {
        Log.d("112233", "update")
        presenter.getOrderDetails(tid)
    }

    @Subscriber(tag = "edit_paynum")
    private fun orderEditpaynum(s: String) {
        /**
         * 1.获取全部数据
         * 2.对比判断 修改的数据 和 原有数据
         * 3.修改的数据 替换 原有数据
         * 4.没有修改的数据 不动
         */
        additionPrice = 0.0
        // Recomputes the payable amount from the edits. Unedited rows use num and edited rows use
        // the edited quantity. Services are multiplied by the same quantity, and post_fee is added
        // at the end. With a row priced 10, num 1 and unedited, a row priced 5 edited to "4", and
        // post_fee 8, the result is 10 + 20 + 8 = 38, shown as "38.00".
        var newPayNum = 0.0
        for ((index, value) in editGoodsinfo.withIndex()) {
            Log.d("yzs", "index--------->$index")
            var p1 = editGoodsinfo[index]["edit_paynum"]
            if (p1 == null || p1.isEmpty()) {
                newPayNum += (if (data.owner_customer_id___extend_table.customer_type == "1") {
                    data.goods_list[index].price.toDouble()
                } else {
                    data.goods_list[index].agent_price
                }) * data.goods_list[index].num
                if (!data.goods_list[index].additional_service.isNullOrEmpty()) {
                    for (service in data.goods_list[index].additional_service) {
                        //增值服务总价
                        additionPrice += service.price.toFloat() * data.goods_list[index].num
                    }
                }
            } else {
                //修改后的
                priceData[index] = CarGoodsChildData(
                    data.goods_list[index].title,
                    "¥" + Util.moneyFormat(
                        if (data.owner_customer_id___extend_table.customer_type == "1") {
                            data.goods_list[index].price.toDouble() * p1.toFloat()
                        } else {
                            data.goods_list[index].agent_price * p1.toFloat()
                        }
                    ),
                    "2"
                )
                adapter.notifyItemChanged(index)

                newPayNum += (if (data.owner_customer_id___extend_table.customer_type == "1") {
                    data.goods_list[index].price.toDouble()
                } else {
                    data.goods_list[index].agent_price
                })*(p1.toFloat())

                if (!data.goods_list[index].additional_service.isNullOrEmpty()) {
                    //修改后的
                    for (service in data.goods_list[index].additional_service) {
                        //增值服务总价
                        additionPrice += service.price.toFloat() * p1.toFloat()
                    }
                }
            }
        }

        // Index editGoodsinfo.size is the slot right after the goods rows, where
        // setOrderDetailsData placed the services row.
        if (additionPrice > 0) {
            priceData[editGoodsinfo.size] = CarGoodsChildData(
                "增值服务",
                "¥" + Util.moneyFormat(
                    additionPrice
                ),
                "2"
            )
            adapter.notifyItemChanged(editGoodsinfo.size)
            newPayNum += additionPrice
        }

        newPayNum += data.post_fee.toDouble()
        //修改的输入框金额
        mEtPayNum.setText(String.format("%.2f", newPayNum))
    }
    @Subscriber(tag = "close_order")
    private fun closeOrder(tids: Int) {
        presenter.getOrderDetails(tid)
    }

    companion object {

        /**
         * One map per goods row, in goods_list order. This activity creates them empty and reads
         * the keys "edit_paynum" and "edit_agedays" from them. Being in the companion object, the
         * list is shared by every instance and is cleared in onCreate.
         */
        val editGoodsinfo: ArrayList<HashMap<String, String>> = ArrayList()
    }

    override fun showPayDialog(confineMoney: String, fullMoney: String, tids: String) {}

    /**
     * Accepts only request 111 with result code 1. It replaces addrItem with the address from the
     * "data" extra and refreshes the labels. submitEdit does not send the address.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && resultCode == 1) {
            addrItem = data!!.getParcelableExtra("data")
            mTvName.text = addrItem.name
            mTvPhone.text = addrItem.mobile
            mTvAddress.text = addrItem.area_name + addrItem.addr
        }
    }

    /**
     * 弹出（收起）虚拟键盘
     */
    fun popDaysKeyboard(position: Int) {
        // Looks up the age-in-days field in the row at the given position. This needs the binding
        // made in onCreate. It then moves the cursor to the end and toggles the soft keyboard for
        // that field.
        val et = orderDetailsGoodsInfoAdapter.getViewByPosition(position, R.id.mEtAgeDays) as EditText
        et.setSelection(et.text.length)
        RxKeyboardTool.toggleSoftInput(this, et)
    }
}

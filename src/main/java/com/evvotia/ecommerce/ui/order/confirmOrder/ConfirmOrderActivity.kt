/*
 * Runs the order-confirmation screen for a list of goods handed over through companion-object
 * fields, and lets the user pick a pay way, fill in invoice details and leave per-item notes
 * before creating the order. onCreate wires two bottom-sheet dialogs: the pay-way dialog sets
 * payway and recomputes totalPrice, and the invoice dialog, built by initInvoiceDialog, keeps its
 * state in the invoice fields and toggles its inputs through the enable/disable helpers. Pressing
 * pay sends everything to ConfirmOrderPresenter. Its callbacks, createOrderOk and then
 * createPaymentOrderSuccess, decide whether to create a payment order, show a success page or let
 * the user split the order.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.view.forEach
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import com.evvotia.common.beans.ecommerce.GoodsObject
import com.evvotia.common.beans.ecommerce.InvoiceAddress
import com.evvotia.common.beans.ecommerce.InvoiceVat
import com.evvotia.common.beans.ecommerce.LeaveWord
import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.OrderDetachDialog
import com.evvotia.ecommerce.ui.order.main.OrderActivity
import com.evvotia.ecommerce.ui.order.pay.OrderPayActivity
import com.evvotia.ecommerce.ui.order.pay.success.PaySuccessActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxKeyboardTool
import kotlinx.android.synthetic.main.activity_confirm_order.*
import org.simple.eventbus.EventBus

@Suppress("DEPRECATION")
class ConfirmOrderActivity : BaseActivity(), ConfirmOrderContract.View {

    /**
     * Holds the screen's input in static fields shared by every instance, so
     * startConfirmOrderActivity must run before the activity is created; a second call overwrites
     * the values for any instance created later.
     */
    companion object {

        private var data: List<GoodsObject> = listOf()
        private var mode: String = ""
        private var totalPrice: Double = 0.0

        fun startConfirmOrderActivity(context: Context, data: List<GoodsObject>, mode: String, totalPrice: Double) {
            this.data = data
            this.mode = mode
            this.totalPrice = totalPrice
            context.startActivity(Intent(context, ConfirmOrderActivity::class.java))
        }
    }

    /**
     * Created in onCreate with this view; every order and payment request goes through it.
     */
    private lateinit var presenter: ConfirmOrderPresenter

    /**
     * Selected pay way sent to createOrder: 1 full amount, 2 deposit, 4 set by the COD row; stays
     * 1 while the pay-way row is hidden.
     */
    private var payway = 1

    private lateinit var mPayWayDialog: BottomSheetDialog

    private lateinit var mPayWayView: View

    internal lateinit var mInvoiceDialog: BottomSheetDialog

    internal lateinit var mInvoiceView: View

    /**
     * Derived from invoiceType when the invoice dialog is confirmed: 0 when invoiceType is empty,
     * otherwise 1.
     */
    private var needInvoice: Int = 0  //是否需要发票，1-需要，0-不需要

    /**
     * Set to 2 whenever the VAT type is picked, which also blocks switching back to 1 through the
     * toggles.
     */
    private var invoiceInfo: Int = 1//1-个人 2-公司

    private var invoiceContent: String = ""//detail-发票详情 category-发票大类

    private var invoiceTitle: String = ""//individual-个人 unit-单位

    private var invoiceType: String = ""//normal-普通发票 vat-增值税

    /**
     * Filled only when the invoice dialog passes validation with an invoice requested; sent to
     * createOrder as JSON.
     */
    private val invoiceAddress by lazy {
        InvoiceAddress("", "", "", "", "")
    }

    private val adapter by lazy {
        ConfirmOrderAdapter()
    }

    /**
     * Company and bank details copied from the invoice inputs on a valid confirm; serialized with
     * Gson for createOrder.
     */
    private val vat by lazy {
        InvoiceVat("")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_order)

        setCenterTitleToolbar(mToolbar as Toolbar, "填写订单", true)

        presenter = ConfirmOrderPresenter(this)
        // The invoice dialog must exist before the pay click handler runs, since that handler
        // reads mEtTitle from mInvoiceView.
        initInvoiceDialog()
        mPayWayDialog = BottomSheetDialog(this, R.style.DialogStyle)
        mPayWayView = layoutInflater.inflate(R.layout.view_pay_way, null)
        mPayWayDialog.setContentView(mPayWayView)
        val mBehavior = mPayWayDialog.behavior
        // Opens the sheet fully expanded rather than at its peek height.
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        mPayWayView.findViewById<ImageView>(R.id.mIvClose).setOnClickListener {
            mPayWayDialog.dismiss()
        }
        mTvMarketCode.text = Hawk.get<String>("marketUserCode")
        mTvMarketName.text = Hawk.get<String>("marketName")
        mLayoutPayWay.setOnClickListener {
            mPayWayDialog.show()
        }

        mLayoutInvoice.setOnClickListener {
            mInvoiceDialog.show()
            // The message is handled 50 ms after show() is called, so the keyboard is hidden only
            // after the dialog has started showing, with mEtBank passed as the view whose keyboard
            // is closed.
            object : Handler(){
                override fun handleMessage(msg: Message?) {
                    super.handleMessage(msg)
                    RxKeyboardTool.hideKeyboard(this@ConfirmOrderActivity,mInvoiceView.findViewById<EditText>(R.id.mEtBank))
                }
            }.sendEmptyMessageDelayed(1,50)
        }

        mRvGoodsList.adapter = adapter
        mRvGoodsList.layoutManager = LinearLayoutManager(this)
        // Fills the list from the static data set by startConfirmOrderActivity.
        adapter.setNewData(data)

        mRvGoodsList.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(Utils.dip2px(this, 10f)).color(Color.parseColor("#f6f6f6")).build())

        // Each pay-way row marks its own icon as selected and the other two as unselected, then
        // records its code in payway; nothing else changes until the confirm button is pressed.
        mPayWayView.findViewById<RelativeLayout>(R.id.mLayoutFullAmount).setOnClickListener {
            mPayWayView.findViewById<ImageView>(R.id.mIvFullAmount).setImageResource(R.mipmap.icon_pay_way_selected)
            mPayWayView.findViewById<ImageView>(R.id.mIvDeposit).setImageResource(R.mipmap.icon_pay_way_unselected)
            mPayWayView.findViewById<ImageView>(R.id.mIvCOD).setImageResource(R.mipmap.icon_pay_way_unselected)
            payway = 1
        }
        mPayWayView.findViewById<RelativeLayout>(R.id.mLayoutDeposit).setOnClickListener {
            mPayWayView.findViewById<ImageView>(R.id.mIvDeposit).setImageResource(R.mipmap.icon_pay_way_selected)
            mPayWayView.findViewById<ImageView>(R.id.mIvFullAmount).setImageResource(R.mipmap.icon_pay_way_unselected)
            mPayWayView.findViewById<ImageView>(R.id.mIvCOD).setImageResource(R.mipmap.icon_pay_way_unselected)
            payway = 2
        }
        mPayWayView.findViewById<RelativeLayout>(R.id.mLayoutCOD).setOnClickListener {
            mPayWayView.findViewById<ImageView>(R.id.mIvCOD).setImageResource(R.mipmap.icon_pay_way_selected)
            mPayWayView.findViewById<ImageView>(R.id.mIvDeposit).setImageResource(R.mipmap.icon_pay_way_unselected)
            mPayWayView.findViewById<ImageView>(R.id.mIvFullAmount).setImageResource(R.mipmap.icon_pay_way_unselected)
            payway = 4
        }

        /*
           支付方式选择权限控制
         */
        if (data.asSequence().map { it.book_type }.contains("1")) {
            mLayoutPayWay.visibility = View.GONE
        } else {
            mLayoutPayWay.visibility = View.VISIBLE
        }

        // Recomputes the total from data for the chosen pay way and replaces totalPrice, which is
        // what later goes to createPaymentOrder.
        mPayWayView.findViewById<TextView>(R.id.mTvConfirm).setOnClickListener {
            var result = 0.00
            when(payway){
                1 -> {
                    mTvPayWay.text = "全额支付"
                    data.forEach {
                        // Full amount adds each item's total_price and shipping_fee, e.g. items
                        // 100+10 and 50+0 give 160.
                        result += it.price.total_price.toDouble()+it.price.shipping_fee.toDouble()
                    }
                }
                2 -> {
                    mTvPayWay.text = "定金支付"
                    data.forEach {
                        // Deposit adds deposit_num times quantity per item, e.g. 20×3 plus 5×2
                        // gives 70.
                        result += it.deposit_num.toDouble()*it.quantity
                    }
                }
                4 -> {
                    mTvPayWay.text = "货到付款"
                    data.forEach {
                        result += it.price.total_price.toDouble()+it.price.shipping_fee.toDouble()
                    }
                }
            }
            totalPrice = result
            mTvTotalPrice.text = "${Util.moneyFormat(totalPrice)}元"
            mPayWayDialog.dismiss()
        }

        mTvPay.setOnClickListener {
            val leaveWords = arrayListOf<LeaveWord>()

            // Only items with a non-empty leaveWord become LeaveWord entries keyed by cart_id; an
            // empty result is still sent as a JSON empty array.
            data.filter {
                !it.leaveWord.isNullOrEmpty()
            }.forEach {
                leaveWords.add(LeaveWord(it.cart_id,it.leaveWord))
            }

            val gson = Gson()

            // The loading state is cleared in createOrderOk or createPaymentOrderSuccess.
            showLoading()
            // The invoice title is read directly from mEtTitle at this moment, not from vat, so
            // text typed after the last confirm is still sent.
            presenter.createOrder(Util.userId,"demo","online",mode,payway,gson.toJson(leaveWords),
                                  needInvoice.toString(),invoiceType,invoiceTitle,
                                  mInvoiceView.findViewById<EditText>(R.id.mEtTitle).text.toString(),
                                  gson.toJson(vat),gson.toJson(invoiceAddress),invoiceContent)
        }
        // Shows the total passed in through startConfirmOrderActivity until the pay-way dialog
        // recomputes it.
        mTvTotalPrice.text = "${Util.moneyFormat(totalPrice)}元"
    }

    @SuppressLint("SetTextI18n")
    private fun initInvoiceDialog(){
        mInvoiceDialog = BottomSheetDialog(this, R.style.DialogStyle)
        mInvoiceView = layoutInflater.inflate(R.layout.view_invoice, null)
        mInvoiceDialog.setContentView(mInvoiceView)
        // The label, needInvoice and invoiceTitle are updated before validation, so a failed check
        // returns with those already changed while the dialog stays open.
        mInvoiceView.findViewById<TextView>(R.id.mTvConfirm1).setOnClickListener {
            when(invoiceType){
                "" -> mTvInvoice.text = "不开发票"
                "normal" -> mTvInvoice.text = "普通发票"
                "vat" -> mTvInvoice.text = "增值税发票"
            }
            needInvoice = if(invoiceType.isEmpty()) 0 else 1
            invoiceTitle = if(invoiceInfo == 1) "individual" else "unit"

            val title = mInvoiceView.findViewById<EditText>(R.id.mEtTitle).text.toString()
            val taxpayerId = mInvoiceView.findViewById<EditText>(R.id.mEtTaxpayerId).text.toString()
            val bank = mInvoiceView.findViewById<EditText>(R.id.mEtBank).text.toString()
            val bankAccount = mInvoiceView.findViewById<EditText>(R.id.mEtBankAccount).text.toString()
            val phone = mInvoiceView.findViewById<EditText>(R.id.mEtPhone).text.toString()
            val companyAddress = mInvoiceView.findViewById<EditText>(R.id.mEtCompanyAddress).text.toString()
            val consigneeName = mInvoiceView.findViewById<EditText>(R.id.mEtConsigneeName).text.toString()
            val consigneeAddress = mInvoiceView.findViewById<EditText>(R.id.mEtConsigneeAddress).text.toString()
            val consigneePhone = mInvoiceView.findViewById<EditText>(R.id.mEtConsigneePhone).text.toString()


            // Checks run in a fixed order and stop at the first failure: title, taxpayer ID for a
            // company, bank fields for VAT, recipient fields, then invoice content.
            if(needInvoice == 1) {
                if (title.isEmpty()) {
                    Toast.makeText(this, "请正确填写发票信息", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                if (invoiceInfo == 2) {
                    if (taxpayerId.isEmpty()) {
                        Toast.makeText(this, "请填写纳税人识别号", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                }

                if(invoiceType == "vat"){
                    if(bank.isEmpty() || bankAccount.isEmpty() || phone.isEmpty() || companyAddress.isEmpty()){
                        Toast.makeText(this, "请正确填写增值税发票信息", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                }

                if(consigneeName.isEmpty() || consigneeAddress.isEmpty() || consigneePhone.isEmpty()){
                    Toast.makeText(this, "请正确填写收票人信息", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                if(invoiceContent.isEmpty()){
                    Toast.makeText(this, "请选择发票内容", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // Reached only when every check passed; with no invoice requested, invoiceAddress
                // and vat keep whatever they held before.
                invoiceAddress.addr = consigneeAddress
                invoiceAddress.name = consigneeName
                invoiceAddress.mobile = consigneePhone

                vat.company_name = title
                vat.registration_number = taxpayerId
                vat.company_address = companyAddress
                vat.bankname = bank
                vat.company_phone = phone
                vat.bankaccount = bankAccount
            }

            mInvoiceDialog.dismiss()
        }
        // The dialog starts with "no invoice" selected and every input disabled, matching the
        // empty invoiceType.
        mInvoiceView.findViewById<TextView>(R.id.mTvNoInvoice).isSelected = true

        disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
        mInvoiceView.findViewById<ImageView>(R.id.mIvClose1).setOnClickListener {
            mInvoiceDialog.dismiss()
        }

        clearInvoiceTypeStyle()
        selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvNoInvoice))
        disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
        mInvoiceView.findViewById<TextView>(R.id.mTvNoInvoice).setOnClickListener {
            invoiceType = ""
            clearInvoiceTypeStyle()
            selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvNoInvoice))
            disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
        }
        // Normal invoices keep the personal/company choice, rebuilding the inputs for whichever
        // invoiceInfo currently holds.
        mInvoiceView.findViewById<TextView>(R.id.mTvCommonInvoice).setOnClickListener {
            invoiceType = "normal"
            clearInvoiceTypeStyle()
            selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCommonInvoice))
            disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))

            when(invoiceInfo){
                1 ->  selectedPersonal()
                2 ->  selectedCompany()
            }

            showInvoiceContentLayout()
            showConsigneeLayout()

            mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).isEnabled = true
            mInvoiceView.findViewById<TextView>(R.id.mTvCompany).isEnabled = true
        }
        // VAT forces the company choice, enables every input and disables the personal/company
        // toggles; on API 23 and above mTvPersonal also gets the disabled overlay.
        mInvoiceView.findViewById<TextView>(R.id.mTvIncrementTaxInvoice).setOnClickListener {
            invoiceType = "vat"
            invoiceInfo = 2
            clearInvoiceTypeStyle()
            selectedCompany()
            enableAll(mInvoiceView.findViewById(R.id.mLayoutInput))
            selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvIncrementTaxInvoice))
            showInvoiceContentLayout()
            showConsigneeLayout()

            mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).isEnabled = false
            mInvoiceView.findViewById<TextView>(R.id.mTvCompany).isEnabled = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).foreground = resources.getDrawable(R.drawable.bg_invoice_et_unenable)
            }
        }

        mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).setOnClickListener {
            invoiceInfo = 1
            selectedPersonal()
        }
        mInvoiceView.findViewById<TextView>(R.id.mTvCompany).setOnClickListener {
            invoiceInfo = 2
            selectedCompany()
        }

        // Picking content highlights one option and clears the other; invoiceContent is what the
        // confirm check and showInvoiceContentLayout read.
        mInvoiceView.findViewById<TextView>(R.id.mTvDetails).setOnClickListener {
            invoiceContent = "detail"
            unselectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCategory))
            selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvDetails))
        }
        mInvoiceView.findViewById<TextView>(R.id.mTvCategory).setOnClickListener {
            invoiceContent = "category"
            unselectedInvoiceType(mInvoiceView.findViewById(R.id.mTvDetails))
            selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCategory))
        }
    }

    /**
     * Disables the whole input area, then re-enables only the title field, clears the overlays on
     * the title and both toggles, and restores the content and recipient sections.
     */
    private fun selectedPersonal(){
        disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
        selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvPersonal))
        mInvoiceView.findViewById<EditText>(R.id.mEtTitle).isEnabled = true
        clearForeground(mInvoiceView.findViewById<EditText>(R.id.mEtTitle))
        clearForeground(mInvoiceView.findViewById<TextView>(R.id.mTvPersonal))
        clearForeground(mInvoiceView.findViewById<TextView>(R.id.mTvCompany))
        unselectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCompany))

        showInvoiceContentLayout()
        showConsigneeLayout()

        mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).isEnabled = true
        mInvoiceView.findViewById<TextView>(R.id.mTvCompany).isEnabled = true

        enableAll(mInvoiceView.findViewById(R.id.mLayoutInvoiceContent))
    }

    /**
     * Same as selectedPersonal, but also enables the taxpayer ID field and clears its overlay, and
     * marks the personal toggle unselected.
     */
    private fun selectedCompany(){
        disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
        selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCompany))
        mInvoiceView.findViewById<EditText>(R.id.mEtTitle).isEnabled = true
        mInvoiceView.findViewById<EditText>(R.id.mEtTaxpayerId).isEnabled = true
        unselectedInvoiceType(mInvoiceView.findViewById(R.id.mTvPersonal))

        clearForeground(mInvoiceView.findViewById<EditText>(R.id.mEtTitle))
        clearForeground(mInvoiceView.findViewById<EditText>(R.id.mEtTaxpayerId))
        clearForeground(mInvoiceView.findViewById<TextView>(R.id.mTvPersonal))
        clearForeground(mInvoiceView.findViewById<TextView>(R.id.mTvCompany))

        showInvoiceContentLayout()
        showConsigneeLayout()

        mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).isEnabled = true
        mInvoiceView.findViewById<TextView>(R.id.mTvCompany).isEnabled = true

        enableAll(mInvoiceView.findViewById(R.id.mLayoutInvoiceContent))
    }

    /**
     * The foreground property only exists from API 23, so below that this does nothing.
     */
    private fun clearForeground(view: View){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.foreground = null
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun selectedInvoiceType(tv: TextView){
        tv.isSelected = true
        tv.setTextColor(Color.parseColor("#fa5106"))
    }

    private fun unselectedInvoiceType(tv: TextView){
        tv.isSelected = false
        tv.setTextColor(Color.BLACK)
    }

    /**
     * Resets only the three invoice-type options; callers then highlight the chosen one.
     */
    private fun clearInvoiceTypeStyle(){
        mInvoiceView.findViewById<TextView>(R.id.mTvNoInvoice).isSelected = false
        mInvoiceView.findViewById<TextView>(R.id.mTvCommonInvoice).isSelected = false
        mInvoiceView.findViewById<TextView>(R.id.mTvIncrementTaxInvoice).isSelected = false
        mInvoiceView.findViewById<TextView>(R.id.mTvNoInvoice).setTextColor(Color.BLACK)
        mInvoiceView.findViewById<TextView>(R.id.mTvCommonInvoice).setTextColor(Color.BLACK)
        mInvoiceView.findViewById<TextView>(R.id.mTvIncrementTaxInvoice).setTextColor(Color.BLACK)
    }

    /**
     * disableAllEtInvoice sets the detail and category options to black and unselected, so this
     * re-highlights whichever option invoiceContent already holds.
     */
    private fun showInvoiceContentLayout(){
        clearForeground(mInvoiceView.findViewById<TextView>(R.id.mTvDetails))
        clearForeground(mInvoiceView.findViewById<TextView>(R.id.mTvCategory))

        if(invoiceContent.isNotEmpty()){
            when(invoiceContent){
                "detail"  -> selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvDetails))
                "category" -> selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCategory))
            }
        }
    }

    /**
     * androidx forEach visits only the direct children of each layout, so nested views are not
     * re-enabled here.
     */
    private fun showConsigneeLayout(){
        mInvoiceView.findViewById<LinearLayout>(R.id.mLayoutConsigneePhone).forEach {
            clearForeground(it)
            if(it is EditText) it.isEnabled = true
        }
        mInvoiceView.findViewById<LinearLayout>(R.id.mLayoutConsigneeAddress).forEach {
            clearForeground(it)
            if(it is EditText) it.isEnabled = true
        }
        mInvoiceView.findViewById<LinearLayout>(R.id.mLayoutConsigneeName).forEach {
            clearForeground(it)
            if(it is EditText) it.isEnabled = true
        }
    }

    /**
     * Walks the tree recursively. On API 23 and above it disables every leaf, clears the selected
     * state of non-EditText views and adds the disabled overlay, except on TextViews whose text
     * equals one of the two section headings. On every API level, TextViews are reset to black.
     */
    private fun disableAllEtInvoice(group: ViewGroup){
        for (i in 0 until group.childCount) {
            val childAt = group.getChildAt(i)

            if (childAt is ViewGroup) {
                disableAllEtInvoice(childAt)
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (childAt is EditText) {
                        childAt.isEnabled = false
                    } else {
                        childAt.isSelected = false
                        childAt.isEnabled = false
                    }
                    if (childAt is TextView) {
                        if(childAt.text == "发票内容" || childAt.text == "收票人信息"){
                            childAt.foreground =  null
                        }else {
                            childAt.foreground = resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                        }
                    }else{
                        childAt.foreground =  resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                    }
                }
                if(childAt is TextView) {
                    childAt.setTextColor(Color.BLACK)
                }
            }
        }
    }

    /**
     * Recursive counterpart of disableAllEtInvoice; below API 23 it changes nothing, so leaves
     * keep their enabled state.
     */
    private fun enableAll(group: ViewGroup){
        for (i in 0 until group.childCount) {
            val childAt = group.getChildAt(i)

            if (childAt is ViewGroup) {
                enableAll(childAt)
            }else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    childAt.isEnabled = true
                    childAt.foreground = null
                }
            }
        }
    }

    /**
     * Branches on the statuses of the created orders: with no order awaiting seller check it pays
     * everything, with only checked orders it shows the success page, and with a mix it offers the
     * split dialog.
     */
    override fun createOrderOk(data: Result) {
        // True when no returned order has status "WAIT_SELLER_CHECK".
        val isSellerChecking = !( data.list!!.asSequence().map {
            it.status
        }.toList().contains("WAIT_SELLER_CHECK"))

        // True when no returned order has status "WAIT_BUYER_PAY".
        val isBuyerPaying = !(data.list!!.asSequence().map {
            it.status
        }.toList().contains("WAIT_BUYER_PAY"))

        // Posted before any branch runs, so subscribers hear of the new order even if a later
        // payment step does not complete.
        EventBus.getDefault().post("succ", "create_order")

        if(isSellerChecking){ //不包含待审核订单，直接创建支付单
            var tid =""
            // Joins every tid with commas and drops the trailing one, e.g. "A","B" builds "A,B,"
            // and sends "A,B".
            data.list!!.asSequence().map {
                it.tid
            }.forEach {
                tid+="$it,"
            }

            // Pays the amount computed on this screen, not the amounts returned by the server.
            presenter.createPaymentOrder(Util.userId, "demo", totalPrice, tid.substring(0, tid.length - 1))
        }else{                                  //包含待审核订单
            if(isBuyerPaying){ //不包含待付款订单，跳转提交成功页
                hideLoading()
                val intent = Intent(this, PaySuccessActivity::class.java)
                intent.putExtra("title", "提交成功")
                intent.putExtra("content", "您的订单已提交成功！")
                intent.putExtra("money", totalPrice)
                intent.putExtra("pay_way", when(payway){ 1 -> "全款"; 4 -> "货到付款"; else -> "定金" })
                startActivity(intent)
                finish()
            }else{                          //同时包含待审核和待付款订单，弹出拆单弹框
                hideLoading()
                // Sorting by status length puts "WAIT_BUYER_PAY" (14 characters) ahead of
                // "WAIT_SELLER_CHECK" (17 characters) in the dialog.
                val list = data.list!!.sortedBy {
                    it.status.length
                }
                val dialog = OrderDetachDialog.getInstance(list)
                dialog.isCancelable = false
                dialog.show(supportFragmentManager.beginTransaction(), "111")
                dialog.l = object : OrderDetachDialog.OnClickListener{
                    override fun onLookClick() {
                        startActivity(Intent(this@ConfirmOrderActivity, OrderActivity::class.java))
                        finish()
                        dialog.dismiss()
                    }

                    // Pays only the orders awaiting buyer payment, adding their total_fee values,
                    // e.g. fees 30 and 12.5 give 42.5 with tids joined as in the first branch.
                    override fun onPayClick() {
                        showLoading()
                        var tid =""
                        var money =0.0
                        data.list!!.forEach {
                            if (it.status == "WAIT_BUYER_PAY"){
                                tid+="${it.tid},"
                                money+=it.total_fee.toDouble()
                            }
                        }
                        presenter.createPaymentOrder(Util.userId, "demo", money, tid.substring(0, tid.length - 1))
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Last step of the flow: clears loading, opens the pay screen with the payment ID, tids,
     * amount and pay info, and closes this screen.
     */
    override fun createPaymentOrderSuccess(id: String, tid: String, money: Double, data: ArrayList<PayInfoData>) {
        hideLoading()
        val intent = Intent(this, OrderPayActivity::class.java)
        intent.putExtra("money", money)
        intent.putExtra("payment_id", id)
        intent.putExtra("tid", tid)
        intent.putExtra("source", "confirm")
        intent.putParcelableArrayListExtra("pay_info", data)
        startActivity(intent)
        finish()
    }
}

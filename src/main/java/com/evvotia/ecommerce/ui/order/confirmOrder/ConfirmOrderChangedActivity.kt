/*
 * Shows the order-confirmation screen for cart data that startConfirmOrderActivity puts into
 * companion fields before the activity starts, so onCreate reads those fields rather than intent
 * extras. onCreate builds the order list, a merged price breakdown, one invoice bottom sheet per
 * cart and the pay-way bottom sheet. The chosen payway decides how totalPrice is recomputed.
 * Tapping pay sends the cart lines and invoices to ConfirmOrderPresenter.createOrder. Its
 * callbacks, createOrderOk and createPaymentOrderSuccess, then open either the order list or a
 * payment order and the pay screen, while EventBus events recompute the deposit total or reset to
 * full payment.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.evvotia.common.beans.ecommerce.Address
import com.evvotia.common.beans.ecommerce.BookType
import com.evvotia.common.beans.ecommerce.CarGoodsChildData
import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.GoodsObject
import com.evvotia.common.beans.ecommerce.Invoice
import com.evvotia.common.beans.ecommerce.InvoiceAddress
import com.evvotia.common.beans.ecommerce.InvoiceItem
import com.evvotia.common.beans.ecommerce.InvoiceVatMain
import com.evvotia.common.beans.ecommerce.PayInfoData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.ResultCarData
import com.evvotia.common.beans.ecommerce.TradeGoods
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.goods.shoppingCar.ShoppingCarGoodsInfoItemChildAdapter
import com.evvotia.ecommerce.ui.order.main.OrderActivity
import com.evvotia.ecommerce.ui.order.pay.OrderPayActivity
import com.evvotia.ecommerce.ui.user.invoice.InvoiceListActivity
import com.evvotia.ecommerce.utils.MyDialogSure
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.activity_confirm_order_changed.*
import kotlinx.android.synthetic.main.view_invoice.view.*
import kotlinx.android.synthetic.main.view_pay_way.view.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements ConfirmOrderContract.View so the presenter can report order and payment creation back
 * to this screen.
 */
class ConfirmOrderChangedActivity : BaseActivity(), ConfirmOrderContract.View{

    private lateinit var confirmOrderChangedAdapter: ConfirmOrderChangedAdapter

    private lateinit var mPayWayDialog: BottomSheetDialog
    private lateinit var mPayWayView: View

    private lateinit var presenter: ConfirmOrderPresenter

    private lateinit var myDialog: MyDialogSure

    /**
     * Selected pay way: 1 for the mLayoutFullAmount option, 2 for mLayoutDeposit and 4 for
     * mLayoutCOD. The same numbers are the BookType keys that decide which options show, and the
     * value goes to createOrder unchanged.
     */
    private var payway = 1

    /**
     * Invoice sheets and their inflated views, keyed by the id passed to initInvoiceDialog (the
     * customer's id). The selection helpers look the view up by that key with !!, so they must
     * only run for ids already registered here.
     */
    private val mInvoiceDialogMap = hashMapOf<Int, BottomSheetDialog>()
    private val mInvoiceViewMap = hashMapOf<Int, View>()

    /**
     * Every goods object across all carts, in the same customer, cart, goods order that the pay
     * button walks. The pay button relies on that shared order to copy each manualSubscription
     * onto the matching TradeGoods by index.
     */
    private var mSubscriptionList = ArrayList<GoodsObject>()
    private lateinit var manualSubscriptionAdapter: ManualSubscriptionAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_order_changed)
        setCenterTitleToolbar(mToolbar, "确认订单", true)

        presenter = ConfirmOrderPresenter(this)
        EventBus.getDefault().register(this)

        confirmOrderChangedAdapter = ConfirmOrderChangedAdapter()
        // data is the companion list set by startConfirmOrderActivity, so that call must have
        // happened before this activity starts.
        confirmOrderChangedAdapter.setNewData(data)
        mRvOrder.adapter = confirmOrderChangedAdapter
        mRvOrder.layoutManager = LinearLayoutManager(this)
        // A child click in row i opens the invoice sheet stored under that row's customer id; the
        // !! throws if no sheet was registered under that id.
        confirmOrderChangedAdapter.setOnItemChildClickListener { adapter, view, i ->
            mInvoiceDialogMap[data[i].customer.id]!!.show()
        }
        // The area list loads asynchronously; the adapter only gets it when the response arrives.
        getAllAreaData()

        // Shows the total passed in by the caller until a pay way is confirmed in the sheet.
        mTvTotalPrice.text = "${String.format("%.2f", totalPrice)} 元"

        var goodsList = ArrayList<String>()
        val priceData = ArrayList<CarGoodsChildData>()

        // Walks customers, their carts and each goods object once. It stamps the customer onto
        // each cart and the customer_type onto each goods object, collects the goods for deposit
        // entry, and folds every charge into the breakdown through updatePrice.
        for ((i, value) in data.withIndex()) {
            for (carts in value.customer_cart) {
                carts.customer = value.customer
                // Every cart is submitted with an invoice, also one whose row the adapter never bound.
                carts.invoice = Invoice(0).apply { shop_id = carts.shop_id; owner_customer_id = value.customer.customer_uuid }
                for (goods in carts.goodsObject) {
                    goods.customer_type = carts.customer.customer_type
                    //排预定的单
                    mSubscriptionList.add(goods)
                    // Goods cost uses price when customer_type is "1" and agent_price otherwise;
                    // for example, quantity 3 at 4.5 gives 13.50. Goods with the same title merge
                    // into one row at level 1.
                    updatePrice(goodsList, priceData, goods.title, goods.quantity * if (carts.customer.customer_type == "1") goods.price.price else goods.price.agent_price, 1 )
                    goods.additional_service?.let {
                        if (it.isNotEmpty()) for (service in it) {
                            // Each additional service is charged per goods quantity and merged by
                            // its title into a level-2 row.
                            updatePrice(goodsList, priceData, service.title, goods.quantity * service.price.toDouble(), 2)
                        }
                    }
                    // The shipping fee is added once per goods object, not per unit, and all fees
                    // collapse into one shared row at level 3.
                    updatePrice(goodsList, priceData, "运费", goods.price.shipping_fee.toDouble(), 3)
                }
                // Runs after this cart's customer was set above; the sheet is the customer's, keyed
                // by the customer id that a row click looks up.
                initInvoiceDialog(value.customer.id, value, i)
            }
        }

        // The total row shows the totalPrice handed in, not a sum of the rows above. It is added
        // last at level 3, so the stable sortedBy keeps it after the shipping row.
        priceData.add(CarGoodsChildData("合计", "¥ ${String.format("%.2f", totalPrice)}", "").apply { level = 3 })

        val priceAdapter = ShoppingCarGoodsInfoItemChildAdapter()
        priceAdapter.setNewData(priceData.sortedBy {
            it.level
        })
        mRvOrderPrice.adapter = priceAdapter
        mRvOrderPrice.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        manualSubscriptionAdapter = ManualSubscriptionAdapter()
        manualSubscriptionAdapter.setNewData(mSubscriptionList)
        mRvManualSubscription.adapter = manualSubscriptionAdapter
        mRvManualSubscription.layoutManager = LinearLayoutManager(this)

        //选择支付方式
        mLayoutPayWay.setOnClickListener {
            // mPayWayDialog is assigned a few lines below; the lambda reads it only when tapped,
            // after onCreate has finished.
            mPayWayDialog.show()
        }

        mPayWayDialog = BottomSheetDialog(this, R.style.DialogStyle)
        mPayWayView = layoutInflater.inflate(R.layout.view_pay_way,null)
        mPayWayDialog.setContentView(mPayWayView)
        // Opens fully expanded so all pay-way options show without dragging.
        mPayWayDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        //弹窗
        myDialog = MyDialogSure()

        //判断显示哪些支付方式
        var type = bookType.map {
            it.key
        }.toList()

        // An option appears only when a BookType with that key was passed in. If none match, the
        // sheet shows no options and payway keeps its starting value of 1.
        mPayWayView.mLayoutFullAmount.visibility = if (type.contains(1)) View.VISIBLE else View.GONE
        mPayWayView.mLayoutDeposit.visibility = if (type.contains(2)) View.VISIBLE else View.GONE
        mPayWayView.mLayoutCOD.visibility = if (type.contains(4)) View.VISIBLE else View.GONE

        mPayWayView.mIvClose.setOnClickListener {
            mPayWayDialog.dismiss()
        }

        mPayWayView.mLayoutFullAmount.setOnClickListener {
            mPayWayView.mIvFullAmount.setImageResource(R.mipmap.icon_pay_way_selected)
            mPayWayView.mIvDeposit.setImageResource(R.mipmap.icon_pay_way_unselected)
            mPayWayView.mIvCOD.setImageResource(R.mipmap.icon_pay_way_unselected)

            // Option taps only mark the choice; nothing is recalculated until mTvConfirm is
            // tapped.
            payway = 1
        }

        mPayWayView.mLayoutDeposit.setOnClickListener {
            mPayWayView.mIvDeposit.setImageResource(R.mipmap.icon_pay_way_selected)
            mPayWayView.mIvFullAmount.setImageResource(R.mipmap.icon_pay_way_unselected)
            mPayWayView.mIvCOD.setImageResource(R.mipmap.icon_pay_way_unselected)

            payway = 2
        }

        mPayWayView.mLayoutCOD.setOnClickListener {
            mPayWayView.mIvCOD.setImageResource(R.mipmap.icon_pay_way_selected)
            mPayWayView.mIvDeposit.setImageResource(R.mipmap.icon_pay_way_unselected)
            mPayWayView.mIvFullAmount.setImageResource(R.mipmap.icon_pay_way_unselected)

            payway = 4
        }


        // Applying a pay way first wipes every deposit entry and hides the deposit list, then
        // rebuilds totalPrice from 0.0, so switching ways never carries an old total over.
        mPayWayView.mTvConfirm.setOnClickListener {
            //清空已输入的定金
            mSubscriptionList.forEach {
                if (!it.manualSubscription.isNullOrEmpty()) {
                    it.manualSubscription = ""
                }
            }
            mTvHint.visibility = View.GONE
            mRvManualSubscription.visibility = View.GONE
            totalPrice = 0.0
            when (payway) {
                1 -> {
                    mTvPayWay.text = "全额支付"
                    data.forEach { item->
                        item.customer_cart.forEach {
                            it.goodsObject.forEach {
                                // Full amount adds each goods object's total_price plus its
                                // shipping_fee, for example 30.00 + 5.00. The result replaces the
                                // totalPrice handed in by the caller.
                                totalPrice += it.price.total_price.toDouble() + it.price.shipping_fee.toDouble()
                            }
                        }
                    }
                }
                2 -> {
                    mTvPayWay.text = "定金支付"
                    mSubscriptionList.forEach {
                        if (!it.manualSubscription.isNullOrEmpty()) {
                            // Entries were just cleared above, so the deposit total starts at 0.0
                            // here and grows later through the manual_subscription event.
                            totalPrice += it.manualSubscription!!.toDouble()
                        }
                    }
                    manualSubscriptionAdapter.notifyDataSetChanged()
                    mTvHint.visibility = View.VISIBLE
                    mRvManualSubscription.visibility = View.VISIBLE
                }
                4 -> {
                    mTvPayWay.text = "货到付款"
                    data.forEach { item->
                        item.customer_cart.forEach {
                            it.goodsObject.forEach {
                                // Same sum as full amount; only the label differs.
                                totalPrice += it.price.total_price.toDouble() + it.price.shipping_fee.toDouble()
                            }
                        }
                    }
                }
            }

            mTvTotalPrice.text = "${Util.moneyFormat(totalPrice)}元"

            mPayWayDialog.dismiss()
        }
        var gson = Gson()
        mTvPay.setOnClickListener {
            if (payway == 2) {
                mSubscriptionList.forEach {
                    // Deposit mode needs a nonzero amount on every goods object; the first empty
                    // or zero entry stops the order with a toast before anything is sent.
                    if (it.manualSubscription.isNullOrEmpty() || it.manualSubscription!!.toDouble() == 0.0) {
                        Toast.makeText(this, "您输入的金额异常，请重新输入", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                }
            }

            showLoading()
            val orderList: ArrayList<TradeGoods> = ArrayList()
            // Flattens in the same order mSubscriptionList was built, giving one TradeGoods per
            // goods object; a null leaveWord is sent as an empty string.
            data.asSequence().flatMap {
                it.customer_cart.asSequence()
            }.flatMap {
                it.goodsObject.asSequence()
            }.forEach {
                orderList.add(TradeGoods(it.cart_id, it.leaveWord ?: "", it.wastage,
                        it.free_num, ""))
            }

            if (payway == 2) {
                try {
                    // Index i of orderList and mSubscriptionList refers to the same goods object,
                    // so each deposit lands on its own line.
                    orderList.forEachIndexed { index, item ->
                        item.book_money = mSubscriptionList[index].manualSubscription
                    }
                } catch (e: Exception) {
                    return@setOnClickListener
                }
            }

            // Sends user, mode, payway, the lines as JSON and each cart's invoice as a JSON list;
            // the reply comes back through createOrderOk.
            presenter.createOrder(
                    Util.getUserId(), Util.getUserName(), "online", mode, payway, gson.toJson(orderList),
                    gson.toJson(data.asSequence().flatMap {
                        it.customer_cart.asSequence()
                    }.map {
                        it.invoice
                    }.toList())
            )
        }

    }

    /**
     * Loads all areas for the order adapter; a failed call changes nothing.
     */
    private fun getAllAreaData() {
        RetrofitFactory.getEcommerceRequestApi()
                .getAllAreaData("logistics.area.all").enqueue(object : Callback<ECommerceData<java.util.ArrayList<Address>>>{

                    override fun onResponse(call: Call<ECommerceData<java.util.ArrayList<Address>>>, response: Response<ECommerceData<java.util.ArrayList<Address>>>) {
                        response.body()?.let { confirmOrderChangedAdapter.setArea(it.result) }
                    }

                    override fun onFailure(call: Call<ECommerceData<java.util.ArrayList<Address>>>, t: Throwable) {

                    }

                })
    }

    /**
     * Merges a charge into the breakdown. goodsList holds titles already present, so a repeated
     * title adds onto its row instead of creating a new one. The old amount is parsed from the
     * text after the first space, so values must keep the "¥ 0.00" shape; for example, "¥ 12.50"
     * plus 3.0 becomes "¥ 15.50". A row keeps the level given when its title was first seen.
     */
    private fun updatePrice(goodsList: ArrayList<String>, priceData: ArrayList<CarGoodsChildData>, title: String, price: Double, level: Int) {
        if (goodsList.contains(title)) {
            priceData.forEach {
                if (it.name == title) {
                    val value =  it.value.substring(it.value.indexOf(" ") + 1).replace(',', '.').toDouble() + price
                    it.value = "¥ ${String.format("%.2f", value)}"
                }
            }
        } else {
            goodsList.add(title)
            priceData.add(CarGoodsChildData(title, "¥ ${String.format("%.2f", price)}", "").apply { this.level = level })
        }
    }

    /**
     * Builds the invoice sheet for one cart and stores it under id. It gives the ResultCarData a
     * fresh, empty Invoice that every button here edits in place, and position is the adapter row
     * redrawn after a successful confirm.
     */
    private fun initInvoiceDialog(id: Int, data: ResultCarData, position: Int) {
        mInvoiceDialogMap[id] = BottomSheetDialog(this, R.style.DialogStyle)
        mInvoiceViewMap[id] = layoutInflater.inflate(R.layout.view_invoice, null)
        val dialog = mInvoiceDialogMap[id]!!
        val invoiceView = mInvoiceViewMap[id]!!
        data.invoice = Invoice(0).apply {
            this.invoice_vat = InvoiceVatMain("", "", "",
                    "", "", "")
            this.invoice_address = InvoiceAddress("", "", "",
                    "", "")
            this.owner_customer_id = data.customer.customer_uuid
        }
        val invoiceVat = data.invoice.invoice_vat
        val invoiceAddress = data.invoice.invoice_address

        dialog.setContentView(invoiceView)

        invoiceView.mTvConfirm1.setOnClickListener {
            // An empty invoice_type means no invoice: all checks and copying are skipped and the
            // sheet just closes.
            val invoiceType = data.invoice.invoice_type.isNotEmpty()
            val invoiceTitle = if (data.invoice.invoice_info == 1) "individual" else "unit"
            val title = invoiceView.mEtTitle.text.toString()
            val taxpayerId = invoiceView.mEtTaxpayerId.text.toString()
            val bank = invoiceView.mEtBank.text.toString()
            val bankAccount = invoiceView.mEtBankAccount.text.toString()
            val phone = invoiceView.mEtPhone.text.toString()
            val companyAddress = invoiceView.mEtCompanyAddress.text.toString()
            val consigneeName = invoiceView.mEtConsigneeName.text.toString()
            val consigneeAddress = invoiceView.mEtConsigneeAddress.text.toString()
            val consigneePhone = invoiceView.mEtConsigneePhone.text.toString()
            if (invoiceType) {
                if (title.isEmpty()) {
                    Toast.makeText(this, "请正确填写发票信息", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                //已选择单位
                if (data.invoice.invoice_info == 2 && taxpayerId.isEmpty()) {
                    Toast.makeText(this, "请填写纳税人识别号", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (consigneeName.isEmpty() || consigneeAddress.isEmpty() || consigneePhone.isEmpty()) {
                    Toast.makeText(this, "请正确填写收票人信息", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Content detail is set only by mTvDetails or mTvCategory, so one of them must
                // have been tapped.
                if (data.invoice.invoice_content_detail.isEmpty()) {
                    Toast.makeText(this, "请选择发票内容", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                //增值税发票
                if (data.invoice.invoice_type == "vat") {
                    // VAT invoices also need bank, account, phone and company address before
                    // anything is written.
                    if (bank.isEmpty() || bankAccount.isEmpty() || phone.isEmpty() || companyAddress.isEmpty()) {
                        Toast.makeText(this, "请正确填写增值税发票信息", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    invoiceVat.company_name = title
                    invoiceVat.registration_number = taxpayerId
                    invoiceVat.company_address = companyAddress
                    invoiceVat.bankname = bank
                    invoiceVat.company_phone = phone
                    invoiceVat.bankaccount = bankAccount
                }
                // Written for every invoice type, so a normal company invoice still carries the
                // taxpayer id; the title text is stored as invoice_content.
                invoiceVat.registration_number = taxpayerId
                data.invoice.invoice_title = invoiceTitle
                data.invoice.invoice_content = title
                data.invoice.need_invoice = 1
                invoiceAddress.addr = consigneeAddress
                invoiceAddress.name = consigneeName
                invoiceAddress.mobile = consigneePhone
                // Nothing is written unless every check passed, and only then is the adapter row
                // redrawn to show the new invoice.
                confirmOrderChangedAdapter.notifyItemChanged(position)

            }
            dialog.dismiss()
        }
        invoiceView.mTvNoInvoice.isSelected = true
        disableAllEtInvoice(invoiceView.mLayoutInput)

        invoiceView.mIvClose1.setOnClickListener { dialog.dismiss() }

        invoiceView.mLayoutMyInvoice.setOnClickListener {
            Toast.makeText(this, "test", Toast.LENGTH_SHORT).show()
            val intent = Intent(this, InvoiceListActivity::class.java)
            intent.putExtra("id", id)
            // Request code 1 is the one matched in onActivityResult.
            startActivityForResult(intent, 1)
        }

        // Puts the sheet in its starting no-invoice state, with only mTvNoInvoice highlighted and
        // every input disabled.
        clearInvoiceTypeStyle(id)
        invoiceView.mTvNoInvoice.selectedInvoiceType()
        disableAllEtInvoice(invoiceView.mLayoutInput)

        invoiceView.mTvNoInvoice.setOnClickListener {
            data.invoice.invoice_type = ""
            clearInvoiceTypeStyle(id)

            invoiceView.mTvNoInvoice.selectedInvoiceType()

            disableAllEtInvoice(invoiceView.mLayoutInput)
        }

        invoiceView.mTvCommonInvoice.setOnClickListener {
            data.invoice.invoice_type = "normal"
            clearInvoiceTypeStyle(id)
            invoiceView.mTvCommonInvoice.selectedInvoiceType()

            // Inputs are disabled first, then the helper for the stored title kind re-enables its
            // fields. For any invoice_info other than 1 or 2, neither helper runs and the fields
            // stay disabled until personal or company is tapped.
            disableAllEtInvoice(invoiceView.mLayoutInput)

            //将类型和抬头都置一下
            when(data.invoice.invoice_info) {
                1 -> selectedPersonal(id, data)
                2 -> selectedCompany(id, data)
            }

            showInvoiceContentLayout(id, data)
            showConsigneeLayout(id)

            invoiceView.mTvPersonal.isEnabled = true
            invoiceView.mTvCompany.isEnabled = true

        }

        invoiceView.mTvIncrementTaxInvoice.setOnClickListener {
            data.invoice.invoice_type = "vat"
            // VAT forces the company title. The personal and company buttons are then disabled so
            // the title kind cannot change, and on API 23 and up the personal button gets the
            // disabled overlay.
            data.invoice.invoice_info = 2
            clearInvoiceTypeStyle(id)
            selectedCompany(id, data)

            // enableAll runs after selectedCompany, so every input ends up enabled, the VAT bank
            // fields included.
            enableAll(invoiceView.mLayoutInput)

            invoiceView.mTvIncrementTaxInvoice.selectedInvoiceType()

            showInvoiceContentLayout(id, data)
            showConsigneeLayout(id)

            invoiceView.mTvPersonal.isEnabled = false
            invoiceView.mTvCompany.isEnabled = false
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                invoiceView.mTvPersonal.foreground = resources.getDrawable(R.drawable.bg_invoice_et_unenable)
            }
        }

        invoiceView.mTvPersonal.setOnClickListener {
            data.invoice.invoice_info = 1
            selectedPersonal(id, data)
        }
        invoiceView.mTvCompany.setOnClickListener {
            data.invoice.invoice_info = 2
            selectedCompany(id, data)
        }
        invoiceView.mTvDetails.setOnClickListener {
            data.invoice.invoice_content_detail = "detail"
            invoiceView.mTvCategory.unselectedInvoiceType()
            invoiceView.mTvDetails.selectedInvoiceType()
        }
        invoiceView.mTvCategory.setOnClickListener {
            data.invoice.invoice_content_detail = "category"
            invoiceView.mTvDetails.unselectedInvoiceType()
            invoiceView.mTvCategory.selectedInvoiceType()
        }
        invoiceView.mLayoutMyInvoice.isEnabled = true

    }

    /**
     * Personal title: disables every input, then enables only the title field, the consignee
     * fields and the content choices. Re-enabling both toggle buttons undoes the lock that the VAT
     * option sets.
     */
    private fun selectedPersonal(i: Int, data: ResultCarData) {
        val view = mInvoiceViewMap[i]!!

        disableAllEtInvoice(view.mLayoutInput)
        view.mTvPersonal.selectedInvoiceType()
        view.mEtTitle.isEnabled = true
        view.mEtTitle.clearForeground()
        view.mTvPersonal.clearForeground()
        view.mTvCompany.clearForeground()
        view.mTvCompany.unselectedInvoiceType()

        showInvoiceContentLayout(i, data)
        showConsigneeLayout(i)
        view.mTvPersonal.isEnabled = true
        view.mTvCompany.isEnabled = true
        enableAll(view.mLayoutInvoiceContent)
    }

    /**
     * Company title: works as the personal case, but also enables the taxpayer id field.
     */
    private fun selectedCompany(i: Int, data: ResultCarData) {
        val view = mInvoiceViewMap[i]!!

        disableAllEtInvoice(view.mLayoutInput)

        view.mTvCompany.selectedInvoiceType()
        view.mEtTitle.isEnabled = true
        view.mEtTaxpayerId.isEnabled = true
        view.mTvPersonal.unselectedInvoiceType()
        view.mEtTitle.clearForeground()
        view.mEtTaxpayerId.clearForeground()
        view.mTvPersonal.clearForeground()
        view.mTvCompany.clearForeground()

        showInvoiceContentLayout(i, data)
        showConsigneeLayout(i)

        view.mTvPersonal.isEnabled = true
        view.mTvCompany.isEnabled = true
        enableAll(view.mLayoutInvoiceContent)

    }

    /**
     * Foreground overlays exist only from API 23, so on older versions this does nothing.
     */
    private fun View.clearForeground() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.foreground = null
        }
    }

    /**
     * Highlight for every chosen option, combining the selected state with the accent color;
     * unselectedInvoiceType reverses both.
     */
    private fun TextView.selectedInvoiceType() {
        this.isSelected = true
        this.setTextColor(Color.parseColor("#fa5106"))
    }

    private fun TextView.unselectedInvoiceType() {
        this.isSelected = false
        this.setTextColor(Color.BLACK)
    }

    /**
     * Resets only the three invoice-type buttons; the title and content buttons keep their state.
     */
    private fun clearInvoiceTypeStyle(i: Int) {
        val view = mInvoiceViewMap[i]!!
        view.mTvNoInvoice.isSelected = false
        view.mTvCommonInvoice.isSelected = false
        view.mTvIncrementTaxInvoice.isSelected = false

        view.mTvNoInvoice.setTextColor(Color.BLACK)
        view.mTvCommonInvoice.setTextColor(Color.BLACK)
        view.mTvIncrementTaxInvoice.setTextColor(Color.BLACK)
    }

    /**
     * Re-highlights the stored content choice after inputs were disabled; an empty or unknown
     * value leaves both choices unhighlighted.
     */
    private fun showInvoiceContentLayout(i: Int, data: ResultCarData) {
        val view = mInvoiceViewMap[i]!!
        view.mTvDetails.clearForeground()
        view.mTvCategory.clearForeground()
        if (data.invoice.invoice_content_detail.isNotEmpty()) {
            when(data.invoice.invoice_content_detail){
                "detail" -> view.mTvDetails.selectedInvoiceType()
                "category" -> view.mTvCategory.selectedInvoiceType()
            }
        }

    }

    /**
     * Enables the EditText children of the three consignee rows and removes overlays from all
     * their direct children, one level deep only.
     */
    private fun showConsigneeLayout(i: Int) {
        val view = mInvoiceViewMap[i]!!
        for (i in 0 until view.mLayoutConsigneePhone.childCount) {
            val c = view.mLayoutConsigneePhone.getChildAt(i)
            c.clearForeground()
            if (c is EditText) {
                c.isEnabled = true
            }
        }
        for (i in 0 until view.mLayoutConsigneeAddress.childCount) {
            val c = view.mLayoutConsigneeAddress.getChildAt(i)
            c.clearForeground()
            if (c is EditText) {
                c.isEnabled = true
            }
        }
        for (i in 0 until view.mLayoutConsigneeName.childCount) {
            val c = view.mLayoutConsigneeName.getChildAt(i)
            c.clearForeground()
            if (c is EditText) {
                c.isEnabled = true
            }
        }
    }
    /**
     * Recurses into nested groups and acts on leaves. On API 23 and up, each leaf is disabled and
     * non-EditText leaves are also deselected. A disabled overlay is drawn on every leaf except
     * the two section-heading texts. On older versions only the text color resets to black.
     */
    private fun disableAllEtInvoice(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val c = group.getChildAt(i)
            if (c is ViewGroup) {
                disableAllEtInvoice(c)
            } else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (c is EditText) {
                        c.isEnabled = false
                    } else {
                        c.isSelected = false
                        c.isEnabled = false
                    }
                    if (c is TextView) {
                        if (c.text != "发票内容" && c.text != "收票人信息") {
                            c.foreground = resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                        } else {
                            c.foreground = null
                        }
                    } else {
                        c.foreground = resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                    }
                }
                if (c is TextView) c.setTextColor(Color.BLACK)

            }
        }
    }

    /**
     * Reverses disableAllEtInvoice for a subtree, but only on API 23 and up; selection state and
     * text colors are left as they are.
     */
    private fun enableAll(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val c = group.getChildAt(i)
            if (c is ViewGroup) {
                enableAll(c)
            } else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    c.isEnabled = true
                    c.foreground = null
                }
            }
        }
    }

    /**
     * data holds the same list reference passed to startConfirmOrderActivity, so clear() empties
     * the caller's list too.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().unregister(confirmOrderChangedAdapter)
        if (!isChangingConfigurations) data.clear()
        super.onDestroy()
    }

    /**
     * On "topay", the returned tids are joined with commas and the trailing comma is cut, so 11
     * and 12 give "11,12". A payment order is then requested for the current totalPrice. On
     * "tolist", the order list opens. The activity finishes in every case.
     */
    override fun createOrderOk(data: Result) {
        when(data.relocation){
            "topay" -> {
                var string = ""
                data.list!!.asSequence().map {
                    it.tid
                }.forEach {
                    string += "$it,"
                }
                val temp = string.substring(0, string.length - 1)
                presenter.createPaymentOrder(Util.getUserId(),
                        "demo",
                        totalPrice,
                        temp
                )
            }
            "tolist" -> {
                startActivity(Intent(this, OrderActivity::class.java))
            }
        }
        finish()
    }

    /**
     * Hands the payment id, tids, amount and pay info to OrderPayActivity with source "confirm",
     * then closes this screen.
     */
    override fun createPaymentOrderSuccess(s: String, tid: String, money: Double, data: ArrayList<PayInfoData>) {
        hideLoading()
        val intent = Intent(this, OrderPayActivity::class.java)
        intent.putExtra("money", money)
        intent.putExtra("payment_id", s)
        intent.putExtra("tid", tid)
        intent.putExtra("source", "confirm")
        intent.putParcelableArrayListExtra("pay_info", data)
        startActivity(intent)
        finish()
    }

    /**
     * Receives the invoice chosen in InvoiceListActivity (request 1, result 1); the item is only
     * logged, and no sheet is filled from it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode) {
            1 -> {
                if (resultCode == 1) {
                    if (data != null) {
                        val item = data.getParcelableExtra<InvoiceItem>("data")
                        Log.d("112233", item.detail)
                    }
                }
            }
        }
    }

    /**
     * Fired with tag manual_subscription. In deposit mode it recomputes the total as the sum of
     * non-empty deposit entries; in any other mode the total becomes 0.0.
     */
    @Subscriber(tag = "manual_subscription")
    private fun getSubscription(value: String) {
        totalPrice = 0.0
        if (payway == 2) {
            mSubscriptionList.forEach {
                if (!it.manualSubscription.isNullOrEmpty()) {
                    totalPrice += it.manualSubscription!!.toDouble()
                }
            }
        }
        mTvTotalPrice.text = "${Util.moneyFormat(totalPrice)}元"
    }

    /**
     * Fired with tag sum_money. The earlier myDialog fragment is removed first so the dialog can
     * be shown again, and any failure of that removal is ignored.
     */
    @Subscriber(tag = "sum_money")
    private fun changeSumMoney(value: String) {
        try {
            supportFragmentManager?.beginTransaction()?.remove(myDialog)?.commit()
        } catch (e: Exception) {

        }
        // Confirming switches back to full payment: it hides the deposit list, recomputes the
        // full-amount total and marks the full-amount icon, matching what the pay-way sheet does
        // for option 1. Deposit entries are not cleared here.
        myDialog.setClickListener {
            //全额支付方式操作
            payway = 1
            myDialog.dismiss()
            mTvHint.visibility = View.GONE
            mRvManualSubscription.visibility = View.GONE
            mTvPayWay.text = "全额支付"

            totalPrice = 0.0
            data.forEach { item->
                item.customer_cart.forEach {
                    it.goodsObject.forEach {
                        totalPrice += it.price.total_price.toDouble() + it.price.shipping_fee.toDouble()
                    }
                }
            }

            mTvTotalPrice.text = "${Util.moneyFormat(totalPrice)}元"

            mPayWayView.mIvFullAmount.setImageResource(R.mipmap.icon_pay_way_selected)
            mPayWayView.mIvDeposit.setImageResource(R.mipmap.icon_pay_way_unselected)
            mPayWayView.mIvCOD.setImageResource(R.mipmap.icon_pay_way_unselected)

            payway = 1
        }
        myDialog.show(supportFragmentManager, "")
    }

    /**
     * Screen inputs live here rather than in the Intent, so every instance shares them and they
     * outlive the activity until overwritten.
     */
    companion object {
        private var totalPrice = 0.0
        private var data: ArrayList<ResultCarData> = arrayListOf()
        private var mode = ""
        private var bookType = arrayListOf<BookType>()

        /**
         * The way this screen is meant to be opened. It stores data, mode and totalPrice directly,
         * copies bookType into the existing list, then starts the activity.
         */
        fun startConfirmOrderActivity(context: Context, data: ArrayList<ResultCarData>, mode: String, totalPrice: Double, bookType: List<BookType>) {
            this.data = data
            this.mode = mode
            this.totalPrice = totalPrice
            this.bookType.clear()
            this.bookType.addAll(bookType)
            context.startActivity(Intent(context, ConfirmOrderChangedActivity::class.java))
        }
    }
}

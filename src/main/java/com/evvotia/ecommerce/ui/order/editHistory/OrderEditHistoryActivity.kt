/*
 * Shows one order's goods, delivery address and invoice summary, plus its list of edit versions
 * loaded from the server. The order arrives as a parcelable GoodsInfo that the companion starter
 * nests inside a Bundle. onCreate fills the two RecyclerViews and converts the order's invoice
 * fields into an InvoiceVat. That object becomes the arguments of the InvoiceDialog fragment,
 * which opens when the invoice row is tapped. A separate bottom-sheet invoice form is built by
 * initInvoiceDialog. Its helper methods switch the selected, enabled and overlay state of its
 * views, driven by the invoiceType, invoiceInfo and invoiceContent fields.
 */
package com.evvotia.ecommerce.ui.order.editHistory

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evvotia.common.beans.ecommerce.EditVersion
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.InvoiceAddress
import com.evvotia.common.beans.ecommerce.InvoiceVat
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.InvoiceDialog
import com.evvotia.ecommerce.ui.order.list.OrderPicAdapter
import com.wanglu.photoviewerlibrary.Utils

import kotlinx.android.synthetic.main.activity_edit_history.*
import kotlinx.android.synthetic.main.view_invoice.view.*

class OrderEditHistoryActivity : BaseActivity() {
    // Only the confirm handler changes this: 0 when invoiceType is empty, otherwise 1.
    private var needInvoice = 0

    // Lists data.goods_list in mRvOrder.
    private val orderAdapter = OrderPicAdapter()


    // onCreate gives this fragment its InvoiceVat under the "data" key, and initInvoiceDialog
    // replaces it. It is shown only through mLayoutInvoice, which is disabled when the order needs
    // no invoice.
    private val invoiceDialog = InvoiceDialog()
    // Holds "", "detail" or "category". While it is empty, confirming a needed invoice stops at
    // the content check.
    private var invoiceContent = ""
    // 1 marks the personal choice and 2 the company choice. The confirm handler turns 1 into
    // "individual" and any other value into "unit".
    private var invoiceInfo = 1
    private var invoiceTitle = ""
    // Written only by the confirm handler, and only after every validation check has passed.
    private val invoiceAddress = InvoiceAddress("", "", "", "", "")
    private val vat = InvoiceVat("")

    // Assigned only in initInvoiceDialog. Every helper below that calls mInvoiceView.findViewById
    // needs that method to have run first, or the lateinit access throws.
    private lateinit var mInvoiceDialog: BottomSheetDialog
    private lateinit var mInvoiceView: View

    private lateinit var historyAdapter: OrderEditHisotyAdapter
    // This is the same list object given to historyAdapter. getHistory appends to it in place, so
    // the adapter sees new rows after notifyDataSetChanged.
    private val editHistoryData = ArrayList<EditVersion>()


    companion object {
        // The GoodsInfo goes into a Bundle under "data", and that Bundle goes into the intent
        // extra "data". onCreate unwraps both levels with !!, so starting the activity any other
        // way throws.
        fun startOrderEditHistoryActivity(context: Context, data: GoodsInfo) {
            var intent = Intent(context, OrderEditHistoryActivity::class.java)
            var bundle = Bundle()
            bundle.putParcelable("data", data)
            intent.putExtra("data", bundle)
            context.startActivity(intent)
        }
    }

    // "" means no invoice, "normal" an ordinary invoice, "vat" a VAT invoice. The confirm handler
    // maps these to the label in mTvInvoice.
    private var invoiceType = ""
    private lateinit var data: GoodsInfo
    // Always assigned in onCreate before anything reads it. initInvoiceDialog may replace it.
    private lateinit var invoiceData: InvoiceVat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_history)
        setCenterTitleToolbar(mToolbar, "修改记录", true)
        // Two-level unwrap that matches startOrderEditHistoryActivity. A missing Bundle or parcel
        // throws NullPointerException.
        data = intent.getBundleExtra("data")!!.getParcelable<GoodsInfo>("data")!!
        orderAdapter.setNewData(data.goods_list)
        mRvOrder.adapter = orderAdapter
        mRvOrder.layoutManager = LinearLayoutManager(this)
        // Puts a 12dp divider in colorF7 between goods cards.
        mRvOrder.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(Utils.dp2px(this, 12))
                .color(resources.getColor(R.color.colorF7))
                .build()
        )
        // Reads the first address of the first goods entry. Both goods_list and its address_num
        // must be non-empty here.
        mTvAddressName.text = data.goods_list.get(0).address_num[0].name
        mTvAddress.text =
            "${data.goods_list.get(0).address_num[0].area_name} ${data.goods_list.get(0).address_num[0].addr}"
        // Company fields are copied only when a non-empty registration number exists. For example,
        // a number of "" or null gives InvoiceVat("") with every company field left at its
        // default.
        if (data.invoice_vat_main != null && data.invoice_vat_main.registration_number?.isNotEmpty() == true) {
            invoiceData = InvoiceVat(data.invoice_vat_main.registration_number ?: "")
            invoiceData.bankname = data.invoice_vat_main.bankname ?: ""
            invoiceData.company_name = data.invoice_vat_main.company_name ?: ""
            invoiceData.bankaccount = data.invoice_vat_main.bankaccount ?: ""
            invoiceData.company_phone = data.invoice_vat_main.company_phone ?: ""
            invoiceData.company_address = data.invoice_vat_main.company_address ?: ""
        } else
            invoiceData = InvoiceVat("")
        // The area and the street are joined with no separator, so area "X" and addr "Y" give
        // "XY". The delivery address above puts a space between them.
        if (data.invoice_address != null) {
            invoiceData.consigneeName = data.invoice_address.name ?: ""
            invoiceData.consigneeAddress = (data.invoice_address.area_name ?: "") + (data.invoice_address.addr ?: "")
            invoiceData.consigneePhone = data.invoice_address.mobile ?: ""
        } else {
            invoiceData.consigneeName = ""
            invoiceData.consigneeAddress = ""
            invoiceData.consigneePhone = ""
        }

        // Set after both branches so that type and title are filled whether or not company data
        // existed.
        invoiceData.invoiceType = data.invoice_type ?: ""
        invoiceData.title = data.invoice_main ?: ""
        // The arguments must be set before the first show, because the fragment reads its data
        // from this Bundle.
        var bundle = Bundle()
        bundle.putSerializable("data", invoiceData)
        invoiceDialog.arguments = bundle
        mLayoutInvoice.setOnClickListener {
            invoiceDialog.show(supportFragmentManager.beginTransaction(), "1111")
        }
        // When need_invoice is 1, only the type "normal" shows the ordinary-invoice label, and any
        // other type, including null, shows the VAT label. Any other need_invoice value shows the
        // no-invoice label and disables the row, so the dialog cannot open.
        if (data.need_invoice == 1) {
            if (data.invoice_type == "normal") {
                mTvInvoice.text = "普通发票"
            } else
                mTvInvoice.text = "增值税发票"
        } else {
            mTvInvoice.text = "不开发票"
            mLayoutInvoice.isEnabled = false
        }

        // historyAdapter gets the activity and the shared, still empty list. getHistory then fills
        // that list asynchronously.
        mRvOrderHistory.layoutManager = LinearLayoutManager(this)
        historyAdapter = OrderEditHisotyAdapter()
        historyAdapter.activity = this
        historyAdapter.setNewData(editHistoryData)
        mRvOrderHistory.adapter = historyAdapter
        getHistory()
    }


    // Queues the "trade.get.versions" request for this order's tid. Inside onParse, the name data
    // refers to the response, not the activity's GoodsInfo. The list is never cleared, so each
    // successful call adds its versions after those already present.
    private fun getHistory() {
        var api = RetrofitFactory.getEcommerceRequestApi()
        api.getOrderEditHistoryData("trade.get.versions", data.tid).enqueue(object :
            CustomRequestCallback<Result> {
            override fun onParse(data: Result) {
                editHistoryData.addAll(data.versions)
                historyAdapter.notifyDataSetChanged()
            }

            override fun onFail(msg: String) {
                Toast.makeText(this@OrderEditHistoryActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun onComplete() {
            }
        })
    }

    // Inflates view_invoice into a bottom sheet and wires every selector. It then presets the form
    // from the order's invoice data when need_invoice is 1.
    private fun initInvoiceDialog() {
        mInvoiceDialog = BottomSheetDialog(this, R.style.DialogStyle)
        mInvoiceView = layoutInflater.inflate(R.layout.view_invoice, null)
        mInvoiceDialog.setContentView(mInvoiceView)
        // The confirm button is hidden, but its listener is still attached below.
        mInvoiceView.mTvConfirm1.visibility = View.GONE
        mInvoiceView.mTvConfirm1.setOnClickListener {
            // The label is updated before validation, so it changes even when a check below fails
            // and the sheet stays open.
            when (invoiceType) {
                "normal" -> {
                    mTvInvoice.text = "普通发票"
                }
                "vat" -> {
                    mTvInvoice.text = "增值税发票"
                }
                "" -> {
                    mTvInvoice.text = "不开发票"
                }
            }
            needInvoice = if (invoiceType.isEmpty()) 0 else 1
            invoiceTitle = if (invoiceInfo == 1) "individual" else "unit"
            // All form values are read up front. They are used only if invoiceType is non-empty.
            val title = mInvoiceView.mEtTitle.text.toString()
            val taxpayerId = mInvoiceView.mEtTaxpayerId.text.toString()
            val bank = mInvoiceView.mEtBank.text.toString()
            val bankAccount = mInvoiceView.mEtBankAccount.text.toString()
            val phone = mInvoiceView.mEtPhone.text.toString()
            val addr = mInvoiceView.mEtCompanyAddress.text.toString()
            val consigneeName = mInvoiceView.mEtConsigneeName.text.toString()
            val consigneeAddress = mInvoiceView.mEtConsigneeAddress.text.toString()
            val consigneePhone = mInvoiceView.mEtConsigneePhone.text.toString()
            // The checks run in order, and the first one that fails shows a toast and returns
            // without dismissing. When no invoice is chosen, every check is skipped and the sheet
            // closes.
            if (needInvoice == 1) {
                if (title.isEmpty()) {
                    val toast = Toast.makeText(this, "请正确填写发票信息", Toast.LENGTH_SHORT)
                    toast.show()
                    return@setOnClickListener
                }
                // A taxpayer ID is required only for the company choice (invoiceInfo 2).
                if (invoiceInfo == 2 && taxpayerId.isEmpty()) {
                    val toast = Toast.makeText(this, "请填写纳税人识别号", Toast.LENGTH_SHORT)
                    toast.show()
                    return@setOnClickListener
                }
                // A VAT invoice also requires the bank, account, phone and company address.
                if (invoiceType == "vat" && (bank.isEmpty() || bankAccount.isEmpty() || phone.isEmpty() || addr.isEmpty())) {
                    val toast = Toast.makeText(this, "请正确填写增值税发票信息", Toast.LENGTH_SHORT)
                    toast.show()
                    return@setOnClickListener
                }
                if (consigneeName.isEmpty() || consigneeAddress.isEmpty() || consigneePhone.isEmpty()) {
                    val toast = Toast.makeText(this, "请正确填写收票人信息", Toast.LENGTH_SHORT)
                    toast.show()
                    return@setOnClickListener
                }
                if (invoiceContent.isEmpty()) {
                    val toast = Toast.makeText(this, "请选择发票内容", Toast.LENGTH_SHORT)
                    toast.show()
                    return@setOnClickListener
                }
                // These fields are copied only after every check above has passed.
                invoiceAddress.addr = consigneeAddress
                invoiceAddress.name = consigneeName
                invoiceAddress.mobile = consigneePhone
                vat.company_name = title
                vat.registration_number = taxpayerId
                vat.company_address = addr
                vat.bankname = bank
                vat.company_phone = phone
                vat.bankaccount = bankAccount
            }

            mInvoiceDialog.dismiss()
        }
        // Initial state: "no invoice" is selected and every input under mLayoutInput is disabled
        // and overlaid.
        mInvoiceView.findViewById<TextView>(R.id.mTvNoInvoice).isSelected = true
        disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
        mInvoiceView.findViewById<ImageView>(R.id.mIvClose1).setOnClickListener {
            mInvoiceDialog.dismiss()
        }
        // Choosing no invoice clears the type tabs and disables all inputs. It does not reset
        // invoiceInfo or invoiceContent.
        mInvoiceView.findViewById<TextView>(R.id.mTvNoInvoice).setOnClickListener {
            invoiceType = ""
            clearInvoiceTypeStyle()
            selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvNoInvoice))
            disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
        }
        // The inputs are disabled first, and then the personal or company layout is reapplied from
        // invoiceInfo. Both toggles stay tappable.
        mInvoiceView.findViewById<TextView>(R.id.mTvCommonInvoice).setOnClickListener {
            invoiceType = "normal"
            clearInvoiceTypeStyle()
            selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCommonInvoice))
            disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
            when (invoiceInfo) {
                1 -> selectedPersonal()
                2 -> selectedCompany()
            }
            showInvoiceContentLayout()
            showConsigneeLayout()
            mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).isEnabled = true
            mInvoiceView.findViewById<TextView>(R.id.mTvCompany).isEnabled = true
        }
        // VAT forces the company layout and enables every input under mLayoutInput. It locks both
        // toggles, and from API 23 it overlays the personal toggle. invoiceInfo itself is not
        // changed here.
        mInvoiceView.findViewById<TextView>(R.id.mTvIncrementTaxInvoice).setOnClickListener {
            invoiceType = "vat"
            clearInvoiceTypeStyle()
            selectedCompany()
            enableAll(mInvoiceView.findViewById(R.id.mLayoutInput))
            selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvIncrementTaxInvoice))
            showInvoiceContentLayout()
            showConsigneeLayout()
            mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).isEnabled = false
            mInvoiceView.findViewById<TextView>(R.id.mTvCompany).isEnabled = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).foreground =
                    resources.getDrawable(R.drawable.bg_invoice_et_unenable)
        }
        // Only invoiceInfo and the input layout change here. The type tabs stay as they are.
        mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).setOnClickListener {
            invoiceInfo = 1
            selectedPersonal()
        }
        mInvoiceView.findViewById<TextView>(R.id.mTvCompany).setOnClickListener {
            invoiceInfo = 2
            selectedCompany()
        }
        // Detail and category exclude each other. Each tap unselects the other option and records
        // the choice in invoiceContent.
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
        //初始化界面
        if (data.need_invoice == 1) {
            // Prefills the title and the consignee fields from the order. invoice_address is read
            // without a null check, so this branch needs it to be present.
            mInvoiceView.findViewById<EditText>(R.id.mEtTitle).setText(data.invoice_main ?: "")
            mInvoiceView.findViewById<EditText>(R.id.mEtConsigneeName)
                .setText(data.invoice_address.name ?: "")
            mInvoiceView.findViewById<EditText>(R.id.mEtConsigneeAddress)
                .setText(data.invoice_address.addr ?: "")
            mInvoiceView.findViewById<EditText>(R.id.mEtConsigneePhone)
                .setText(data.invoice_address.mobile ?: "")
            // When company data exists, the taxpayer and bank fields are prefilled. The saved type
            // then picks between the VAT layout and the ordinary layout with the company choice.
            if (data.invoice_vat_main != null && data.invoice_vat_main.registration_number.length > 0) {
                invoiceData = InvoiceVat(
                    data.invoice_vat_main.registration_number ?: ""
                )
                invoiceData.bankname = data.invoice_vat_main.bankname ?: ""
                invoiceData.company_name = data.invoice_vat_main.company_name ?: ""
                invoiceData.bankaccount = data.invoice_vat_main.bankaccount ?: ""
                invoiceData.company_phone = data.invoice_vat_main.company_phone ?: ""
                invoiceData.company_address = data.invoice_vat_main.company_address ?: ""
                mInvoiceView.findViewById<EditText>(R.id.mEtTaxpayerId)
                    .setText(data.invoice_vat_main.registration_number ?: "")
                mInvoiceView.findViewById<EditText>(R.id.mEtCompanyAddress)
                    .setText(data.invoice_vat_main.company_address ?: "")
                mInvoiceView.findViewById<EditText>(R.id.mEtBank)
                    .setText(data.invoice_vat_main.bankname ?: "")
                mInvoiceView.findViewById<EditText>(R.id.mEtBankAccount)
                    .setText(data.invoice_vat_main.bankaccount ?: "")
                mInvoiceView.findViewById<EditText>(R.id.mEtPhone)
                    .setText(data.invoice_vat_main.company_phone ?: "")

                // Same steps as tapping the VAT tab, applied to the saved order.
                if (data.invoice_type == "vat") {
                    invoiceType = "vat"
                    clearInvoiceTypeStyle()
                    selectedCompany()
                    enableAll(mInvoiceView.findViewById(R.id.mLayoutInput))
                    selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvIncrementTaxInvoice))
                    showInvoiceContentLayout()
                    showConsigneeLayout()
                    mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).isEnabled =
                        false
                    mInvoiceView.findViewById<TextView>(R.id.mTvCompany).isEnabled =
                        false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).foreground =
                            resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                } else {
                    // The ordinary type with company data selects the company layout, but
                    // invoiceInfo keeps its current value.
                    invoiceType = "normal"
                    clearInvoiceTypeStyle()
                    selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCommonInvoice))
                    disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
                    selectedCompany()
                    showInvoiceContentLayout()
                    showConsigneeLayout()
                    mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).isEnabled =
                        true
                    mInvoiceView.findViewById<TextView>(R.id.mTvCompany).isEnabled =
                        true
                }
            } else {
                // Without a registration number, the form starts as an ordinary invoice with the
                // personal layout.
                invoiceData = InvoiceVat("")
                invoiceType = "normal"
                clearInvoiceTypeStyle()
                selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCommonInvoice))
                disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
                selectedPersonal()
                showInvoiceContentLayout()
                showConsigneeLayout()
                mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).isEnabled = true
                mInvoiceView.findViewById<TextView>(R.id.mTvCompany).isEnabled = true
            }
            // Rebuilds the dialog fragment's arguments from the order, so both dialogs start from
            // the same saved data.
            invoiceData.invoiceType = data.invoice_type ?: ""
            invoiceData.title = data.invoice_main ?: ""
            invoiceData.consigneeName = data.invoice_address.name ?: ""
            invoiceData.consigneeAddress =
                (data.invoice_address.area_name ?: "") + (data.invoice_address.addr ?: "")
            invoiceData.consigneePhone = data.invoice_address.mobile ?: ""
            var bundle = Bundle()
            bundle.putSerializable("data", invoiceData)
            invoiceDialog.arguments = bundle
            // Only "category" selects category. Any other value, including null, falls back to
            // detail.
            if ((data.invoice_content_detail ?: "") == "category") {
                invoiceContent = "category"
                unselectedInvoiceType(mInvoiceView.findViewById(R.id.mTvDetails))
                selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCategory))
            } else {
                invoiceContent = "detail"
                unselectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCategory))
                selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvDetails))
            }
            // Uses the same label rule as onCreate: only "normal" shows the ordinary label.
            if ((data.invoice_type ?: "") == "normal") {
                mTvInvoice.text = "普通发票"
            } else {
                mTvInvoice.text = "增值税发票"
            }
        } else {
            mTvInvoice.text = "不开发票"
        }
    }


    // The order matters: everything is disabled first, and then only the title and the consignee
    // rows are enabled again. The personal toggle is highlighted, and the company toggle loses its
    // highlight.
    private fun selectedPersonal() {
        disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
        selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvPersonal))
        mInvoiceView.findViewById<EditText>(R.id.mEtTitle).isEnabled = true
        clearForeground(mInvoiceView.findViewById(R.id.mEtTitle))
        clearForeground(mInvoiceView.findViewById(R.id.mTvPersonal))
        clearForeground(mInvoiceView.findViewById(R.id.mTvCompany))
        unselectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCompany))
        showInvoiceContentLayout()
        showConsigneeLayout()
    }

    // Like selectedPersonal, but it also enables and clears the taxpayer ID field, and it
    // highlights the company toggle instead.
    private fun selectedCompany() {
        disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
        selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCompany))
        mInvoiceView.findViewById<EditText>(R.id.mEtTitle).isEnabled = true
        mInvoiceView.findViewById<EditText>(R.id.mEtTaxpayerId).isEnabled = true
        unselectedInvoiceType(mInvoiceView.findViewById(R.id.mTvPersonal))
        clearForeground(mInvoiceView.findViewById(R.id.mEtTitle))
        clearForeground(mInvoiceView.findViewById(R.id.mEtTaxpayerId))
        clearForeground(mInvoiceView.findViewById(R.id.mTvPersonal))
        clearForeground(mInvoiceView.findViewById(R.id.mTvCompany))
        showInvoiceContentLayout()
        showConsigneeLayout()
    }


    // View.foreground exists only from API 23 (M). On older devices this does nothing, so the
    // overlays are never shown there.
    private fun clearForeground(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.foreground = null
        }
    }

    // Marks the view as selected and colours its text with the highlight colour.
    // unselectedInvoiceType reverses both.
    private fun selectedInvoiceType(tv: TextView) {
        tv.isSelected = true
        tv.setTextColor(Color.parseColor("#fa5106"))
    }

    private fun unselectedInvoiceType(tv: TextView) {
        tv.isSelected = false
        tv.setTextColor(Color.BLACK)
    }

    // Resets all three type tabs so that the caller can select exactly one.
    private fun clearInvoiceTypeStyle() {
        mInvoiceView.findViewById<TextView>(R.id.mTvNoInvoice).isSelected = false
        mInvoiceView.findViewById<TextView>(R.id.mTvCommonInvoice).isSelected = false
        mInvoiceView.findViewById<TextView>(R.id.mTvIncrementTaxInvoice).isSelected = false
        mInvoiceView.findViewById<TextView>(R.id.mTvNoInvoice).setTextColor(Color.BLACK)
        mInvoiceView.findViewById<TextView>(R.id.mTvCommonInvoice).setTextColor(Color.BLACK)
        mInvoiceView.findViewById<TextView>(R.id.mTvIncrementTaxInvoice).setTextColor(Color.BLACK)
    }


    // Removes the overlays from both content options and highlights the current one. It does not
    // unselect the other option.
    private fun showInvoiceContentLayout() {
        clearForeground(mInvoiceView.findViewById(R.id.mTvDetails))
        clearForeground(mInvoiceView.findViewById(R.id.mTvCategory))
        if (invoiceContent.isNotEmpty()) {
            when (invoiceContent) {
                "detail" -> selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvDetails))
                "category" -> selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCategory))
            }
        }
    }

    // Only direct children of the three consignee rows are touched. Each child loses its overlay,
    // and those that are EditTexts are enabled.
    private fun showConsigneeLayout() {
        val mLayoutConsigneePhone = mInvoiceView.findViewById<ViewGroup>(R.id.mLayoutConsigneePhone)
        for (i in 0..mLayoutConsigneePhone.childCount - 1) {
            val childAt = mLayoutConsigneePhone.getChildAt(i)
            clearForeground(childAt)
            if (childAt is EditText)
                childAt.isEnabled = true
        }
        val mLayoutConsigneeAddress =
            mInvoiceView.findViewById<ViewGroup>(R.id.mLayoutConsigneeAddress)
        for (i in 0..mLayoutConsigneeAddress.childCount - 1) {
            val childAt = mLayoutConsigneeAddress.getChildAt(i)
            clearForeground(childAt)
            if (childAt is EditText)
                childAt.isEnabled = true
        }
        val mLayoutConsigneeName = mInvoiceView.findViewById<ViewGroup>(R.id.mLayoutConsigneeName)
        for (i in 0..mLayoutConsigneeName.childCount - 1) {
            val childAt = mLayoutConsigneeName.getChildAt(i)
            clearForeground(childAt)
            if (childAt is EditText)
                childAt.isEnabled = true
        }
    }


    // Works recursively: nested ViewGroups are entered but are not changed themselves. From API
    // 23, leaf EditTexts are disabled, other leaves are unselected, and every leaf gets the
    // disabled overlay. The two section headers are matched by exact text and get no overlay.
    // Below API 23, only the text colour is reset.
    private fun disableAllEtInvoice(group: ViewGroup) {
        for (i in 0..group.childCount - 1) {
            val childAt = group.getChildAt(i)
            if (childAt is ViewGroup) {
                disableAllEtInvoice(childAt)
                continue
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (childAt is EditText) {
                    childAt.isEnabled = false
                } else {
                    childAt.isSelected = false
                }
                if (childAt is TextView) {
                    // section headers keep no overlay
                    if (childAt.text == "发票内容" || childAt.text == "收票人信息") {
                        childAt.foreground = null
                    } else {
                        childAt.foreground = resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                    }
                } else {
                    childAt.foreground = resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                }
            }
            // EditText is a TextView subclass, so input text is also reset to black.
            if (childAt is TextView) {
                childAt.setTextColor(Color.BLACK)
            }
        }
    }

    // Recursive counterpart of disableAllEtInvoice. Every leaf view is enabled, and from API 23
    // its overlay is removed. Selection and text colour are left unchanged.
    private fun enableAll(group: ViewGroup) {
        for (i in 0..group.childCount - 1) {
            val childAt = group.getChildAt(i)
            if (childAt is ViewGroup) {
                enableAll(childAt)
                continue
            }
            childAt.isEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                childAt.foreground = null
        }
    }


    private fun disableAll(group: ViewGroup) {
        for (i in 0..group.childCount - 1) {
            val childAt = group.getChildAt(i)
            if (childAt is ViewGroup) {
                disableAll(childAt)
                continue
            }
            childAt.isEnabled = false
        }
    }


}

/*
 * Lets a user add a new invoice profile, or edit and delete an existing one. onCreate reads an
 * optional InvoiceItem from the launching intent. When one is present, the screen switches to edit
 * mode: the JSON in its detail field is parsed into SubmitInvoiceData to prefill six inputs, and a
 * delete action is added to the toolbar. The save button passes that same presence flag to
 * saveInvoice, which checks the fields, serializes them with Gson and sends either an update keyed
 * by the item id or an add keyed by Util.userId. Results arrive through CustomRequestCallback,
 * which reports failures and hides the loading indicator.
 */
package com.evvotia.ecommerce.ui.user.invoice

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.gson.Gson
import com.evvotia.common.beans.ecommerce.InvoiceItem
import com.evvotia.common.beans.ecommerce.SubmitInvoiceData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.utils.Util

/**
 * 添加发票信息页面
 */
class AddInvoiceActivity : BaseActivity() {
    /**
     * Null means add mode and non-null means edit mode. It is set once in onCreate and read later
     * by the save and delete paths, which use !! only where this is known to be non-null.
     */
    private var invoiceItem: InvoiceItem? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_invoice)
        // Read before the toolbar title is set, because the title text and every branch below
        // depend on it.
        invoiceItem = intent.getParcelableExtra("data")
        val topToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(topToolbar, if (invoiceItem == null) "新增发票信息" else "修改发票信息", true)
        if (invoiceItem != null) {
            val gson = Gson()
            // The detail string must be JSON shaped like SubmitInvoiceData. Each of its six fields
            // fills the matching input below.
            val data = gson.fromJson(
                invoiceItem!!.detail,
                SubmitInvoiceData::class.java
            )
            findViewById<EditText>(R.id.mEtInvoiceTitle).setText(data.invoiceTitle)
            findViewById<EditText>(R.id.mEtTaxpayerId).setText(data.taxpayerId)
            findViewById<EditText>(R.id.mEtCompanyAddress).setText(data.companyAddress)
            findViewById<EditText>(R.id.mEtBankName).setText(data.bankName)
            findViewById<EditText>(R.id.mEtBankId).setText(data.bankId)
            findViewById<EditText>(R.id.mEtPhone).setText(data.phone)
            setRightText(findViewById(R.id.toolbarRightText), "删除")
            findViewById<TextView>(R.id.toolbarRightText).setTextColor(Color.RED)
            findViewById<TextView>(R.id.toolbarRightText).setOnClickListener {
                // The delete request only starts after the user confirms in the dialog; the
                // server's answer decides whether the screen reports success and closes.
                showSureCancelDialog("确定删除吗？", View.OnClickListener {
                    sureCancelDialog.dismiss()
                    deleteInvoice(invoiceItem!!.id)
                })
            }
        }
        // One watcher is shared by all six inputs attached below, so an edit in any field re-runs
        // the same all-fields-non-empty check.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (findViewById<EditText>(R.id.mEtInvoiceTitle).text?.length != 0 && findViewById<EditText>(
                        R.id.mEtTaxpayerId
                    ).text?.length != 0 && findViewById<EditText>(R.id.mEtCompanyAddress).text?.length != 0 && findViewById<EditText>(
                        R.id.mEtBankName
                    ).text?.length != 0 && findViewById<EditText>(R.id.mEtBankId).text?.length != 0 && findViewById<EditText>(
                        R.id.mEtPhone
                    ).text?.length != 0
                ) {
                } else {
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        }
        findViewById<EditText>(R.id.mEtInvoiceTitle).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.mEtTaxpayerId).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.mEtCompanyAddress).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.mEtBankName).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.mEtBankId).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.mEtPhone).addTextChangedListener(watcher)
        // The mode is read from invoiceItem at click time, so saving chooses update whenever an
        // item was passed in.
        findViewById<Button>(R.id.mBtnSave).setOnClickListener { saveInvoice(invoiceItem != null) }
    }

    /**
     * Fields are checked in screen order, and the first empty one shows its own prompt and stops.
     * For example, with the title filled and the taxpayer id empty, only the taxpayer prompt
     * appears and no request is sent. Text is not trimmed, so spaces alone count as filled.
     */
    private fun saveInvoice(isUpdate: Boolean) {
        val invoiceTitle =
            findViewById<EditText>(R.id.mEtInvoiceTitle).text.toString()
        if (invoiceTitle.isEmpty()) {
            Toast.makeText(this, "请输入发票抬头", Toast.LENGTH_SHORT).show()
            return
        }
        val taxpayerId =
            findViewById<EditText>(R.id.mEtTaxpayerId).text.toString()
        if (taxpayerId.isEmpty()) {
            Toast.makeText(this, "请输入纳税人识别号", Toast.LENGTH_SHORT).show()
            return
        }
        val companyAddress =
            findViewById<EditText>(R.id.mEtCompanyAddress).text.toString()
        if (companyAddress.isEmpty()) {
            Toast.makeText(this, "请输入公司地址", Toast.LENGTH_SHORT).show()
            return
        }
        val bankName =
            findViewById<EditText>(R.id.mEtBankName).text.toString()
        if (bankName.isEmpty()) {
            Toast.makeText(this, "请输入开户银行", Toast.LENGTH_SHORT).show()
            return
        }
        val bankId =
            findViewById<EditText>(R.id.mEtBankId).text.toString()
        if (bankId.isEmpty()) {
            Toast.makeText(this, "请输入银行账号", Toast.LENGTH_SHORT).show()
            return
        }
        val phone =
            findViewById<EditText>(R.id.mEtPhone).text.toString()
        if (phone.isEmpty()) {
            Toast.makeText(this, "请输入注册手机号", Toast.LENGTH_SHORT).show()
            return
        }
        // Arguments are positional in the order bankId, bankName, companyAddress, invoiceTitle,
        // phone, taxpayerId. Reordering them would store values under the wrong fields.
        val addInvoiceData = SubmitInvoiceData(
            bankId,
            bankName,
            companyAddress,
            invoiceTitle,
            phone,
            taxpayerId
        )
        val json = Gson().toJson(addInvoiceData)
        // Loading is shown only after every check passes, so a validation stop never leaves the
        // indicator visible.
        showLoading()
        if (isUpdate) {
            // An update sends the existing item id with the full JSON, so all six values are
            // replaced together.
            RetrofitFactory.getEcommerceRequestApi().updateInvoice(
                "customer.invoice.update", invoiceItem!!.id, json
            ).enqueue(object : CustomRequestCallback<Any> {
                override fun onFail(msg: String) {
                    showMsg(msg)
                    hideLoading()
                }

                // On success the screen closes, and onComplete hides the loading indicator.
                override fun onParse(data: Any) {
                    Toast.makeText(this@AddInvoiceActivity, "保存成功", Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
        } else {
            // An add is keyed by the current user's id from Util rather than by an invoice id.
            RetrofitFactory.getEcommerceRequestApi()
                .addInvoice("customer.invoice.add", Util.userId, json)
                .enqueue(object : CustomRequestCallback<Any> {
                    override fun onFail(msg: String) {
                        showMsg(msg)
                        hideLoading()
                    }

                    override fun onParse(data: Any) {
                        Toast.makeText(this@AddInvoiceActivity, "保存成功", Toast.LENGTH_SHORT).show()
                        finish()
                    }

                    override fun onComplete() {
                        hideLoading()
                    }
                })
        }
    }

    /**
     * Enqueues the delete asynchronously and returns immediately. Success is reported and the
     * screen closes only when the server accepts the delete; a failure shows its message.
     */
    private fun deleteInvoice(invoiceId: Int) {
        RetrofitFactory.getEcommerceRequestApi().deleteInvoice("customer.invoice.delete", invoiceId)
            .enqueue(object : CustomRequestCallback<Any> {
                override fun onFail(msg: String) {
                    showMsg(msg)
                    hideLoading()
                }

                override fun onParse(data: Any) {
                    Toast.makeText(this@AddInvoiceActivity, "删除成功", Toast.LENGTH_SHORT).show()
                    finish()
                }
                override fun onComplete() {
                    hideLoading()
                }
            })
    }
}

/*
 * Binds each edit-history record into a list row showing the record number, time, receiver and
 * invoice summary, and wires the invoice layout to open an InvoiceDialog. convert copies the
 * record's invoice_vat_main, invoice_address, invoice_type and invoice_main into one InvoiceVat.
 * It hands that object to the dialog through a Bundle, and the dialog is shown through activity's
 * fragment manager on tap. initInvoiceDialog instead fills a BottomSheetDialog form from a
 * GoodsInfo and styles it with the private helpers, then disables every control in it. Across
 * those helpers, a selected option has isSelected true and text color #fa5106, an unselected one
 * is black, and foregrounds are touched only on API 23 and up.
 */
package com.evvotia.ecommerce.ui.order.editHistory

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evvotia.common.beans.ecommerce.EditVersion
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.InvoiceVat
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.InvoiceDialog

class OrderEditHisotyAdapter : BaseQuickAdapter<EditVersion, BaseViewHolder>(R.layout.adapter_edit_history) {
    /**
     * Read only inside the click listener, so if it is never assigned, binding still works but the
     * first tap throws UninitializedPropertyAccessException.
     */
    lateinit var activity: BaseActivity

    /**
     * Both arguments are force-unwrapped, so a null holder or item throws here.
     */
    override fun convert(helper: BaseViewHolder?, item: EditVersion?) {
        // layoutPosition is zero-based, so the first row reads 修改记录1. created_time is in seconds
        // and becomes milliseconds through the Long 1000L, so 1700000000 gives 1700000000000 with
        // no Int overflow. The address joins city, state, district and street with no separators.
        helper!!.setText(R.id.mTvEditNum, "修改记录${helper.layoutPosition + 1}")
            .setText(R.id.mTvTime, TimeUtils.getStringTime(item!!.created_time * 1000L))
            .setText(R.id.mTvAddressName, item.info.receiver_name)
            .setText(R.id.mTvAddress, "${item.info.receiver_city}${item.info.receiver_state}${item.info.receiver_district}${item.info.receiver_address}")
        // VAT company fields are copied only when the registration number is non-empty. Otherwise
        // the object keeps an empty number and only the consignee, type and title fields are
        // filled below.
        val mInvoiceVat = if (item.info.invoice_vat_main != null && !item.info.invoice_vat_main.registration_number.isNullOrEmpty()) {
            InvoiceVat(item.info.invoice_vat_main.registration_number ?: "").apply {
                bankname = item.info.invoice_vat_main.bankname ?: ""
                company_name = item.info.invoice_vat_main.company_name ?: ""
                bankaccount = item.info.invoice_vat_main.bankaccount ?: ""
                company_phone = item.info.invoice_vat_main.company_phone ?: ""
                company_address = item.info.invoice_vat_main.company_address ?: ""
            }
        } else {
            // An empty registration number marks the record as having no VAT company data.
            InvoiceVat("")
        }
        // With no invoice address, the consignee fields become empty strings rather than staying
        // unset. Otherwise the address is area_name followed by addr, so an area "A" and an addr
        // "B" give "AB".
        if (item.info.invoice_address != null) {
            mInvoiceVat.apply {
                consigneeName = item.info.invoice_address.name ?: ""
                consigneeAddress = (item.info.invoice_address.area_name ?: "") + (item.info.invoice_address.addr ?: "")
                consigneePhone = item.info.invoice_address.mobile ?: ""
            }
        } else {
            mInvoiceVat.consigneeName = ""
            mInvoiceVat.consigneeAddress = ""
            mInvoiceVat.consigneePhone = ""
        }
        // A null type or title becomes an empty string, so the dialog never receives null for
        // these two fields.
        mInvoiceVat.invoiceType = item.info.invoice_type ?: ""
        mInvoiceVat.title = item.info.invoice_main ?: ""
        val bundle = Bundle()
        // putSerializable needs InvoiceVat to be Serializable, and the value is stored under the
        // key "data".
        bundle.putSerializable("data", mInvoiceVat)
        // One dialog instance is created per bind, not per tap, so repeated taps on the same row
        // show that same fragment with the same arguments.
        val dialogFragment = InvoiceDialog()
        dialogFragment.arguments = bundle
        // The listener is set again on every bind because recycled holders would otherwise keep
        // the previous record's dialog.
        helper.getView<View>(R.id.mLayoutInvoice).setOnClickListener {
            val ft = activity.supportFragmentManager.beginTransaction()
            dialogFragment.show(ft, "1111")
        }
        // Only need_invoice == 1 enables the layout. Any other value disables it, so taps no
        // longer reach the click listener.
        if (item.info.need_invoice == 1) {
            helper.setEnabled(R.id.mLayoutInvoice, true)
            // Any type other than "normal", including null, is labelled as a VAT invoice.
            if (item.info.invoice_type == "normal") {
                helper.setText(R.id.mTvInvoice, "普通发票")
            } else {
                helper.setText(R.id.mTvInvoice, "增值税发票")
            }
        } else {
            helper.setText(R.id.mTvInvoice, "不开发票")
                .setEnabled(R.id.mLayoutInvoice, false)
        }
    }

    /**
     * 初始化发票信息
     */
    private fun initInvoiceDialog(helper: BaseViewHolder?, data: GoodsInfo, context: Context) {
        //发票dialog
        val mInvoiceDialog = BottomSheetDialog(context, R.style.DialogStyle)
        val mInvoiceView = LayoutInflater.from(context).inflate(R.layout.view_invoice, null)
        mInvoiceDialog.setContentView(mInvoiceView)
        val mTvConfirm = mInvoiceView.findViewById<TextView>(R.id.mTvConfirm1)
        // Hiding the confirm button, together with disableAll at the end, leaves the sheet
        // view-only.
        mTvConfirm.visibility = View.GONE

        // This replaces any listener convert set on the same layout, so the row opens the bottom
        // sheet instead of the InvoiceDialog.
        helper!!.getView<View>(R.id.mLayoutInvoice).setOnClickListener {
            mInvoiceDialog.show()
        }
        if (data.need_invoice == 1) {
            mInvoiceView.findViewById<EditText>(R.id.mEtTitle).setText(data.invoice_main ?: "")
            // invoice_address is dereferenced without a null check whenever need_invoice is 1.
            mInvoiceView.findViewById<EditText>(R.id.mEtConsigneeName).setText(data.invoice_address.name ?: "")
            mInvoiceView.findViewById<EditText>(R.id.mEtConsigneeAddress).setText(data.invoice_address.addr ?: "")
            mInvoiceView.findViewById<EditText>(R.id.mEtConsigneePhone).setText(data.invoice_address.mobile ?: "")
            // Uses the same rule as convert: company fields are copied only when the registration
            // number is non-empty.
            val mInvoiceVat = if (data.invoice_vat_main != null && data.invoice_vat_main.registration_number.isNotEmpty()) {
                InvoiceVat(data.invoice_vat_main?.registration_number ?: "").apply {
                    bankname = data.invoice_vat_main.bankname ?: ""
                    company_name = data.invoice_vat_main.company_name ?: ""
                    bankaccount = data.invoice_vat_main.bankaccount ?: ""
                    company_phone = data.invoice_vat_main.company_phone ?: ""
                    company_address = data.invoice_vat_main.company_address ?: ""
                }
            } else {
                InvoiceVat("")
            }
            //如果未获取到信息默认选中普通发票个人
            if (data.invoice_vat_main != null && data.invoice_vat_main.registration_number.isNotEmpty()) {
                mInvoiceView.findViewById<EditText>(R.id.mEtTaxpayerId).setText(data.invoice_vat_main.registration_number ?: "")
                mInvoiceView.findViewById<EditText>(R.id.mEtCompanyAddress).setText(data.invoice_vat_main.company_address ?: "")
                mInvoiceView.findViewById<EditText>(R.id.mEtBank).setText(data.invoice_vat_main.bankname ?: "")
                mInvoiceView.findViewById<EditText>(R.id.mEtBankAccount).setText(data.invoice_vat_main.bankaccount ?: "")
                mInvoiceView.findViewById<EditText>(R.id.mEtPhone).setText(data.invoice_vat_main.company_phone ?: "")
                if (data.invoice_type == "vat") {
                    // The old type styling is cleared first so that only the button chosen next
                    // stays highlighted.
                    clearInvoiceTypeStyle(mInvoiceView)
                    selectedCompany(mInvoiceView)
                    // enableAll runs after selectedCompany because selectedCompany disables every
                    // input except the title and taxpayer id.
                    enableAll(mInvoiceView.findViewById(R.id.mLayoutInput))
                    selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvIncrementTaxInvoice))
                    showInvoiceContentLayout(mInvoiceView)
                    showConsigneeLayout(mInvoiceView)
                    mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).isEnabled = false
                    mInvoiceView.findViewById<TextView>(R.id.mTvCompany).isEnabled = false
                    // The disabled look is drawn as a foreground, which exists only from API 23.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).foreground = context.resources.getDrawable(R.drawable.bg_invoice_et_unenable)
                    }
                } else {
                    clearInvoiceTypeStyle(mInvoiceView)
                    selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCommonInvoice))
                    disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
                    selectedCompany(mInvoiceView)
                    showInvoiceContentLayout(mInvoiceView)
                    showConsigneeLayout(mInvoiceView)
                    mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).isEnabled = true
                    mInvoiceView.findViewById<TextView>(R.id.mTvCompany).isEnabled = true
                }
            } else {
                clearInvoiceTypeStyle(mInvoiceView)
                selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCommonInvoice))
                disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
                selectedPersonal(mInvoiceView)
                showInvoiceContentLayout(mInvoiceView)
                showConsigneeLayout(mInvoiceView)
                mInvoiceView.findViewById<TextView>(R.id.mTvPersonal).isEnabled = true
                mInvoiceView.findViewById<TextView>(R.id.mTvCompany).isEnabled = true
            }
            mInvoiceVat.invoiceType = data.invoice_type ?: ""
            mInvoiceVat.title = data.invoice_main ?: ""
            mInvoiceVat.consigneeName = data.invoice_address.name ?: ""
            mInvoiceVat.consigneeAddress = data.invoice_address.addr ?: ""
            mInvoiceVat.consigneePhone = data.invoice_address.mobile ?: ""
            // Only "category" selects the category option; any other value, including null,
            // selects details.
            if (data.invoice_content_detail == "category") {
                unselectedInvoiceType(mInvoiceView.findViewById(R.id.mTvDetails))
                selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCategory))
            } else {
                unselectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCategory))
                selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvDetails))
            }
            // Same labelling as convert: anything but "normal" shows the VAT label.
            if (data.invoice_type == "normal") {
                helper.setText(R.id.mTvInvoice, "普通发票")
            } else {
                helper.setText(R.id.mTvInvoice, "增值税发票")
            }
        } else {
            helper.setText(R.id.mTvInvoice, "不开发票")
        }

        // Runs last, so every leaf control ends up disabled whichever branch ran. It does not
        // change isSelected or text color, so the chosen options stay highlighted.
        disableAll(mInvoiceView.findViewById(R.id.mInvoiceRoot))
    }

    //选中个人
    private fun selectedPersonal(mInvoiceView: View) {
        // Resets all inputs, then re-enables only the title, since a personal invoice needs
        // nothing else.
        disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
        selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvPersonal))
        mInvoiceView.findViewById<EditText>(R.id.mEtTitle).isEnabled = true
        clearForeground(mInvoiceView.findViewById(R.id.mEtTitle))
        clearForeground(mInvoiceView.findViewById(R.id.mTvPersonal))
        clearForeground(mInvoiceView.findViewById(R.id.mTvCompany))
        unselectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCompany))
        showInvoiceContentLayout(mInvoiceView)
        showConsigneeLayout(mInvoiceView)
    }

    //选中企业
    private fun selectedCompany(mInvoiceView: View) {
        // A company needs a title and a taxpayer id, so only those two inputs are re-enabled after
        // the reset.
        disableAllEtInvoice(mInvoiceView.findViewById(R.id.mLayoutInput))
        selectedInvoiceType(mInvoiceView.findViewById(R.id.mTvCompany))
        mInvoiceView.findViewById<EditText>(R.id.mEtTitle).isEnabled = true
        mInvoiceView.findViewById<EditText>(R.id.mEtTaxpayerId).isEnabled = true
        unselectedInvoiceType(mInvoiceView.findViewById(R.id.mTvPersonal))
        clearForeground(mInvoiceView.findViewById(R.id.mEtTitle))
        clearForeground(mInvoiceView.findViewById(R.id.mEtTaxpayerId))
        clearForeground(mInvoiceView.findViewById(R.id.mTvPersonal))
        clearForeground(mInvoiceView.findViewById(R.id.mTvCompany))
        showInvoiceContentLayout(mInvoiceView)
        showConsigneeLayout(mInvoiceView)
    }

    //清除前景色
    private fun clearForeground(view: View) {
        // View.foreground can only be set from API 23, so on older devices this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.foreground = null
        }
    }

    //选中发票类型
    private fun selectedInvoiceType(tv: TextView) {
        tv.isSelected = true
        // Selection shows as the orange text color together with the selected state, and
        // unselectedInvoiceType reverses both.
        tv.setTextColor(Color.parseColor("#fa5106"))
    }

    //取消发票类型选择
    private fun unselectedInvoiceType(tv: TextView) {
        tv.isSelected = false
        tv.setTextColor(Color.BLACK)
    }

    /**
     * 清除发票类型样式
     */
    private fun clearInvoiceTypeStyle(mInvoiceView: View) {
        // Resets only the three invoice-type buttons; the personal/company and content buttons are
        // handled by their own helpers.
        mInvoiceView.findViewById<TextView>(R.id.mTvNoInvoice).isSelected = false
        mInvoiceView.findViewById<TextView>(R.id.mTvCommonInvoice).isSelected = false
        mInvoiceView.findViewById<TextView>(R.id.mTvIncrementTaxInvoice).isSelected = false
        mInvoiceView.findViewById<TextView>(R.id.mTvNoInvoice).setTextColor(Color.BLACK)
        mInvoiceView.findViewById<TextView>(R.id.mTvCommonInvoice).setTextColor(Color.BLACK)
        mInvoiceView.findViewById<TextView>(R.id.mTvIncrementTaxInvoice).setTextColor(Color.BLACK)
    }

    /**
     * 展示发票内容布局
     */
    private fun showInvoiceContentLayout(mInvoiceView: View) {
        clearForeground(mInvoiceView.findViewById(R.id.mTvDetails))
        clearForeground(mInvoiceView.findViewById(R.id.mTvCategory))
    }

    /**
     * 显示收票人布局
     */
    private fun showConsigneeLayout(mInvoiceView: View) {
        (mInvoiceView.findViewById(R.id.mLayoutConsigneePhone) as LinearLayout).run {
            (0 until childCount).forEach {
                // Only direct children are visited. EditTexts are enabled, while other children
                // only have their foreground cleared.
                getChildAt(it).apply {
                    clearForeground(this)
                    if (this is EditText) {
                        isEnabled = true
                    }
                }
            }
        }
        (mInvoiceView.findViewById(R.id.mLayoutConsigneeAddress) as LinearLayout).run {
            (0 until childCount).forEach {
                getChildAt(it).apply {
                    clearForeground(this)
                    if (this is EditText) {
                        isEnabled = true
                    }
                }
            }
        }
        (mInvoiceView.findViewById(R.id.mLayoutConsigneeName) as LinearLayout).run {
            (0 until childCount).forEach {
                getChildAt(it).apply {
                    clearForeground(this)
                    if (this is EditText) {
                        isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * 禁用发票页面输入框并重置样式
     */
    private fun disableAllEtInvoice(group: ViewGroup) {
        (0 until group.childCount).forEach {
            // Recurses through nested groups and changes only leaf views.
            val view = group.getChildAt(it)
            if (view is ViewGroup) {
                disableAllEtInvoice(view)
            } else {
                // Below API 23 this whole block is skipped, so EditTexts keep their enabled state
                // and only the text color is reset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (view is EditText) {
                        view.isEnabled = false
                    } else {
                        view.isSelected = false
                    }
                    // Matches these two exact label texts, so only section headers with that
                    // wording lose their foreground.
                    if (view is TextView && (view.text == "发票内容" || view.text == "收票人信息")) {
                        view.foreground = null
                    }
                }
                // EditText is a TextView, so input text also turns black here.
                if (view is TextView) {
                    view.setTextColor(Color.BLACK)
                }
            }
        }
    }

    /**
     * 启用所有控件
     */
    private fun enableAll(group: ViewGroup) {
        (0 until group.childCount).forEach {
            // Recurses to leaves, and the groups themselves are left as they are.
            val view = group.getChildAt(it)
            if (view is ViewGroup) {
                enableAll(view)
            } else {
                view.isEnabled = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Drops any disabled-look drawable that disableAllEtInvoice or earlier styling
                    // left in place.
                    view.foreground = null
                }
            }
        }
    }

    /**
     * 禁用所有控件
     */
    private fun disableAll(group: ViewGroup) {
        (0 until group.childCount).forEach {
            val view = group.getChildAt(it)
            if (view is ViewGroup) {
                disableAll(view)
            } else {
                // Only leaves are disabled. Selection state and colors are left as they are, so
                // the form stays readable but inert.
                view.isEnabled = false
            }
        }
    }

}

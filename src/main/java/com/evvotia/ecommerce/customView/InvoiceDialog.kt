package com.evvotia.ecommerce.customView

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.evvotia.common.beans.ecommerce.InvoiceVat
import com.evvotia.ecommerce.R

import me.jessyan.autosize.utils.ScreenUtils

class InvoiceDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible.
        dialog!!.window.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.window.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_invoice, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The no-title feature is requested in onCreateView: the dialog gets its content view once
        // the view is created, and requesting the feature afterwards throws.
        super.onActivityCreated(savedInstanceState)
        //resize dialog
        dialog!!.window.setLayout((ScreenUtils.getScreenSize(context!!)[0] * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        // The caller must pass an InvoiceVat under "data". A missing bundle or key throws here.
        val vat = arguments!!.getSerializable("data") as InvoiceVat

        //不是专票
        if (vat.invoiceType != "vat") {
            requireView().findViewById<LinearLayout>(R.id.mLayoutCompanyAddress).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.mLayoutCompanyPhone).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.mLayoutBank).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.mLayoutBankAccount).visibility = View.GONE
            //纳税人识别号不显示
            if (vat.registration_number.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.mLayoutTaxpayer).visibility = View.GONE
            }

            requireView().findViewById<TextView>(R.id.mTvInvoiceTitle).text = vat.title
            //抬头
        } else {
            // For "vat" invoices the heading comes from company_name instead of title.
            requireView().findViewById<TextView>(R.id.mTvInvoiceTitle).text = vat.company_name
        }

        //关闭
        requireView().findViewById<ImageView>(R.id.mIvClose).setOnClickListener {
            dismiss()
        }
        //明细
        requireView().findViewById<TextView>(R.id.mTvTvInvoiceDetail).text = if (vat.invoice_content == "category") "商品类别" else "商品明细"
        //开户行
        requireView().findViewById<TextView>(R.id.mTvBank).text = vat.bankname
        //纳税人识别号
        requireView().findViewById<TextView>(R.id.mTvTaxPayerId).text = vat.registration_number
        //公司地址
        requireView().findViewById<TextView>(R.id.mTvCompanyAddress).text = vat.company_address
        //公司电话
        requireView().findViewById<TextView>(R.id.mTvCompanyPhone).text = vat.company_phone
        //银行账户
        requireView().findViewById<TextView>(R.id.mTvBankAccount).text = vat.bankaccount
        //收票人姓名
        requireView().findViewById<TextView>(R.id.mTvConsigneeName).text = vat.consigneeName
        //收票人地址
        requireView().findViewById<TextView>(R.id.mTvConsigneeAddress).text = vat.consigneeAddress
        //收票人电话
        requireView().findViewById<TextView>(R.id.mTvConsigneePhone).text = vat.consigneePhone
        //发票类型
        requireView().findViewById<ImageView>(R.id.mIvInvoiceType).setImageResource(if (vat.invoiceType == "vat") R.mipmap.icon_zeng else R.mipmap.icon_pu)

    }

    /**
     * Dismissing is skipped while the fragment is not attached to a FragmentManager.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            super.dismiss()
        }
    }

    /**
     * Shows once, then removes this fragment and shows it again. Any exception from the second
     * attempt is printed and not rethrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        try {
            val ft = manager.beginTransaction()
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

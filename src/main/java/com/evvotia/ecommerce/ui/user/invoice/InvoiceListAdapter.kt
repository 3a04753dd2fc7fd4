/*
 * Renders saved invoices as rows that show only the title read from each item's JSON detail.
 */
package com.evvotia.ecommerce.ui.user.invoice

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.evvotia.common.beans.ecommerce.InvoiceItem
import com.evvotia.common.beans.ecommerce.SubmitInvoiceData
import com.evvotia.ecommerce.R

class InvoiceListAdapter :
    BaseQuickAdapter<InvoiceItem, BaseViewHolder>(R.layout.adapter_invoice_item) {
    override fun convert(helper: BaseViewHolder?, item: InvoiceItem?) {
        // detail is parsed with Gson on every bind, and the invoiceTitle it yields fills the row.
        val data = Gson().fromJson(item!!.detail, SubmitInvoiceData::class.java)
        // Registering mTvEdit sends its taps to the activity's child-click listener instead of the
        // row click.
        helper!!.setText(R.id.mTvInvoiceName, data.invoiceTitle)
            .addOnClickListener(R.id.mTvEdit)
    }
}

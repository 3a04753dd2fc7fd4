/*
 * Shows the current user's saved invoices from the ecommerce API and lets the user add or edit one
 * through AddInvoiceActivity. getInvoiceData stores the loaded list in invoiceData and hands that
 * list to the adapter, so the click handlers index invoiceData by the adapter position. When the
 * screen is started with an "id" extra, tapping a row writes that id into the item's shopId, posts
 * the item on the event bus under "select_invoice" and closes. Without that extra, tapping a row
 * does nothing. Add and edit both use request code 1, and any return with that code reloads the
 * list, whatever the result code.
 */
package com.evvotia.ecommerce.ui.user.invoice

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.InvoiceItem
import com.evvotia.common.beans.ecommerce.InvoiceListResult
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.activity_my_invoice.*

import org.simple.eventbus.EventBus

class InvoiceListActivity : BaseActivity() {
    private lateinit var invoiceListAdapter : InvoiceListAdapter
    /**
     * Assigned by each successful load and passed to the adapter, so a position from a click
     * callback indexes straight into it.
     */
    private  lateinit var invoiceData : MutableList<InvoiceItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_invoice)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar,"我的发票",true)
        invoiceListAdapter = InvoiceListAdapter()
        // -1 is the fallback when no "id" extra was passed; that leaves the list browse-only.
        val id = intent.getIntExtra("id",-1)
        // When opened with a shop id, tapping an invoice selects it for that shop
        if (id!=-1){
            invoiceListAdapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                    v: View,
                    position: Int
                ) {
                    val intent = Intent()
                    // The shopId is set on the item object itself before it is posted, so
                    // subscribers receive the item with the shop already attached.
                    invoiceData[position].shopId = id
                    intent.putExtra("data",invoiceData[position] as Parcelable)
                    EventBus.getDefault().post(invoiceData[position],"select_invoice")
                    finish()
                }
            })
        }
        mRvInvoice.adapter = invoiceListAdapter
        mRvInvoice.layoutManager = LinearLayoutManager(this)
        mRvInvoice.addItemDecoration(HorizontalDividerItemDecoration.Builder(this).size(1).build())
        // Uses the same request code as editing, so onActivityResult reloads after either one.
        mTvAddInvoice.setOnClickListener { startActivityForResult(Intent(this, AddInvoiceActivity::class.java),1) }
        // Fires for the mTvEdit view that the adapter registers per row, and opens the editor
        // prefilled with that row's item.
        invoiceListAdapter.setOnItemChildClickListener(object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val intent = Intent(this@InvoiceListActivity,AddInvoiceActivity::class.java)
                intent.putExtra("data",invoiceData[position] as Parcelable)
                startActivityForResult(intent,1)
            }
        })

        getInvoiceData()
    }

    private fun getInvoiceData() {
        // Requests the list for the current user id; hideLoading runs from onFail as well as from
        // onComplete.
        RetrofitFactory.getEcommerceRequestApi().getInvoiceData("customer.invoice.getList", Util.getUserId())
            .enqueue(object : CustomRequestCallback<InvoiceListResult> {
                override fun onParse(data: InvoiceListResult) {
                    // The !! requires the response list to be non-null; the adapter then shows
                    // this same list.
                    invoiceData = data.list!!
                    invoiceListAdapter.setNewData(invoiceData)
                }

                override fun onFail(msg: String) {
                    showMsg(msg)
                    hideLoading()
                }

                override fun onComplete() {
                   hideLoading()
                }


            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload after adding or editing an invoice
        if (requestCode == 1){
           getInvoiceData()
        }
    }
}

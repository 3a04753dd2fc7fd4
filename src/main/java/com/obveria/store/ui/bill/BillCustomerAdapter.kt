/*
 * Binds each Customer to a list row showing name, phone, deposit and receivable. The row's edit
 * and delete buttons are routed to the adapter's child click listener. Tapping the row opens the
 * customer detail screen. Tapping the phone icon either dials the number or asks for call
 * permission. The type field hides one amount column, and showEdit gates the edit button.
 */
package com.obveria.store.ui.bill

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Customer
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.detail.BillCustomerDetailActivity
import com.umeng.analytics.MobclickAgent
import com.vondear.rxtool.RxDeviceTool
import com.vondear.rxtool.RxPermissionsTool

class BillCustomerAdapter : BaseQuickAdapter<Customer, BaseViewHolder>(R.layout.adapter_bill_customer_item) {

    /**
     * 1 hides the receivable amount. 2 hides the deposit and also sends type=2 to the detail
     * screen. Any other value shows both.
     */
    var type = -1

    var showEdit = true

    override fun convert(helper: BaseViewHolder?, item: Customer?) {
        // Amounts use two decimals, e.g. 12.5 shows as "12.50". Edit appears only when showEdit is
        // true and the customer has sources.
        helper!!.setText(R.id.mTvCustomerName, "${item!!.name}  ${item.phone}")
                .setText(R.id.mTvDeposit, "定金  ${"%.2f".format(item.deposit)}")
                .setText(R.id.mTvReceivable, "欠款  ${"%.2f".format(item.receivable)}")
                .setGone(R.id.mTvEdit, showEdit && item.sources.isNotEmpty())
                .addOnClickListener(R.id.mTvEdit)
                .addOnClickListener(R.id.mTvDelete)

        if (type == 1)
            helper.setGone(R.id.mTvReceivable, false)
        if (type == 2)
            helper.setGone(R.id.mTvDeposit, false)
        // Listeners are reassigned on every bind so a recycled row always acts on its current
        // item.
        helper.getView<View>(R.id.content).setOnClickListener {
            MobclickAgent.onEvent(mContext, "Zhangben-kehuxinxi-list")
            val intent = Intent(mContext, BillCustomerDetailActivity::class.java)
            intent.putExtra("data", item)
            if (type == 2)
                intent.putExtra("type", 2)
            mContext.startActivity(intent)
        }

        helper.getView<ImageView>(R.id.mIvPhone).setOnClickListener {
            MobclickAgent.onEvent(mContext, "Zhangben-kehudianhua-button")
            if (RxDeviceTool.checkPermission(mContext, Manifest.permission.CALL_PHONE)) {
                RxDeviceTool.callPhone(mContext, item.phone)
            } else {
                // Without permission this only requests it, so the user must tap again to call.
                // mContext must be a BaseActivity or the cast throws.
                RxPermissionsTool.with(mContext as BaseActivity).addPermission(Manifest.permission.CALL_PHONE).initPermission()
            }
        }


    }

}

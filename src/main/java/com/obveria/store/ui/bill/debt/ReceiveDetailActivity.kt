/*
 * Shows one payment record, passed as the serializable "data" extra, with the customer name taken
 * from the "name" extra. Each field goes into a labelled row.
 */
package com.obveria.store.ui.bill.debt

import android.os.Bundle
import android.view.View

import com.evvotia.common.beans.store.ReceiveRecord
import com.obveria.store.R
import com.obveria.store.base.BaseActivity

import kotlinx.android.synthetic.main.activity_receive_detail.*

class ReceiveDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receive_detail)

        setCenterTitleToolbar(mToolbar, "收款详情", true)

        // The cast throws if the extra is missing or is not a ReceiveRecord. An amount of 30 is
        // shown as "-30.00".
        val record = intent.getSerializableExtra("data") as ReceiveRecord

        //金额
        mTvMoney.text = String.format("-%.2f", record.amount)

        //收款单号
        mLRReceiveId.setLRText("收款单号", record.code)

        //客户名称
        mLRName.setLRText("客户名称", intent.getStringExtra("name") ?: "")

        //创建时间
        mLRDate.setLRText("创建时间", record.createDate)

        //订单说明
        mLRReason.setLRText("订单说明", record.desc)

        //欠款单号
        if (record.debtCode.isNullOrEmpty()) {
            // The debt-number row is hidden when debtCode is null or empty, yet its text is still
            // set below.
            mLRDebtId.visibility = View.GONE
        }
        mLRDebtId.setLRText("欠款单号", record.debtCode)
    }
}

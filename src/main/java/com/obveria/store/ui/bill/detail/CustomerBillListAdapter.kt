/*
 * Binds one deposit Bill row: creation date, use, a payment-method label mapped from the type
 * code, and the amount with two decimals. The deduct control is enabled and labelled for deduction
 * only while finished is 0. Its clicks reach the adapter's child-click listener.
 */
package com.obveria.store.ui.bill.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Bill
import com.obveria.store.R

class CustomerBillListAdapter : BaseQuickAdapter<Bill, BaseViewHolder>(R.layout.adapter_customer_bill_item) {
    override fun convert(helper: BaseViewHolder?, item: Bill?) {
        helper!!.setText(R.id.mTvTime, "创建时间    ${item!!.createDate}")
            .setText(R.id.mTvUseType, "定金用途:   ${item.useType}")
            .setText(
                R.id.mTvPayType, when (item.type) {
                    1 -> "支付方式:   现金"
                    2 -> "支付方式:   微信"
                    3 -> "支付方式:   支付宝"
                    4 -> "支付方式:   银行转账"
                    // Codes not listed here, including 0, fall to the "other" label.
                    9 -> "支付方式:   冲销退款"
                    else -> "支付方式:   其他"
                }
            ).setText(R.id.mTvAmount, "定金金额:   ${String.format("%.2f", item.amount)}")
            .setEnabled(R.id.mTvDeduct, item.finished == 0)
            .setText(R.id.mTvDeduct, if (item.finished == 0) "抵扣" else "已使用")
            .addOnClickListener(R.id.mTvDeduct)

    }
}

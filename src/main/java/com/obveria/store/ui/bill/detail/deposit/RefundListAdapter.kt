/*
 * Binds each Bill into one adapter_refund_item row: creation time, use type, a payment label, the
 * amount to two decimals and a refund button. The button is enabled only while the amount is above
 * 0, and its label changes with that same test. It is registered as a child click, so taps reach
 * the activity's onItemChildClickListener with the row position.
 */
package com.obveria.store.ui.bill.detail.deposit

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Bill
import com.obveria.store.R

class RefundListAdapter : BaseQuickAdapter<Bill, BaseViewHolder>(R.layout.adapter_refund_item) {
    override fun convert(helper: BaseViewHolder?, item: Bill?) {
        // Both helper!! and item!! throw if either is null.
        helper!!.setText(R.id.mTvTime, "创建时间    ${item!!.createDate}")
            .setText(R.id.mTvUseType, "定金用途:   ${item.useType}")
            .setText(
                R.id.mTvPayType, when (item.type) {
                    // Type codes 1 to 4 and 9 each get their own label, and any other value,
                    // including 0, gets the fallback label.
                    1 -> {
                        "支付方式:   现金"
                    }
                    2 -> {
                        "支付方式:   微信"
                    }
                    3 -> {
                        "支付方式:   支付宝"
                    }
                    4 -> {
                        "支付方式:   银行转账"
                    }
                    9 ->{
                        "支付方式:   冲销退款"
                    }
                    else -> {
                        "支付方式:   其他"
                    }

                }
            )
            .setText(R.id.mTvAmount, String.format("定金金额:   %.2f", item.amount))
            .setEnabled(R.id.mTvDeduct, item.amount > 0)
            .setText(R.id.mTvDeduct, if (item.amount > 0) "退款" else "已退款")
            .addOnClickListener(R.id.mTvDeduct)
    }
}

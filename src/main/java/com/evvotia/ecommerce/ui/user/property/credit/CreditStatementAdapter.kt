/*
 * Binds one credit statement row in a quick-adapter list. The row's text and icon depend on the
 * record's pay_type: "online" shows a payment and "repay" shows a repayment.
 */
package com.evvotia.ecommerce.ui.user.property.credit

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Customer
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R

class CreditStatementAdapter : BaseQuickAdapter<Result, BaseViewHolder>(R.layout.adapter_credit_statement_item) {
    override fun convert(helper: BaseViewHolder?, item: Result?) {
        // Only "online" and "repay" set any views. A record with any other pay_type leaves the
        // row's fields untouched.
        when (item!!.pay_type) {
            "online" -> {
                // The title names the first item and the item count. With 3 items the title reads
                // "支付-<first title>等3种商品". This reads item[0], so the list must be non-empty.
                helper!!.setText(R.id.mTvTitle, "支付-" + (item.item[0] as Customer).title + "等" + item.item.size + "种商品")
                        .setText(R.id.mTvPrice, "-" + String.format("%.2f", item.money.toDouble()) + "元")
                        .setText(R.id.mTvTime, TimeUtils.getStringTime(item.created_time * 1000))
                        .setImageResource(R.id.mIvType, R.mipmap.icon_statement_pay)
            }
            "repay" -> {
                // Money is formatted to two decimals, so "12.5" becomes "+12.50元". The time value
                // is in seconds and is multiplied by 1000 to give milliseconds.
                helper!!.setText(R.id.mTvTitle, "信用还款")
                        .setText(R.id.mTvPrice, "+" + String.format("%.2f", item.money.toDouble()) + "元")
                        .setText(R.id.mTvTime, TimeUtils.getStringTime(item.created_time * 1000))
                        .setImageResource(R.id.mIvType, R.mipmap.icon_statement_credit)
            }
        }
    }
}

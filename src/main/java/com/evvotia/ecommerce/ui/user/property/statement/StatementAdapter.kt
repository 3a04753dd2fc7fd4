/*
 * Binds GoodsInfo rows into the statement list, picking the label and icon from list_type and
 * formatting the time and amount. The adapter keeps no state of its own; each row is filled only
 * from its item.
 */
package com.evvotia.ecommerce.ui.user.property.statement

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R

class StatementAdapter : BaseQuickAdapter<GoodsInfo, BaseViewHolder>(R.layout.adapter_statement_item) {
    override fun convert(helper: BaseViewHolder?, item: GoodsInfo?) {
        val img = helper!!.getView<ImageView>(R.id.mIvIcon)
        // Only "pay", "recharge", "cash" and "refund" set the label and icon. Any other list_type
        // clears both, so the row shows nothing from a previously bound item.
        when (item!!.list_type) {
            "pay" -> {
                helper.setText(R.id.mTvTypeName, "付款")
                img.setImageResource(R.mipmap.icon_pay)
            }
            "recharge" -> {
                helper.setText(R.id.mTvTypeName, item.pay_name)
                img.setImageResource(R.mipmap.icon_recharge)
            }
            "cash" -> {
                helper.setText(R.id.mTvTypeName, "提现到${item.bank_name}")
                img.setImageResource(R.mipmap.icon_cash)
            }
            "refund" -> {
                helper.setText(R.id.mTvTypeName, "退款")
                img.setImageResource(R.mipmap.icon_refund)
            }
            else -> {
                helper.setText(R.id.mTvTypeName, "")
                img.setImageDrawable(null)
            }
        }
        // pay_time is in seconds and is scaled to milliseconds before formatting.
        helper.setText(R.id.mTvTime, TimeUtils.getStringTime(item.pay_time.toLong()*1000))
        // The amount is rounded to two decimals, so "12.5" shows as "¥12.50元".
        helper.setText(R.id.mTvMoney, "¥${String.format("%.2f", item.payment.toDouble())}元")
    }
}

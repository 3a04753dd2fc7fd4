/*
 * Fills one statement row from a GoodsInfo, choosing the title, signed amount, shop line, icon and
 * which of the goods and status lines show according to list_type. Rows are recycled and only the
 * refund case recolours the amount, so the original text colours are saved in the view's tag on
 * first bind and restored at the start of each bind. Every bind also sets a click that opens
 * BillDetailsActivity with the item's detail and type, and sets the time line from pay_time.
 */
package com.evvotia.ecommerce.ui.user.property.shopStatement

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.user.property.statement.BillDetailsActivity

class StatementAdapter : BaseQuickAdapter<GoodsInfo, BaseViewHolder>(R.layout.adapter_shop_statement_item) {

    override fun convert(helper: BaseViewHolder?, item: GoodsInfo?) {
        val mIvIcon = helper!!.getView<ImageView>(R.id.mIvIcon)
        val mTvMoney = helper.getView<TextView>(R.id.mTvMoney)
        // The tag holds the layout's own colours, taken only once, before any case has changed
        // them.
        if (mTvMoney.tag == null) mTvMoney.tag = mTvMoney.textColors
        mTvMoney.setTextColor(mTvMoney.tag as ColorStateList)
        // A list_type that matches no case, such as all, leaves the row's texts, visibility and
        // icon as the previous bind left them.
        when (item!!.list_type) {
            //预付款
            "recharge" -> {
                // payment is a numeric string, so "12.5" is shown as "+12.50元".
                helper.setText(R.id.mTvTypeName, "预付款充值")
                        .setText(R.id.mTvMoney, "+${"%.2f".format(item.payment.toDouble())}元")
                        .setText(R.id.mTvShopName, item.shop_name)
                        .setGone(R.id.mTvGoodsName, false)
                        .setGone(R.id.mTvStatus, false)
                mIvIcon.setImageResource(R.mipmap.icon_recharge)
            }
            "refund" -> {
                // Refunds add to the balance, are shown in yellow and list up to two goods names.
                helper.setText(R.id.mTvTypeName, "订单编号 ${item.detail.tid}")
                        .setText(R.id.mTvMoney, "+${"%.2f".format(item.payment.toDouble())}元")
                        .setTextColor(R.id.mTvMoney, mContext.resources.getColor(R.color.myYellowColor))
                        .setText(R.id.mTvShopName, "${item.shop_name} ${item.tips ?: ""}")
                        .setGone(R.id.mTvGoodsName, true)
                        .setText(R.id.mTvGoodsName, getGoodsName(item))
                // Status line is shown only on failure; otherwise it is hidden.
                if (item.status == "fail") {
                    helper.setGone(R.id.mTvStatus, true)
                            .setText(R.id.mTvStatus, item.detail.status ?: "")
                } else {
                    helper.setGone(R.id.mTvStatus, false)
                }
                mIvIcon.setImageResource(R.mipmap.icon_refund)
            }
            "cash" -> {
                // Withdrawals are always shown with a minus sign.
                helper.setText(R.id.mTvTypeName, "提现到${item.bank_name}")
                        .setText(R.id.mTvMoney, "-${"%.2f".format(item.payment.toDouble())}元")
                        .setText(R.id.mTvShopName, item.shop_name)
                        .setGone(R.id.mTvGoodsName, false)
                        .setGone(R.id.mTvStatus, false)
                mIvIcon.setImageResource(R.mipmap.icon_cash)
            }
            "adjust" -> {
                helper.setText(R.id.mTvTypeName, "预付款调整")
                        .setText(R.id.mTvShopName, item.shop_name)
                        .setGone(R.id.mTvGoodsName, false)
                        .setGone(R.id.mTvStatus, false)
                        .setText(R.id.mTvMoney, "${if (item.detail.type == "add") "+" else "-"}${"%.2f".format(item.payment.toDouble())}元")
                mIvIcon.setImageResource(R.mipmap.icon_money_change)
            }
            "pay" -> {
                helper.setText(R.id.mTvTypeName, "订单编号 ${item.detail.tid}")
                        .setText(R.id.mTvMoney, "-${"%.2f".format(item.payment.toDouble())}元")
                        .setText(R.id.mTvShopName, "${item.shop_name} ${item.tips ?: ""}")
                        .setGone(R.id.mTvGoodsName, true)
                        .setText(R.id.mTvGoodsName, getGoodsName(item))
                // As for refunds, a failed payment shows detail.status, or an empty line when that
                // is null.
                if (item.status == "fail") {
                    helper.setGone(R.id.mTvStatus, true)
                            .setText(R.id.mTvStatus, item.detail.status ?: "")
                } else {
                    helper.setGone(R.id.mTvStatus, false)
                }
                mIvIcon.setImageResource(R.mipmap.icon_pay)
            }
        }
        helper.itemView.setOnClickListener {
            // The listener is replaced on every bind, so a recycled row always opens the item it
            // currently shows.
            BillDetailsActivity.startBillDetailsActivity(mContext, item.detail, item.list_type)
        }
        // pay_time holds seconds and is multiplied by 1000 to give the milliseconds passed to
        // TimeUtils.
        helper.setText(R.id.mTvTime, TimeUtils.getStringTime(item.pay_time.toLong() * 1000))
    }

    /**
     * Joins the first two goods names with 、 and drops the trailing separator: ["a", "b", "c"]
     * gives "a、b", a single name gives that name alone, and an empty list gives "".
     */
    fun getGoodsName(item: GoodsInfo): String {
        var goodsName = ""
        item.detail.item.withIndex().forEach {
            if (it.index <= 1) {
                goodsName += "${it.value}、"
            }
        }
        return if (goodsName.isNotEmpty()) goodsName.substring(0, goodsName.length - 1) else goodsName
    }
}

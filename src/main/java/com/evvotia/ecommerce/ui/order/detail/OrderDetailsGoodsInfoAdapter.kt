/*
 * Binds each Goods line of an order to the view_goods_info layout. convert fills in the price,
 * quantities, delivery date, age, wastage, free, adjustment, added-service and memo fields, hides
 * each optional block when its value is zero or empty, and opens GoodsDetailsActivity with the
 * item_id on tap. Quantities kept in unit are also shown in unit2 by dividing by unit2_to_unit.
 * The line total uses item.price or agent_price depending on customer_type, which must be set
 * before rows bind.
 */
package com.evvotia.ecommerce.ui.order.detail

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.utils.Util

import kotlin.math.roundToInt

class OrderDetailsGoodsInfoAdapter :
        BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.view_goods_info) {

    /**
     * Only the value "1" prices the row total with item.price; any other value, including the
     * empty default, uses agent_price.
     */
    var customer_type: String = ""

    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        val unit = item!!.unit

        helper!!.setText(R.id.mTvGoodsPrice, "${String.format("%.2f", item.price.toDouble())}元/${unit}")
                    .setText(R.id.mTvGoodsSpec, item.spec_nature_info ?: "")
                .setText(R.id.mTvGoodsName, item.title)
                    .setText(R.id.mTvGoodsNum, "×${if (item.num == item.num.toInt().toFloat()) item.num.toInt() else item.num}${unit}${if (item.unit2.isNotEmpty()) "/${String.format("%.2f", (item.num / item.unit2_to_unit))}${item.unit2}" else ""}")
                // expect_delivery_date is in seconds; 0 hides the dispatch block, and any other
                // value is multiplied by 1000 to milliseconds before formatting.
                if (item.expect_delivery_date == 0L) {
                    helper.setGone(R.id.mLayoutDispatch, false)
                } else {
                    helper.setGone(R.id.mLayoutDispatch, true).setText(R.id.mTvDispatchTime, TimeUtils.getStringTimeOfYMD(item.expect_delivery_date * 1000))
                }

        helper.getView<View>(R.id.mLayoutGoods).setOnClickListener {
            val intent = Intent(mContext, GoodsDetailsActivity::class.java)
            intent.putExtra("id", item.item_id)
            mContext.startActivity(intent)
        }

        // The empty check runs first so toInt is not called on an empty string; a value such as
        // "0" still hides the block.
        if (!TextUtils.isEmpty(item.age_in_days) && item.age_in_days.toInt() > 0) {
            helper.setGone(R.id.mLayoutAgeDays, true)
                .setText(R.id.mTvAgeDays, "${item.age_in_days}日龄")
        } else {
            helper.setGone(R.id.mLayoutAgeDays, false)
        }

        if (item.wastage == 0) {
            helper.setGone(R.id.mLayoutConsume, false)
        } else {
            helper.setGone(R.id.mLayoutConsume, true).setText(R.id.mTvConsumeNum, "${item.wastage}$unit")
        }

        if (item.free_num == 0.00f) {
            helper.setGone(R.id.mLayoutGive, false)
        } else {
            // With unit2 set, the free quantity is converted and rounded to a whole number, e.g.
            // free_num 10 with unit2_to_unit 4 gives 2.5, shown as 3.
            helper.setGone(R.id.mLayoutGive, true).setText(R.id.mTvGiveNum, "${if (item.unit2.isNotEmpty()) "${(item.free_num / item.unit2_to_unit).roundToInt()}${item.unit2}" else item.free_num.toString() + unit}")
        }

        // A whole num prints without decimals (3.0 becomes 3, while 2.5 stays 2.5); the total is
        // num times the chosen price, e.g. 2.5 × 4.00 gives ¥10.00.
        helper.setText(R.id.mTvPayNum, "${if (item.num == item.num.toInt().toFloat()) item.num.toInt() else item.num}${unit}${if (item.unit2.isNotEmpty()) " ${String.format("%.2f", (item.num / item.unit2_to_unit))}${item.unit2}" else ""}")
            .setText(R.id.mTvTotalPrice, String.format("¥%.2f", (item.num * (if (customer_type == "1" ) item.price.toDouble() else item.agent_price))))

        var additionalServiceTitle = "增值服务：无"
        var additionalServicePrice = 0.00
        // Titles are joined with a trailing + that is cut off afterwards, and each service price
        // is multiplied by num, e.g. services at 1.50 and 0.50 with num 3 total ¥6.00.
        if (item.additional_service != null && item.additional_service.isNotEmpty()) {
            helper.setGone(R.id.mLayoutAdditional, true)
            var titles = ""
            item.additional_service.forEach {
                titles += it.title + "+"
                additionalServicePrice += it.price.toDouble() * item.num
            }
            additionalServiceTitle = titles.substring(0, titles.length - 1)
        } else {
            helper.setGone(R.id.mLayoutAdditional, false)
        }
        helper.setText(R.id.mTvAdditional, additionalServiceTitle)
                .setText(R.id.mTvAdditionalPrice, String.format("¥%.2f", additionalServicePrice))

        if (item.adjust_num != 0.00f) {
            helper.setGone(R.id.mLayoutAdjust, true)
                    .setText(
                            R.id.mTvAdjustNum,
                            "${Util.formatNum(item.unit, item.adjust_num.toString())}$unit${if (item.unit2.isEmpty()) "" else " ${Util.formatNum(item.unit2, (item.adjust_num / item.unit2_to_unit).toString())}${item.unit2}"}"
                    )
        } else {
            helper.setGone(R.id.mLayoutAdjust, false)
        }

        helper.setGone(R.id.mLayoutLeaveWord, item.trade_goods_memo.isNotEmpty())
            .setText(R.id.mTvLeaveWordContent, if (item.trade_goods_memo.isNullOrEmpty()) "无" else item.trade_goods_memo)

        Util.displayImg(mContext, item.pic_path, helper.getView<ImageView>(R.id.mIvGoods))
    }

}

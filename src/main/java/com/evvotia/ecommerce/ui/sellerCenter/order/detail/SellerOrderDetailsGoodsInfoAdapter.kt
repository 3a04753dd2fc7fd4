/*
 * Binds each ordered goods line in a seller's order detail to the view_goods_info row layout. For
 * every Goods item, convert writes the price, spec, quantities (in the main unit and, when unit2
 * is set, also in unit2), line total, add-on services and memo. It shows or hides the optional
 * sections (delivery date, age, wastage, gift, add-on, adjustment, memo) by whether their field is
 * zero or empty. customer_type is read on each bind, so it should be set before the list is
 * filled.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.detail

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

/**
 * 商品列表数据
 */
class SellerOrderDetailsGoodsInfoAdapter() : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.view_goods_info) {
    /**
     * Selects the unit price for the line total: "1" uses price, any other value uses agent_price.
     */
    var customer_type: String = ""
    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        var unitTxt = item!!.unit
        // Whole quantities drop their decimals, so 3.0 shows as "×3" and 2.5 stays "×2.5". The
        // unit2 figure is num divided by unit2_to_unit, so 10 with a ratio of 4 shows "/2.50".
        helper!!.setText(R.id.mTvGoodsPrice, String.format("%.2f",item.price.toDouble()) + "元/"+unitTxt)
                .setText(R.id.mTvGoodsSpec, item.spec_nature_info ?: "")
                .setText(R.id.mTvGoodsPriceName, "客户价:")
                .setText(R.id.mTvTotalPriceTxt, "商品金额")
                .setText(R.id.mTvGoodsName, item.title)
                .setText(R.id.mTvGoodsNum, "×" + (if (item.num == item.num.toInt().toFloat()) item.num.toInt() else item.num) + unitTxt +
                        if (item.unit2.isNotEmpty()) "/" + String.format("%.2f",item.num / item.unit2_to_unit) + item.unit2
                        else "")

        // Zero means no expected delivery date, so the dispatch row is hidden.
        if (item.expect_delivery_date == 0L) {
            helper.setGone(R.id.mLayoutDispatch, false)
        } else {
            helper.setGone(R.id.mLayoutDispatch, true)
            // The stored value is scaled by 1000 before being formatted as year-month-day.
            helper.setText(R.id.mTvDispatchTime, TimeUtils.getStringTimeOfYMD(item.expect_delivery_date * 1000))
        }

        //点击调转具体商品页
        helper.getView<View>(R.id.mLayoutGoods)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                        // The detail page receives the goods id under the "id" extra.
                        intent.putExtra("id", item.item_id)
                        mContext.startActivity(intent)
                    }
                })

        // An empty or non-positive age hides the age row.
        if (TextUtils.isEmpty(item.age_in_days) || item.age_in_days.toInt() <= 0) {
            helper.setGone(R.id.mLayoutAgeDays, false)
        } else {
            helper.setGone(R.id.mLayoutAgeDays, true)
            helper.setText(R.id.mTvAgeDays, item.age_in_days + "日龄")
        }
        if (item.wastage==0) {
            helper.setGone(R.id.mLayoutConsume, false)
        } else {
            helper.setGone(R.id.mLayoutConsume, true)
            helper.setText(R.id.mTvConsumeNum, item.wastage.toString() + unitTxt)
        }
        if (item.free_num == 0f) {
            helper.setGone(R.id.mLayoutGive, false)
        } else {
            helper.setGone(R.id.mLayoutGive, true)
            // With unit2 set, the gift count is converted and rounded to whole unit2. For example,
            // 9 free at a ratio of 4 gives 2.25, shown as 2. Otherwise the raw free_num is shown
            // in the main unit.
            helper.setText(R.id.mTvGiveNum, (if (item.unit2.isNotEmpty()) 
                (item.free_num / item.unit2_to_unit).roundToInt() else item.free_num) .toString() +
                    if (item.unit2.isNotEmpty()) item.unit2 else unitTxt)
        }

        helper.setText(R.id.mTvPayNum, (if (item.num == item.num.toInt().toFloat()) item.num.toInt() else item.num) .toString() + unitTxt +
                if (item.unit2.isNotEmpty()) " " + String.format("%.2f",item.num / item.unit2_to_unit) + item.unit2
                else "")
        // For example, price 12.5 with num 4 and customer_type "1" gives ¥50.00.
        val price = (if (customer_type == "1") item.price.toDouble() else item.agent_price) * item.num
        helper.setText(R.id.mTvTotalPrice, String.format("¥%.2f", price))

        var addtionalTxt = "增值服务：无"
        var addtionalMoney = 0.0
        // Service titles are joined with "+", and each service price is multiplied by the quantity
        // and summed. For example, services A at 2 and B at 1 with num 3 give "A+B" and ¥9.00.
        if (item.additional_service != null && item.additional_service.isNotEmpty()) {
            helper.setGone(R.id.mLayoutAdditional, true)
            addtionalTxt = ""
            for (service in item.additional_service) {
                addtionalTxt += service.title + "+"
                addtionalMoney += service.price.toDouble() * item.num
            }
            // Drops the trailing "+" left by the loop.
            addtionalTxt = addtionalTxt.substring(0, addtionalTxt.length - 1)
        } else {
            helper.setGone(R.id.mLayoutAdditional, false)
        }
        helper.setText(R.id.mTvAdditional, addtionalTxt).setText(R.id.mTvAdditionalPrice, String.format("¥%.2f", addtionalMoney))

        // A zero adjustment hides the row; otherwise it is shown in both units, like the quantity.
        if (item.adjust_num == 0f) {
            helper.setGone(R.id.mLayoutAdjust, false)
        } else {
            helper.setGone(R.id.mLayoutAdjust, true)
            helper.setText(R.id.mTvAdjustNum, Util.formatNum(item.unit, item.adjust_num.toString()) + unitTxt +
                    if (item.unit2.isEmpty()) "" else " " + Util.formatNum(item.unit2, (item.adjust_num / item.unit2_to_unit).toString()) + item.unit2)
        }
        // The memo row is shown only for a non-empty memo. "无" fills the text otherwise.
        helper.setGone(R.id.mLayoutLeaveWord, item.trade_goods_memo.isNotEmpty())
                .setText(R.id.mTvLeaveWordContent, if (item.trade_goods_memo.isEmpty()) "无" else item.trade_goods_memo)

        //商品图片
        val image = item.pic_path
        val ivHead = helper.getView<ImageView>(R.id.mIvGoods)
        Util.displayImg(mContext, image, ivHead)
    }
}

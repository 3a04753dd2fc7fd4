/*
 * Binds each Goods of a seller's order-edit list into one row, showing price, quantity, delivery
 * date, age in days, wastage, free quantity, add-on services, adjustment and memo. Quantities can
 * also be shown in a second unit using unit2_to_unit. The three public fields are read on every
 * bind, so they must be set before rows are bound, or the list refreshed after they change. Typed
 * quantity and age-in-days text is written into SellerOrderEditActivity.editGoodsinfo at the row's
 * adapter position. Quantity edits also update the item's num, recompute the row's totals and post
 * the text on the default EventBus under "edit_paynum".
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.edit

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Goods
import com.evvotia.common.utils.TimeUtils
import com.evvotia.common.utils.Utils.dip2px
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.utils.Util

import kotlin.math.roundToInt

import org.simple.eventbus.EventBus

class SellerOrderEditGoodsInfoAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.view_edit_goods_info) {
    /**
     * Choosing the price for totals: "1" uses item.price; any other value, including the default
     * empty string, uses agent_price.
     */
    var customer_type = ""
    /**
     * When false, the age-in-days field is disabled, right-aligned, drops its right padding and
     * sits on a white background instead of the bordered one.
     */
    var enablAgeInDays = true
    /**
     * Same switch as enablAgeInDays, applied to the quantity field and its layout.
     */
    var enablGoodsNum = true
    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        // Both arguments are force-unwrapped, so a null holder or item throws. The watchers saved
        // in the EditText tags are detached before any setText below. Otherwise the recycled row's
        // old watchers would run, changing the earlier item's num and posting an edit event for
        // it.
        val unit = item!!.unit
        (helper!!.getView<EditText>(R.id.mEtPayNum).tag as? TextWatcher)?.let { helper.getView<EditText>(R.id.mEtPayNum).removeTextChangedListener(it) }
        (helper.getView<EditText>(R.id.mEtAgeDays).tag as? TextWatcher)?.let { helper.getView<EditText>(R.id.mEtAgeDays).removeTextChangedListener(it) }
        // The price is shown to two decimals. The quantity drops a zero fraction (3.0 gives "×3",
        // 2.5 stays "2.5"). When unit2 is set, num / unit2_to_unit is appended, e.g. num 10 and
        // ratio 4 add "/2.50 " plus unit2.
        helper!!.setText(R.id.mTvGoodsPrice, String.format("%.2f", item.price.toDouble()) + "元/" + unit)
                .setText(R.id.mTvGoodsSpec, if (item.spec_nature_info != null) item.spec_nature_info else "")
                .setText(R.id.mTvGoodsPriceName, "客户价:")
                .setText(R.id.mTvTotalPriceTxt, "商品金额")
                .setText(R.id.mTvGoodsName, item.title)

                .setText(R.id.mTvGoodsNum, "×" + (if (item.num == item.num.toInt().toFloat()) item.num.toInt().toString() else item.num.toString()) + unit +
                        if (item.unit2.isNotEmpty())
                            "/" + String.format("%.2f", item.num / item.unit2_to_unit) + " " + item.unit2
                        else "")

        // expect_delivery_date is in seconds; 0 hides the row, and any other value is multiplied
        // by 1000 into milliseconds before formatting.
        if (item.expect_delivery_date == 0L) {
            helper.setGone(R.id.mLayoutDispatch, false)
        } else {
            helper.setGone(R.id.mLayoutDispatch, true)
            helper.setText(R.id.mTvDispatchTime, TimeUtils.getStringTimeOfYMD(item.expect_delivery_date * 1000))

        }
        // Tapping the goods area opens GoodsDetailsActivity with item_id under the "id" extra.
        helper.getView<View>(R.id.mLayoutGoods).setOnClickListener {
            val intent = Intent(mContext, GoodsDetailsActivity::class.java)
            intent.putExtra("id", item.item_id)
            mContext.startActivity(intent)
        }
        // age_in_days is a string; the section shows only for a positive number, and an empty
        // string hides it.
        if (!TextUtils.isEmpty(item.age_in_days) && item.age_in_days.toInt() > 0) {
            helper.setGone(R.id.mLayoutAgeDays, true)
            helper.setText(R.id.mEtAgeDays, item.age_in_days)
        } else {
            helper.setGone(R.id.mLayoutAgeDays, false)
        }
        // A wastage of zero hides the consume row.
        if (item.wastage == 0) {
            helper.setGone(R.id.mLayoutConsume, false)
        } else {
            helper.setGone(R.id.mLayoutConsume, true)
            helper.setText(R.id.mTvConsumeNum, item.wastage.toString() + unit)
        }
        if (item.free_num == 0F) {
            helper.setGone(R.id.mLayoutGive, false)
        } else {
            helper.setGone(R.id.mLayoutGive, true)
            // With unit2, the free quantity is converted and rounded to a whole number (free_num
            // 6, ratio 4 gives 1.5, shown as "2" plus unit2). Otherwise the raw float is shown
            // with unit, e.g. "6.0".
            helper.setText(R.id.mTvGiveNum, (if (item.unit2.isNotEmpty()) (item.free_num / item.unit2_to_unit).roundToInt() else item.free_num).toString() + if (item.unit2.isNotEmpty()) item.unit2 else unit)
        }
        // Runs while no watcher is attached, so filling the field does not write to editGoodsinfo
        // or post an event.
        helper.setText(R.id.mEtPayNum, if (item.num == item.num.toInt().toFloat()) item.num.toInt().toString() else item.num.toString())
        helper.setText(R.id.mTvPayNum, unit + if (item.unit2.isNotEmpty()) " " + String.format("%.2f", item.num / item.unit2_to_unit) + item.unit2 else "")
        // For example, num 2.5 at a selected price of 12 gives "¥30.00".
        helper.setText(R.id.mTvTotalPrice, String.format("¥%.2f", item.num * if (customer_type == "1") item.price.toDouble() else item.agent_price))

        if (enablAgeInDays) {
            helper.getView<LinearLayout>(R.id.mLDaysLayout).setBackgroundResource(R.drawable.bg_border_c8_5)
            helper.getView<EditText>(R.id.mEtAgeDays).isEnabled = true
            helper.getView<EditText>(R.id.mEtAgeDays).gravity = Gravity.CENTER_HORIZONTAL
            helper.getView<EditText>(R.id.mEtAgeDays).setPadding(dip2px(mContext, 6f), dip2px(mContext, 2f), dip2px(mContext, 6f), dip2px(mContext, 2f))


        } else {

            helper.getView<LinearLayout>(R.id.mLDaysLayout).setBackgroundColor(mContext.resources.getColor(R.color.white))
            helper.getView<EditText>(R.id.mEtAgeDays).isEnabled = false
            helper.getView<EditText>(R.id.mEtAgeDays).gravity = Gravity.RIGHT
            helper.getView<EditText>(R.id.mEtAgeDays).setPadding(dip2px(mContext, 6f), dip2px(mContext, 2f), 0, dip2px(mContext, 2f))
        }


        if (enablGoodsNum) {
            helper.getView<LinearLayout>(R.id.mLNumLayout).setBackgroundResource(R.drawable.bg_border_c8_5)

            helper.getView<EditText>(R.id.mEtPayNum).isEnabled = true
            helper.getView<EditText>(R.id.mEtPayNum).gravity = Gravity.CENTER_HORIZONTAL
            helper.getView<EditText>(R.id.mEtPayNum).setPadding(dip2px(mContext, 6f), dip2px(mContext, 2f), dip2px(mContext, 6f), dip2px(mContext, 2f))

        } else {

            helper.getView<LinearLayout>(R.id.mLNumLayout).setBackgroundColor(mContext.resources.getColor(R.color.white))
            helper.getView<EditText>(R.id.mEtPayNum).isEnabled = false
            helper.getView<EditText>(R.id.mEtPayNum).gravity = Gravity.RIGHT
            helper.getView<EditText>(R.id.mEtPayNum).setPadding(dip2px(mContext, 6f), dip2px(mContext, 2f), 0, dip2px(mContext, 2f))
        }


        // The previous bind's listeners are removed at the start of convert, so a recycled row's
        // EditText only carries the watchers of its current item; each one writes to editGoodsinfo
        // at the current adapterPosition and updates its own captured item.
        helper.getView<EditText>(R.id.mEtPayNum).addTextChangedListener(object : TextWatcher {
            // Runs on every change to the quantity text, including the initial text set by a later
            // bind before its watchers are removed.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

                // a lone "." is completed to "0."
                if (charSequence.toString() == ".") {
                    // Setting "0." re-enters this method with "0.", which takes the normal path
                    // and parses to 0. The selection of length + 1 (that is, 2) puts the cursor
                    // after the dot.
                    helper.setText(R.id.mEtPayNum, "0.")
                    helper.getView<EditText>(R.id.mEtPayNum).setSelection(charSequence.toString().length + 1)
                    return
                }
                // The raw text is stored unparsed; the entry at adapterPosition must already exist
                // in editGoodsinfo.
                SellerOrderEditActivity.editGoodsinfo[helper.adapterPosition]["edit_paynum"] = charSequence.toString()
                // Empty text counts as zero, so the totals below show ¥0.00.
                item.num = if (charSequence.isNullOrEmpty()) 0f else charSequence.toString().toFloat()
                helper.setText(R.id.mTvPayNum, unit + if (item.unit2.isNotEmpty()) " " + String.format("%.2f", item.num / item.unit2_to_unit) + item.unit2 else "")
                var price = 0.0
                var txt = ""
                // Each service's price is multiplied by the new num. For example, services at 1.5
                // and 2 with num 4 give ¥14.00, and their titles are joined with "+".
                if (!item.additional_service.isNullOrEmpty()) {
                    for (bean in item.additional_service) {
                        txt += bean.title + "+"
                        price += bean.price.toDouble() * item.num
                    }
                    // Drops the trailing "+" left by the loop.
                    txt = txt.substring(0, txt.length - 1)
                    helper.setText(R.id.mTvAdditional, txt)
                    helper.setText(R.id.mTvAdditionalPrice, String.format("¥%.2f", price))
                } else helper.setGone(R.id.mLayoutAdditional, false)
               
                helper.setText(R.id.mTvTotalPrice, String.format("¥%.2f", item.num * (if (customer_type == "1") item.price.toDouble() else item.agent_price)))
                // Subscribers to the "edit_paynum" tag receive the raw text, not the parsed num.
                EventBus.getDefault().post(charSequence.toString(), "edit_paynum")

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

            }
        }.also { helper.getView<EditText>(R.id.mEtPayNum).tag = it })

        helper.getView<EditText>(R.id.mEtAgeDays).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The age text is stored as typed, without parsing or validation.
                SellerOrderEditActivity.editGoodsinfo[helper.adapterPosition]["edit_agedays"] = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        }.also { helper.getView<EditText>(R.id.mEtAgeDays).tag = it })


        // Initial add-on summary using the bound num. Without services, the layout is hidden and
        // the text stays at its default.
        var price = 0.0
        var txt = "增值服务：无"
        if (!item.additional_service.isNullOrEmpty()) {
            helper.setGone(R.id.mLayoutAdditional, true)
            txt = ""
            for (bean in item.additional_service) {
                txt += bean.title + "+"
                price += bean.price.toDouble() * item.num
            }
            txt = txt.substring(0, txt.length - 1)
        } else helper.setGone(R.id.mLayoutAdditional, false)
        helper.setText(R.id.mTvAdditional, txt)
        helper.setText(R.id.mTvAdditionalPrice, String.format("¥%.2f", price).toString())

        // A nonzero adjustment is shown in unit and, when unit2 is set, also converted by
        // unit2_to_unit, with both values formatted by Util.formatNum.
        if (item.adjust_num != 0F) {
            helper.setGone(R.id.mLayoutAdjust, true)
                    .setText(R.id.mTvAdjustNum, Util.formatNum(item.unit, item.adjust_num.toString()) + unit + if (item.unit2.isNullOrEmpty()) "" else " " + Util.formatNum(item.unit2, (item.adjust_num / item.unit2_to_unit).toString()) + item.unit2)
        } else helper.setGone(R.id.mLayoutAdjust, false)
        // The memo section shows only for a non-empty memo, so the "无" fallback is set only on a
        // hidden view.
        helper.setGone(R.id.mLayoutLeaveWord, item.trade_goods_memo.isNotEmpty())
                .setText(R.id.mTvLeaveWordContent, if (item.trade_goods_memo.isNullOrEmpty()) "无" else item.trade_goods_memo)
        // The product image is loaded from pic_path into the row's ImageView.
        Util.displayImg(mContext, item.pic_path, helper.getView<ImageView>(R.id.mIvGoods))


    }
}

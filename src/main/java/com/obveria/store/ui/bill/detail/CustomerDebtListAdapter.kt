/*
 * Binds debt (Receivable) rows for a list that switches between a plain mode and a selection mode.
 * Setting isCanReceivable rebinds every row. Each row's check icon reflects whether its id is in
 * selectedPositionList, which the adapter only reads and the caller keeps up to date. Each bind
 * also rebuilds a one-line description inside mLayoutDetails.
 */
package com.obveria.store.ui.bill.detail

import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Receivable
import com.evvotia.common.utils.Utils
import com.obveria.store.R

class CustomerDebtListAdapter :
    BaseQuickAdapter<Receivable, BaseViewHolder>(R.layout.adapter_debt_item) {

    /**
     * The setter calls notifyDataSetChanged so every visible row redraws its icon and deduct
     * control for the new mode.
     */
    var isCanReceivable: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Holds item ids (matched against item.id), not adapter positions.
     */
    var selectedPositionList = arrayListOf<String>()

    override fun convert(helper: BaseViewHolder?, item: Receivable?) {
        helper!!.setText(R.id.mTvTime, "创建日期    ${item!!.createDate}")
            .setText(R.id.mTvMoney, "欠款金额:   ${String.format("%.2f", item.unpaidAmount)}")
            .setText(R.id.mTvId, "欠款单号:   ${item.code}")
            .setGone(R.id.mIvIsSelected, isCanReceivable)
            .setImageResource(
                R.id.mIvIsSelected,
                if (selectedPositionList.contains(item.id)) {
                    R.mipmap.icon_selected
                } else {
                    R.mipmap.icon_single_unselected
                }
            )
            .addOnClickListener(R.id.mTvGoDetails)
        // In selection mode the deduct control is always gone; otherwise it shows only when status
        // is "2".
        if (isCanReceivable) {
            helper.setGone(R.id.mTvDeduct, !isCanReceivable)

        } else {
            helper.setGone(R.id.mTvDeduct, item.status == "2")
        }

        val mLayoutDetails: LinearLayout = helper.getView(R.id.mLayoutDetails)
        // Recycled holders keep the TextView from their previous item, so clearing first stops
        // lines from piling up.
        mLayoutDetails.removeAllViews()
        // Source order: materialList names, then materialNameList, then desc when both lists are
        // null or empty.
        val textDetail = if (!item.materialList.isNullOrEmpty()) {
            "欠款说明：${item.materialList.joinToString("，") { it.name }}"
        } else if (!item.materialNameList.isNullOrEmpty()) {
            "欠款说明：${item.materialNameList.joinToString("，")}"
        } else {
            "欠款说明：${item.desc}"
        }
        val tv = TextView(mContext)
        tv.text = textDetail
        tv.textSize = 14f
        tv.setTextColor(Color.parseColor("#333333"))
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // A 6dp gap above the text, converted to pixels for this display's density.
        layoutParams.topMargin = Utils.dip2px(mContext, 6f)
        tv.layoutParams = layoutParams

        // Long descriptions are cut to one line ending in an ellipsis.
        tv.maxLines = 1
        tv.ellipsize = TextUtils.TruncateAt.END
        mLayoutDetails.addView(tv)
    }
}

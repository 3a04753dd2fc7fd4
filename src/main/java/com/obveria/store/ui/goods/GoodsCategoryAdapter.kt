/*
 * Draws the category list. The row at selectedPosition gets larger text in myYellowColor, and it
 * shows an arrow if showArrow is true. Other rows get smaller black33 text and an invisible arrow.
 * Setting selectedPosition rebinds every row, so the previous selection reverts.
 */
package com.obveria.store.ui.goods

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Category
import com.obveria.store.R

class GoodsCategoryAdapter : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.adapter_goods_category) {

    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Setting this to false hides the arrow on every row, the selected one included. This setter
     * does not refresh the list, so rows that are already bound keep their arrow until they are
     * bound again.
     */
    var showArrow = true

    override fun convert(helper: BaseViewHolder?, item: Category?) {

        val arrow = helper!!.getView<ImageView>(R.id.mIvArrow)
        // INVISIBLE keeps the arrow's space, so titles stay aligned whether or not the row is
        // selected.
        arrow.visibility = if (selectedPosition == helper.layoutPosition && showArrow) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        val tvTitle = helper.getView<TextView>(R.id.mTvTitle)
        // With COMPLEX_UNIT_PX, applyDimension returns its input unchanged, so larger is 17 and
        // smaller is 16.
        val larger = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            17f,
            mContext.resources.displayMetrics
        )
        val smaller = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            16f,
            mContext.resources.displayMetrics
        )
        // The textSize setter treats the value as sp, so the selected title is 17sp and the others
        // are 16sp.
        tvTitle.textSize = if(selectedPosition == helper.layoutPosition) larger else smaller
        val color =
            if (selectedPosition == helper.layoutPosition) R.color.myYellowColor else R.color.black33
        tvTitle.setTextColor(mContext.resources.getColor(color))
        tvTitle.text = item!!.name
    }
}

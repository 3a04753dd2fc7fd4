/*
 * Binds brand names into tag-style text views and highlights exactly one row, chosen by its
 * adapter position rather than by a flag on the data. The owning screen handles taps through the
 * child click on tvBrandItem, calls setSelectPosition, and must then refresh the list itself.
 */
package com.evvotia.ecommerce.ui.sellerCenter.sellerQualification

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.sellerCenter.classifyQualification.BrandData
import com.evvotia.ecommerce.R

class MarketScopeAdapter :
    BaseQuickAdapter<BrandData, BaseViewHolder>(R.layout.market_scope_item) {

    /**
     * Starts at 0, so the first item shows as selected before any tap.
     */
    private var selectionPosition = 0

    override fun convert(helper: BaseViewHolder?, item: BrandData?) {
        val textView = helper!!.getView<TextView>(R.id.tvBrandItem)
        textView.text = item!!.brand_name
        helper.addOnClickListener(R.id.tvBrandItem)
        if (selectionPosition==helper.layoutPosition){//如果当前是选中的那个item
            textView.setBackgroundResource(R.drawable.bg_round_yellow_30)
            textView.setTextColor(mContext.resources.getColor(R.color.white))
        } else {
            textView.setBackgroundResource(R.drawable.bg_border_yellow_30)
            textView.setTextColor(mContext.resources.getColor(R.color.black333))
        }
    }

    fun setSelectPosition(position:Int){
        this.selectionPosition = position
    }
}

/*
 * Renders BrandItemBean titles with the same tag layout as MarketScopeAdapter. Here the highlight
 * follows each item's isCheck flag, so any number of rows can look selected at once.
 */
package com.evvotia.ecommerce.ui.sellerCenter.sellerQualification

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.sellerCenter.classifyQualification.BrandItemBean
import com.evvotia.ecommerce.R

class MarketScopeSecondAdapter :
    BaseQuickAdapter<BrandItemBean, BaseViewHolder>(R.layout.market_scope_item) {
    override fun convert(helper: BaseViewHolder?, item: BrandItemBean?) {
        val textView = helper!!.getView<TextView>(R.id.tvBrandItem)
        textView.text = item!!.title
        // Registers a child click so the owning screen can toggle isCheck and re-render; this
        // adapter never changes the flag itself.
        helper.addOnClickListener(R.id.tvBrandItem)
        if (item.isCheck){//如果当前是选中的那个item
            textView.setBackgroundResource(R.drawable.bg_round_yellow_30)
            textView.setTextColor(mContext.resources.getColor(R.color.white))
        } else {
            textView.setBackgroundResource(R.drawable.bg_border_yellow_30)
            textView.setTextColor(mContext.resources.getColor(R.color.black333))
        }
    }
}

/*
 * Shows each goods category's cat_name in a list row and styles it by selection: the row whose
 * layout position equals the stored selection gets orange text and a yellow border, and every
 * other row gets gray. Callers set the selection with setSelectPosition, and rows pick it up the
 * next time they are bound.
 */
package com.evvotia.ecommerce.ui.order.statistics

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.GoodsClassifyData
import com.evvotia.ecommerce.R

class GoodsClassifyAdapter : BaseQuickAdapter<GoodsClassifyData, BaseViewHolder>(
    R.layout.adapter_goods_classify_item) {
    /**
     * -1 matches no layout position, so no row is highlighted until a selection is set.
     */
    private var selectPosition = -1
    override fun convert(helper: BaseViewHolder?, item: GoodsClassifyData?) {
        val tv = helper!!.getView(R.id.mTvGoodsClassify) as TextView
        tv.text = item?.cat_name
        // Both branches set the color and the background, because a recycled view would otherwise
        // keep the previous row's styling.
        if (selectPosition == helper.layoutPosition){
            tv.setTextColor(Color.parseColor("#F23F00"))
            tv.background = mContext.resources.getDrawable(R.drawable.bg_border_yellow_c_30)
        }else{
            tv.setTextColor(Color.parseColor("#333333"))
            tv.background = mContext.resources.getDrawable(R.drawable.bg_border_gray_30)
        }
    }

    fun setSelectPosition(position: Int){
        selectPosition = position
    }

}

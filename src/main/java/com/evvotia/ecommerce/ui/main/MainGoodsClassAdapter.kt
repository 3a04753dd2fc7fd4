/*
 * Binds goods categories into items that share the screen width equally, showing each category's
 * name and loading its icon from the item's link.
 */
package com.evvotia.ecommerce.ui.main

import android.content.Context
import android.view.WindowManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.WapGoodsType
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

/**
 * 首页商品分类
 */

class MainGoodsClassAdapter(layoutResId: Int) : BaseQuickAdapter<WapGoodsType, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder?, item: WapGoodsType?) {

        helper!!.setText(R.id.mTvClassName, item!!.categoryname)

        Util.displayImg(mContext, item.link, helper.getView(R.id.mIvClassIcon))

        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val width = wm.defaultDisplay.width
        val layoutParams = helper.itemView.layoutParams
        layoutParams.run {
            // Width is the display width divided by the item count, e.g. 1080 px over 5 categories
            // gives 216 px each, so all categories fit in one row.
            this.width = width / data.size // 改变控件的宽
        }
        helper.itemView.layoutParams = layoutParams
    }

}

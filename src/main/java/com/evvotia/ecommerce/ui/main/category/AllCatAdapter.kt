/*
 * Binds top-level categories into a selectable list, highlighting the row whose layout position
 * equals selectedPosition. The owner sets selectedPosition and must refresh the adapter itself,
 * because convert only reads the field while binding.
 */
package com.evvotia.ecommerce.ui.main.category

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.R

class AllCatAdapter : BaseQuickAdapter<Result,BaseViewHolder>(R.layout.adapter_shop_cat_item) {

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder?, item: Result?) {

        helper!!.setText(R.id.mTvCatName, item!!.cat_name)

        if (selectedPosition == helper.layoutPosition) {
            helper.setTextColor(R.id.mTvCatName,mContext.resources.getColor(R.color.menuColor))
            helper.itemView.setBackgroundColor(Color.WHITE)
            helper.setGone(R.id.mIvSelected,true)
        } else {
            helper.setGone(R.id.mIvSelected,false)
            helper.itemView.setBackgroundColor(Color.TRANSPARENT)
            helper.setTextColor(R.id.mTvCatName,mContext.resources.getColor(R.color.black))
        }
    }


}

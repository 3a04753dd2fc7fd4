/*
 * Lists shop categories and highlights one of them. The row whose layout position equals
 * selectedPosition gets the menu colour and a visible selection mark; every other row gets black
 * text and has the mark hidden.
 */
package com.evvotia.ecommerce.ui.shop.category

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.R

class ShopGoodsCatAdapter : BaseQuickAdapter<Result, BaseViewHolder>(R.layout.adapter_shop_cat_item) {
    /**
     * Defaults to the first row; changing this value does not redraw rows until they are bound
     * again.
     */
    var selectedPosition: Int = 0
    override fun convert(helper: BaseViewHolder?, item: Result?) {
        helper!!.setText(R.id.mTvCatName, item!!.cat_name)
        if (selectedPosition == helper.layoutPosition) {
            helper.setTextColor(R.id.mTvCatName, mContext.resources.getColor(R.color.menuColor))
            helper.setGone(R.id.mIvSelected, true)
        } else {
            helper.setGone(R.id.mIvSelected, false)
            helper.setTextColor(R.id.mTvCatName, mContext.resources.getColor(R.color.black))
        }
    }
}

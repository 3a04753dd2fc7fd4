/*
 * Shows Category names as rows. The row whose layout position equals selectedPosition gets orange
 * text and an enabled root view. Every other row gets dark grey text and a disabled root.
 */
package com.obveria.store.ui.goods

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Category
import com.obveria.store.R

class AddNewGoodsCateAdapter : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.adapter_goods_cate_by_add_item) {

    var selectedPosition = 0
        set(value) {
            field = value
            // Every row is rebound here because both the old and the new selected rows must change
            // colour and enabled state. Just storing the value would leave the old highlight on
            // screen.
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: Category?) {
        // Both arguments are force-unwrapped, so a null holder or item throws NullPointerException
        // instead of leaving a blank row.
        helper!!
            .setText(R.id.mTvName,item!!.name)
            .setTextColor(R.id.mTvName,Color.parseColor(if(selectedPosition==helper.layoutPosition){
                "#F23F00"
            }else{
                "#333333"
            }))
            .setEnabled(R.id.root,selectedPosition==helper.layoutPosition)
    }
}

/*
 * Lists categories by cat_name and gives each one a selected or unselected background image based
 * on its isCheck flag, so several categories can be picked at once.
 */
package com.evvotia.ecommerce.ui.sellerCenter.sellerQualification

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.sellerCenter.classifyQualification.ClassifyQualificationData
import com.evvotia.ecommerce.R

class OperateTypeAdapter :
    BaseQuickAdapter<ClassifyQualificationData, BaseViewHolder>(R.layout.operate_type_item) {
    override fun convert(helper: BaseViewHolder?, item: ClassifyQualificationData?) {
        val textView = helper!!.getView<TextView>(R.id.tvOperateItem)
        textView.text = item!!.cat_name
        // Taps arrive as child clicks; the caller must flip isCheck and refresh before the image
        // changes.
        helper.addOnClickListener(R.id.tvOperateItem)
        if (item.isCheck){
            textView.setBackgroundResource(R.mipmap.icon_vero_select)
        }else{
            textView.setBackgroundResource(R.mipmap.icon_vero_unselect)
        }
    }
}

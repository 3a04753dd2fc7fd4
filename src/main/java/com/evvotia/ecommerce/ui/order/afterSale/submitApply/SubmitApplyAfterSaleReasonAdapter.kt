/*
 * Lists after-sales reasons as radio buttons and checks only the row whose adapter position equals
 * position.
 */
package com.evvotia.ecommerce.ui.order.afterSale.submitApply

import android.widget.RadioButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.ecommerce.R

/**
 * describe：售后原因adapter
 *
 */
class SubmitApplyAfterSaleReasonAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_cancel_reason_item) {

    /**
     * This is the selected row, 0 by default so the first reason starts checked. Rows read it only
     * in convert, so a change needs a refresh.
     */
    var position = 0


    override fun convert(helper: BaseViewHolder?, item: String?) {
        val mRbReason = helper!!.getView<RadioButton>(R.id.mRbReason)

        mRbReason.apply {
            text = item
            isChecked = helper.adapterPosition == position
        }
        helper.addOnClickListener(R.id.mRbReason)

    }

}

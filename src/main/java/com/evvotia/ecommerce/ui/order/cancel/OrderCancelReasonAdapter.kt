/*
 * Lists cancel reasons as radio buttons labelled with each Value's text, and checks only the row
 * at position.
 */
package com.evvotia.ecommerce.ui.order.cancel

import android.widget.RadioButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Value
import com.evvotia.ecommerce.R

/**
 * describe：取消订单原因adapter
 *
 */
class OrderCancelReasonAdapter : BaseQuickAdapter<Value, BaseViewHolder>(R.layout.adapter_cancel_reason_item) {

    /**
     * This is the selected row, 0 by default; rows read it only while binding, so a change needs a
     * refresh. A null item throws on its text.
     */
    var position = 0


    override fun convert(helper: BaseViewHolder?, item: Value?) {
        val mRbReason = helper!!.getView<RadioButton>(R.id.mRbReason)

        mRbReason.apply {
            text = item!!.text
            isChecked = helper.adapterPosition == position
        }
        helper.addOnClickListener(R.id.mRbReason)

    }

}

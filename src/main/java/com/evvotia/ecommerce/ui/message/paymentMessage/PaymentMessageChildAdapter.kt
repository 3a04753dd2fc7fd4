/*
 * Binds one body line of a payment message as a "title: " label followed by its detail value.
 */
package com.evvotia.ecommerce.ui.message.paymentMessage

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.ContentBody
import com.evvotia.ecommerce.R

/**
 * ClassName: PaymentMessageChildAdapter
 */
class PaymentMessageChildAdapter : BaseQuickAdapter<ContentBody, BaseViewHolder>(R.layout.adapter_payment_message_child_item) {

    override fun convert(helper: BaseViewHolder?, item: ContentBody?) {
        helper!!.setText(R.id.mTvKey, "${item!!.title}: ")
                .setText(R.id.mTvValue, item.detail)
        // color holds hex digits without the leading #, which is added before parsing; a null or
        // empty color skips the call.
        if (!item.color.isNullOrEmpty()){
            helper.setTextColor(R.id.mTvValue,Color.parseColor("#${item.color}"))
        }

    }
}

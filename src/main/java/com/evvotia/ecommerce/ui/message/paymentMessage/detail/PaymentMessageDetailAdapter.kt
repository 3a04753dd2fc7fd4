/*
 * Binds each ContentBody as a title/detail row, tinting the detail text when the item names a
 * color.
 */
package com.evvotia.ecommerce.ui.message.paymentMessage.detail

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.ContentBody
import com.evvotia.ecommerce.R

class PaymentMessageDetailAdapter(data: MutableList<ContentBody>?) :
    BaseQuickAdapter<ContentBody, BaseViewHolder>(R.layout.adapter_payment_message_detail_item, data) {
    override fun convert(helper: BaseViewHolder?, item: ContentBody?) {
        helper!!.setText(R.id.mTvKey, item!!.title)
            .setText(R.id.mTvValue, item.detail)
        // color is stored without the '#', so "ff9a35" becomes "#ff9a35"; a value Color.parseColor
        // cannot read throws.
        if (!item.color.isNullOrEmpty()){
            helper.setTextColor(R.id.mTvValue, Color.parseColor("#${item.color}"))
        }
    }
}

/*
 * Binds each EctoolsTradePaybill to a payment-time row, picking the label from bill_type and
 * formatting payed_time.
 */
package com.evvotia.ecommerce.ui.order.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.EctoolsTradePaybill
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R

class OrderDetailsInfoAdapter :
        BaseQuickAdapter<EctoolsTradePaybill, BaseViewHolder>(R.layout.adapter_order_info_item) {

    override fun convert(helper: BaseViewHolder?, item: EctoolsTradePaybill?) {
        // Types 1, 2 and 3 label a payment, deposit payment or balance payment time; other values
        // set no label text.
        when (item!!.bill_type) {
            "1" -> helper!!.setText(R.id.mTvOrderInfoName, "支付时间：")
            "2" -> helper!!.setText(R.id.mTvOrderInfoName, "定金支付时间：")
            "3" -> helper!!.setText(R.id.mTvOrderInfoName, "尾款支付时间：")
        }
        // payed_time is in seconds and is multiplied by 1000L to milliseconds.
        helper!!.setText(R.id.mTvOrderTime, TimeUtils.getStringTime(item.payed_time*1000L))
    }

}

/*
 * Fills each list row with one warehouse log entry: the operator name, the log text and a
 * formatted timestamp.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.sellerCenter.SellerExWarehouseoBean
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R

class WarehouseMsgAdapter :
    BaseQuickAdapter<SellerExWarehouseoBean, BaseViewHolder>(R.layout.adapter_warehouse_msg_item) {
    override fun convert(helper: BaseViewHolder?, item: SellerExWarehouseoBean?) {
        // The !! operators throw NullPointerException if the adapter ever passes a null holder or
        // item.
        with(helper!!) {
            // log_time is parsed with toLong and multiplied by 1000 before formatting, so "1500"
            // becomes 1500000; a non-numeric value throws NumberFormatException.
            setText(R.id.mTvPersonal, item!!.op_name)
                .setText(R.id.mTvReason, item.log_text)
                .setText(
                    R.id.mTvDate, TimeUtils.getStringTime(
                        item.log_time
                            .toLong() * 1000
                    )
                )
        }

    }
}

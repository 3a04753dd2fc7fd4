/*
 * Binds each ReceiveRecord to a row of time, type and amount, showing the amount negated with two
 * decimals, such as 8.5 as "-8.50". Null fields fall back to empty text or 0.00.
 */
package com.obveria.store.ui.bill.debt

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.ReceiveRecord
import com.obveria.store.R

class ReceiveRecordAdapter :
    BaseQuickAdapter<ReceiveRecord, BaseViewHolder>(R.layout.adapter_receive_record) {

    override fun convert(helper: BaseViewHolder?, item: ReceiveRecord?) {
        helper!!.setText(R.id.mTvTime, item?.createDate ?: "")
            .setText(R.id.mTvType, item?.typeName ?: "")
            .setText(R.id.mTvMoney, String.format("-%.2f", item?.amount ?: 0.00))
    }

}

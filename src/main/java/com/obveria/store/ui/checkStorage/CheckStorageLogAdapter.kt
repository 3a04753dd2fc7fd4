/*
 * Binds each stock-check Record into a collapsible row showing the material, the stock before and
 * after the check, time, operator, remark and a status label. Whether the row is expanded is kept
 * on the Record as isExpanded, which both the bind and the arrow's click handler read.
 */
package com.obveria.store.ui.checkStorage

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Record
import com.obveria.store.R

/**
 * 库存盘点记录的adapter
 */
class CheckStorageLogAdapter : BaseQuickAdapter<Record, BaseViewHolder>(R.layout.adapter_check_log_item) {

    override fun convert(helper: BaseViewHolder?, item: Record?) {

        //小箭头
        helper!!.getView<View>(R.id.mIvSwitch).setOnClickListener {
            // A new listener is set on every bind, so it always toggles the Record currently bound
            // to this holder. Keeping the flag on the Record lets the state outlive view
            // recycling.
            item!!.isExpanded = !item.isExpanded

            // The same setGone calls also run on every bind, so a recycled row follows
            // isExpanded.
            helper.setGone(R.id.mLayoutCheckBefore, item.isExpanded)
                    .setGone(R.id.mLayoutCheckStatus, item.isExpanded)
                    .setGone(R.id.mLayoutRemark, item.isExpanded)
                    .setImageResource(R.id.mIvSwitch, if (item.isExpanded) R.mipmap.icon_o_arrow_up else R.mipmap.icon_o_arrow_down)
        }

        // Passing true to setGone shows the before-stock, status and remark sections, and the
        // arrow points up.
        helper.setGone(R.id.mLayoutCheckBefore, item!!.isExpanded)
                .setGone(R.id.mLayoutCheckStatus, item.isExpanded)
                .setGone(R.id.mLayoutRemark, item.isExpanded)
                .setImageResource(R.id.mIvSwitch, if (item.isExpanded) R.mipmap.icon_o_arrow_up else R.mipmap.icon_o_arrow_down)

        // Both stock values keep only the part of the unit after "/", so a unit of "box/pcs" with
        // qty 5 shows "5pcs". A null preQty shows as 0.
        helper.setText(R.id.mTvName, item!!.materialName)
                .setText(R.id.mTvAfterStock, item.qty.toString() + if (item.unit!!.contains("/")) item.unit!!.substring(item.unit!!.indexOf("/") + 1) else item.unit)
                .setText(R.id.mTvBeforeStock, (item.preQty ?: 0).toString() + if (item.unit!!.contains("/")) item.unit!!.substring(item.unit!!.indexOf("/") + 1) else item.unit)
                .setText(R.id.mTvTime, item.createDate)
                .setText(R.id.mTvCreator, "操作员：" + item.createName)
                .setText(R.id.mTvRemark, item.remarks)
                .setText(R.id.mTvStatus, when (item.type) {
                    // Type 0 and any unlisted code both show as normal, while 1, 2 and 9 map to
                    // surplus, shortage and other.
                    0 -> "正常"
                    1 -> "盘盈"
                    2 -> "盘亏"
                    9 -> "其他"
                    else -> "正常"
                })
    }


}

/*
 * Binds one goods line of a bill: it shows the material name, the cost price to two decimals per
 * unit, and a quantity summary with any bonus amount. The displayed unit is the text after the
 * first "/". For example, qty 10, category "B", freeQty 2 and unit "box/pcs" give unit "pcs", sum
 * 12 and text "12pcs(赠送2pcs)".
 */
package com.obveria.store.ui.inStorage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.BillItemDetailData
import com.obveria.store.R

class InStoreBillItemSpreadAdapter :
    BaseQuickAdapter<BillItemDetailData, BaseViewHolder>(R.layout.adapter_in_store_bill_spread_item) {
    override fun convert(helper: BaseViewHolder?, item: BillItemDetailData?) {
        // For "box/pcs" this keeps "pcs". A unit without "/" is used whole.
        val unit = when (item?.unit?.contains("/")!!) {
            true -> item?.unit?.substring(item?.unit?.indexOf("/")!! + 1)
            else -> item?.unit
        }
        helper?.setText(R.id.tvMaterialName, item?.materialName)
            ?.setText(
                R.id.tvCostPrice,
                "${String.format("%.2f", item?.costPrice?.toDouble())}元" +
                        unit?.takeIf { it.isNotEmpty() }?.run { "/$unit" }.orEmpty()
            )

        // The bonus is the wastage for category "A" items that have one, otherwise freeQty,
        // otherwise 0.
        val sum = (item?.qty ?: 0.0) +
                if ((item?.categoryCode) == "A" && item?.wastage != null) item.wastage
                else if ((item?.freeQty ?: null) != null) item?.freeQty ?: 0.0 else 0.0
        var addService = ""
        val addServiceNum = if ((item?.categoryCode) == "A" && item?.wastage != null) item.wastage
        else if ((item?.freeQty ?: null) != null) item?.freeQty ?: 0.0 else 0.0

        // The bonus suffix appears only for a positive amount, truncated to an integer.
        if (addServiceNum > 0.0) {
            addService = "(赠送${addServiceNum.toInt()}${unit})"
        }
        // Unit type 3 shows the total to two decimals. Every other type truncates it, so 12.7
        // shows as 12.
        helper?.setText(
            R.id.tvSum,
            "${if (item?.unitType == 3) String.format("%.2f", sum) else sum.toInt()}${unit}${addService}"
        )
    }
}

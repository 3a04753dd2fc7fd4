/*
 * Binds one good within a bill's goods list, showing its position label, name, total quantity with
 * unit and any free part, and its amount in yuan to two decimals.
 */
package com.obveria.store.ui.outStorage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.ItemBean
import com.obveria.store.R

class OutStoreBillItemSpreadAdapter :
    BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.adapter_out_store_biill_item_spread) {

    override fun convert(helper: BaseViewHolder?, item: ItemBean?) {
        // A unit like "kg/box" is shown as "box", the part after the first slash. A null unit
        // is left as it is.
        val unit = if (item?.unit?.contains("/") ?: false) {
            item?.unit?.substringAfter("/")
        } else {
            item?.unit
        }
        var qty = item?.qty ?: 0.0
        var mMTvGiveNum = ""

        val freeQtyx = if (item?.categoryCode ?: "" == "A") item?.wastage ?: 0.0 else item?.freeQty
            ?: 0.0
        // The free amount is counted in the total, so qty 10 with 2 free and unit "kg/box" shows
        // "12box(赠送2box)".
        qty += freeQtyx
        if (freeQtyx > 0) {
            mMTvGiveNum = "(赠送${freeQtyx.toInt()}${unit})"
        }
        helper?.setText(R.id.mTvMaterialNum, "商品${helper.adapterPosition + 1}:")
        helper?.setText(R.id.tvMaterialName, item?.materialName)
        // Only unitType 3 shows two decimals; other types drop the fraction, so 2.5 shows as 2.
        helper?.setText(R.id.tvSum, "${if (item?.unitType == 3) String.format("%.2f", qty) else qty.toInt()}$unit$mMTvGiveNum")
        helper?.setText(R.id.tvSumPrice, "${String.format("%.2f", item!!.amount)}元")
    }
}

/*
 * Binds each Goods to a summary row of name, unit price, quantity, total and an optional free
 * quantity, and isIn picks stock-in or stock-out labels.
 */
package com.obveria.store.ui.outStorage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Goods
import com.obveria.store.R

class CheckOutAdapter : BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.adapter_check_out_item) {

    var isIn = false

    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        item!!
        // Keeps the text after the first slash, so "box/pc" gives "pc", and a unit without a slash
        // is used whole.
        var unit = if (item.unit.contains("/")) item.unit.substring(item.unit.indexOf("/") + 1) else item.unit
        item.freeQty

        // The setGone flag means visible, so true shows the free-quantity row, and a free quantity
        // of 2.7 is shown as 2.
        if (item.freeQty > 0) {
            val freeQty = "${item.freeQty.toInt()}$unit"
            helper?.setGone(R.id.mLlFreeQty, true)
            helper?.setText(R.id.mTvFreeQty, freeQty)
        } else {
            helper?.setGone(R.id.mLlFreeQty, false)
        }

        // Quantity keeps two decimals only for unitType 3 and is truncated otherwise, while the
        // total uses the full qty.
        helper!!.setText(R.id.mTvName, "${item.name}")
                .setText(R.id.mTvPrice, "${String.format("%.2f", item.salePrice)}" + "元/" + unit)
                .setText(R.id.mTvNum, (if(item.unitType == 3) String.format("%.2f", item.qty) else String.format("%d", item.qty.toInt())) + unit)
                .setText(R.id.mTvTotalPrice, String.format("%.2f元", item.salePrice * item.qty))
                .setText(R.id.mTvNameStr, if (isIn) "您当前入库商品 " else "您当前出库商品 ")
                .setText(R.id.mTvPriceStr, "单价为  ")
                .setText(R.id.mTvNumStr, if (isIn) "购买数量为  " else "出库数量为  ")
                .setText(R.id.mTvTotalPriceStr, if (isIn) "入库总价为  " else "出库总价为  ")
    }
}

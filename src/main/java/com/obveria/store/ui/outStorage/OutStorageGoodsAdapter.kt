/*
 * Fills in each row of outbound items with the quantity, the unit price, the line amount and a
 * second quantity row whose meaning depends on the category code. Every unit shown keeps only the
 * text after the first slash. Quantities show two decimals when unitType is 3. For any other
 * unitType they are cut to whole numbers, so 2.5 becomes 2.
 */
package com.obveria.store.ui.outStorage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Item
import com.obveria.store.R

class OutStorageGoodsAdapter : BaseQuickAdapter<Item, BaseViewHolder>(R.layout.adapter_out_storage_goods_item) {
    override fun convert(helper: BaseViewHolder?, item: Item?) {
        // priceUnit keeps the text after the first slash, so "kg/bag" becomes "bag"; a unit
        // without a slash is used whole. The quantity texts below repeat this same split inline.
        val priceUnit = if (item?.unit!!.contains("/")) {
            item.unit!!.substring(item.unit!!.indexOf("/") + 1)
        } else {
            item.unit
        }
        // The row label counts from adapterPosition plus one, so the first row shows 1.
        helper!!.setText(R.id.mTvGoodsNumber, "商品${helper.adapterPosition + 1}")
            .setText(R.id.mTvGoodsName, item?.materialName)
            .setText(R.id.mTvOutNum, "${if (item.unitType == 3) String.format("%.2f", item.qty) else item.qty.toInt()}${if (item.unit!!.contains("/"))item.unit!!.substring(item.unit!!.indexOf("/") + 1) else item.unit}")
            .setText(R.id.mTvCustomerPrice, "${String.format("%.2f", item.salePrice)}元${if (priceUnit.isNullOrEmpty()) "" else "/$priceUnit" }")

        val aloneSumPrice = item.qty * item.salePrice
        val giveNum = item.qty * item.salePrice
        // The total shown comes from item.amount, not from qty multiplied by salePrice.
        helper.setText(R.id.mTvAloneSumPrice, "${String.format("%.2f", item.amount)}元")
        // Category "A" shows the wastage quantity and makes the added-service row visible. Every
        // other code shows the free quantity and hides that row.
        when(item.categoryCode){
            "A" -> {// category A shows the road wastage and the added service fee
                helper.setText(R.id.tvGiveOrWastage,"路耗数量")
                helper.setText(R.id.mTvGive, "${if (item.unitType == 3) String.format("%.2f", item.wastage.toDouble()) else item.wastage.toInt()}${if (item.unit!!.contains("/"))item.unit!!.substring(item.unit!!.indexOf("/") + 1) else item.unit}")
                helper.setGone(R.id.mllAddedService, true)
                // A null addedService prints only the currency sign.
                helper.setText(R.id.mTvAddedService,"${item.addedService?:""}元")
            }
            else -> {
                helper.setText(R.id.tvGiveOrWastage,"赠送数量")
                helper.setText(R.id.mTvGive, "${if (item.unitType == 3) String.format("%.2f", item.freeQty) else item.freeQty.toInt()}${if (item.unit!!.contains("/"))item.unit!!.substring(item.unit!!.indexOf("/") + 1) else item.unit}")
                helper.setGone(R.id.mllAddedService, false)
            }
        }


    }
}

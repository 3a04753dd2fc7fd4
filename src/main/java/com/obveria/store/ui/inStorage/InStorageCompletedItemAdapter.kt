/*
 * Binds one completed stock-in record to a list row: category, name, spec, quantities, unit price,
 * total price and a summed quantity. When unitType is 3, quantities show two decimals; otherwise
 * they are cut to whole numbers. Category code "A" turns the second quantity row into wastage and
 * shows the added-service row; any other code shows the free quantity and hides that row. Every
 * quantity ends with the unit text after the first "/".
 */
package com.obveria.store.ui.inStorage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.InStorageCompletedData
import com.obveria.store.R

class InStorageCompletedItemAdapter(layoutResId: Int, var unitType: Int) : BaseQuickAdapter<InStorageCompletedData, BaseViewHolder>(layoutResId) {
    /**
     * The base adapter calls this for each row. The item and its unit must be non-null, because
     * the !! calls throw otherwise.
     */
    override fun convert(helper: BaseViewHolder?, item: InStorageCompletedData?) {
        val unitComplete: String?
        val unit = item?.unit

        // Unit text after "/" (e.g. "box/kg" -> "kg"), used as the per-unit suffix
        unitComplete = if (!unit!!.contains("/")) {
            item?.unit
        } else {
            // Cuts only at the first "/", so "a/b/c" gives "b/c" and "kg/" gives an empty suffix.
            item?.unit!!.substring(item.unit!!.indexOf("/") + 1, item.unit!!.length)
        }

        helper?.setText(R.id.mTvGoodsCate, item?.categoryName)
        helper?.setText(R.id.mTvGoodsName, item?.name)
        helper?.setText(R.id.mTvGoodsSpec, item?.spec + item?.unit)
        helper?.setText(
                R.id.mTvInNum,
                (if (unitType == 3)
                    String.format("%.2f", item?.qty)
                else
                    item?.qty?.toInt()) .toString() + if (!item?.unit!!.contains("/")) {
                    item.unit
                } else {
                    item?.unit!!.substring(item.unit!!.indexOf("/") + 1, item.unit!!.length)
                }
        )
        helper?.setText(
                R.id.mTvInPrice,
                String.format("%.2f", item?.costPrice) + "元" + (if (unitComplete.isNullOrEmpty()) "" else "/$unitComplete")
        )
        helper?.setText(R.id.mTvInTotalPrice, String.format("%.2f", item?.totalPrice) + "元")
        // A null code becomes "", so it takes the normal-goods branch.
        val categoryCode = item?.categoryCode ?: ""
        if (categoryCode == "A") {
            // 损耗品
            helper?.setText(R.id.tvGiveOrWastage, "路耗数量")
            helper?.setText(
                R.id.mTvGive,
                (if (unitType == 3)
                     String.format("%.2f", item?.wastage)
                else
                    item?.wastage?.toInt()).toString() + if (!item?.unit!!.contains("/")) {
                    item.unit
                } else {
                    item?.unit!!.substring(item.unit!!.indexOf("/") + 1, item.unit!!.length)
                }
            )
            helper?.setGone(R.id.mllAddedService, true)
            // A null addedService shows just "元".
            helper?.setText(R.id.mTvAddedService, "${item?.addedService ?: ""}" + "元")
        } else {
            // 正常商品
            helper?.setText(R.id.tvGiveOrWastage, "赠送数量")
            helper?.setText(
                    R.id.mTvGive,
                    (if (unitType == 3)
                        String.format("%.2f", item?.freeQty)
                    else
                        item?.freeQty?.toInt()).toString() + if (!item?.unit!!.contains("/")) {
                        item.unit
                    } else {
                        item?.unit!!.substring(item.unit!!.indexOf("/") + 1, item.unit!!.length)
                    }
            )
            helper?.setGone(R.id.mllAddedService, false)
        }
        // Sums the raw doubles before formatting. With qty 10 and freeQty 2 the sum is 12, but 1.6
        // + 1.6 shows as "3" when unitType is not 3.
        var num = 0.0
        num += item?.qty!!
        if (categoryCode == "A")
            num += item?.wastage!!
        else
            num += item?.freeQty!!
        helper?.setText(
            R.id.mTvSum,
            (if (unitType == 3)
                String.format("%.2f", num)
            else
                num.toInt()).toString() + if (!item?.unit!!.contains("/")) {
                item.unit
            } else {
                item?.unit!!.substring(item.unit!!.indexOf("/") + 1, item.unit!!.length)
            }
        )
    }
}

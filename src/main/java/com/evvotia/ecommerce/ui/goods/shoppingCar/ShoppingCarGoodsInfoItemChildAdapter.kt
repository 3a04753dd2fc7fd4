/*
 * Renders one name-value row of a cart entry, choosing the value's color from the row name and
 * subValue, and can show an address line beneath the row.
 */
package com.evvotia.ecommerce.ui.goods.shoppingCar

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.CarGoodsChildData
import com.evvotia.ecommerce.R

class ShoppingCarGoodsInfoItemChildAdapter : BaseQuickAdapter<CarGoodsChildData, BaseViewHolder>(R.layout.adapter_car_goods_info_item_item) {
    var isMoney: Boolean = false

    override fun convert(helper: BaseViewHolder?, item: CarGoodsChildData?) {
        helper!!.setText(R.id.mTvInfoItemName, item!!.name)
        val mTvInfoItemValue = helper.getView<TextView>(R.id.mTvInfoItemValue)
        // Both branches set a color because recycled holders keep the previous row's color; names
        // containing "合计" use the price color.
        if (item.name.contains("合计")) {
            helper.setTextColor(R.id.mTvInfoItemValue, mContext.resources.getColor(R.color.colorPrice))
        } else {
            mTvInfoItemValue.setTextColor(Color.BLACK)
        }
        mTvInfoItemValue.text = item.value
        // Hides the address layout first, so a recycled holder that showed an address does not
        // keep it for this row.
        helper.setGone(R.id.mLayoutAddress, false)
        // subValue is either a color flag ("1"/"2") or an address to show
        if (item.subValue.isNotEmpty()) {
            // These flags are applied after the name check, so a "合计" row with subValue "2" still
            // ends up grey.
            if (item.subValue == "1") {
                mTvInfoItemValue.setTextColor(Color.BLACK)
            } else if (item.subValue == "2") {
                mTvInfoItemValue.setTextColor(Color.parseColor("#999999"))
            } else {
                // Any other non-empty subValue is shown as address text; the address layout is
                // hidden above for rows without one.
                helper.setGone(R.id.mLayoutAddress, true)
                helper.setText(R.id.mTvAddress, item.subValue)
            }
        }
    }
}

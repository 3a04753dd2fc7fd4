/*
 * Binds one farm row with its name and a selected or unselected icon chosen from the item's
 * isSelected flag. visible decides whether that icon is shown at all.
 */
package com.evvotia.ecommerce.ui.user.address

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.OrderAddressFarm
import com.evvotia.ecommerce.R

/**
 * 功能描述:地址筛选Farm-Adapter
 */
class SiftAddressFarmAdapter :
    BaseQuickAdapter<OrderAddressFarm, BaseViewHolder>(R.layout.adapter_sift_address_farm_item) {
    /**
     * Set false by SiftAddressAdapter when taps go to a listener, and applies to every row of this
     * adapter.
     */
    var visible = true
    override fun convert(helper: BaseViewHolder?, item: OrderAddressFarm?) {
        helper!!.setText(R.id.mTvFarm, item!!.name)

        helper.setGone(R.id.mIvSelected, visible)
        if (item.isSelected) {
            helper.setImageResource(R.id.mIvSelected, R.mipmap.icon_pay_way_selected)
        } else {
            helper.setImageResource(R.id.mIvSelected, R.mipmap.icon_pay_way_unselected)
        }
    }
}

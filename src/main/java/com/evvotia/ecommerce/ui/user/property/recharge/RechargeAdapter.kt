/*
 * Draws each deposit account row with its shop name and a selected or unselected icon. It picks
 * the icon by comparing the row's layout position with the position field, which the activity sets
 * on tap.
 */
package com.evvotia.ecommerce.ui.user.property.recharge

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.RechargeResult
import com.evvotia.ecommerce.R

class RechargeAdapter :
    BaseQuickAdapter<RechargeResult, BaseViewHolder>(R.layout.adapter_recharge_shop_item) {

    /**
     * Index of the highlighted row; it defaults to 0, so the first row shows as selected until
     * another one is tapped.
     */
    var position: Int = 0

    override fun convert(helper: BaseViewHolder?, item: RechargeResult?) {
        if (position == helper!!.layoutPosition) {
            helper.setImageResource(R.id.mIvSelected, R.mipmap.icon_pay_way_selected)
        } else helper.setImageResource(R.id.mIvSelected, R.mipmap.icon_pay_way_unselected)
        helper.setText(R.id.mTvShopName, item!!.shop_name)
    }
}

/*
 * Binds each SalePlan row: realStore rounded to a whole number, the plan's date, and a selected or
 * unselected icon from is_selected, which the activity toggles before notifying the adapter.
 */
package com.evvotia.ecommerce.ui.goods.detail.chooseDate

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.SalePlan
import com.evvotia.ecommerce.R

import kotlin.math.roundToInt

class ChooseDateAdapter : BaseQuickAdapter<SalePlan, BaseViewHolder>(R.layout.adapter_choose_date) {
    override fun convert(helper: BaseViewHolder?, item: SalePlan?) {
        helper!!.setText(R.id.mTvNum, (item!!.realStore.toDouble()).roundToInt().toString())
        helper.setText(R.id.mTvTime, item.date)
        helper.setImageResource(R.id.mIvSelected,
                if (item.is_selected) R.mipmap.icon_goods_selected else R.mipmap.icon_goods_unselected)
    }
}

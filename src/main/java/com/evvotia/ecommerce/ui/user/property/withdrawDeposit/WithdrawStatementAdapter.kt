/*
 * Fills one list row from a withdrawal record: its time, its amount with currency text, and a
 * label chosen from the status code.
 */
package com.evvotia.ecommerce.ui.user.property.withdrawDeposit

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R

class WithdrawStatementAdapter : BaseQuickAdapter<GoodsInfo, BaseViewHolder>(R.layout.adapter_withdraw_statement) {
    override fun convert(helper: BaseViewHolder?, item: GoodsInfo?) {
        // Uses modified_time when it is non-zero and create_time otherwise, scaled by 1000 before
        // formatting; e.g. modified_time 0 and create_time 1600 gives 1600000. Any status code not
        // listed gets the not-approved label.
        helper!!.setText(R.id.mTvTime, TimeUtils.getStringTime(if (item!!.modified_time == 0L) item!!.create_time * 1000 else item!!.modified_time * 1000)).setText(R.id.mTvMoney, "¥${item!!.amount}元")
            .setText(R.id.mTvStatus, when (item!!.status) {
                "VERIFIED" -> "审核通过"
                "TO_VERIFY" -> "待审核"
                "COMPELETE" -> "已到账"
                else -> {
                    "审核未通过"
                }
            })


    }
}

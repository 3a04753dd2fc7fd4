/*
 * Turns order action codes into buttons. Each row has a prominent and a secondary text view, and
 * convert shows and labels one of them from the code while hiding the other with setGone(..., false),
 * so a recycled row never keeps the previous code's choice.
 */
package com.evvotia.ecommerce.ui.order

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.ecommerce.R

class OrderActionsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_order_actions) {


    override fun convert(helper: BaseViewHolder?, item: String?) {
        // Codes for paying, paying the deposit or the rest, confirming receipt, reviewing and
        // reviewing a close use the prominent view; every other code falls to the secondary one.
        when (item) {
            ("pay"),("pay_deposit"),("pay_rest"),("confirm"),("appraise"),("check_close"), -> {
                helper!!.setGone(R.id.mTvUnimportant, false)
                        .setGone(R.id.mTvImportant, true)
                when(item){
                    ("pay"),-> helper.setText(R.id.mTvImportant, "去付款")
                    ("pay_deposit") -> helper.setText(R.id.mTvImportant, "去付定金")
                    ("pay_rest"),-> helper.setText(R.id.mTvImportant, "去付尾款")
                    ("confirm") -> helper.setText(R.id.mTvImportant, "确认收货")
                    ("check_close")-> helper.setText(R.id.mTvImportant, "审核订单关闭")
                    ("appraise") -> helper.setText(R.id.mTvImportant, "评价")
                }
            }
            else
             ->
            {
                // The secondary branch hides the prominent view first; "cancel" and "apply_cancel"
                // share the same cancel-order label.
                helper!!.setGone(R.id.mTvImportant, false)
                        .setGone(R.id.mTvUnimportant, true)
                when (item) {
                    ("cancel") -> helper.setText(R.id.mTvUnimportant, "取消订单")
                    ("delete") -> helper.setText(R.id.mTvUnimportant, "删除订单")
                    ("again_delivery") -> helper.setText(R.id.mTvUnimportant, "重新发货")
                    ("apply_cancel") -> helper.setText(R.id.mTvUnimportant, "取消订单")
                    ("check_cancel") -> helper.setText(R.id.mTvUnimportant, "审核取消订单")
                    ("log") -> helper.setText(R.id.mTvUnimportant, "修改记录")
                    ("edit") -> helper.setText(R.id.mTvUnimportant, "修改订单")
                    ("urge") -> helper.setText(R.id.mTvUnimportant, "提醒卖家发货")
                    ("rebuy") -> helper.setText(R.id.mTvUnimportant, "再次购买")
                    ("delivery") -> helper.setText(R.id.mTvUnimportant, "发货")
                    ("cancel_detail") -> helper.setText(R.id.mTvUnimportant, "取消详情")
                    ("aftersales") -> helper.setText(R.id.mTvUnimportant, "申请售后")
                    ("order_check") -> helper.setText(R.id.mTvUnimportant, "确认订单")
                    else -> helper.setGone(R.id.mTvUnimportant, false)
                }
            }
        }

    }
}

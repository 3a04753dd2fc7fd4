/*
 * Binds each after-sale goods entry to a list row. The item's status and is_evaluate choose the
 * status text, the message, and which of the two action views (mTvComment or mTvLook) is visible.
 * Progress drives a separate refund label. Only mTvComment is registered as a child click target,
 * so the host handles it through its item-child listener.
 */
package com.evvotia.ecommerce.ui.order.afterSale.disposing

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.AfterSale
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class DisposingAdapter :
    BaseQuickAdapter<GoodsInfo, BaseViewHolder>(R.layout.adapter_after_sale_disposing_item) {
    var afterSale: AfterSale? = null
    override fun convert(helper: BaseViewHolder, item: GoodsInfo) {
        helper.setText(R.id.mTvGoodsName, item.title)
        // Status "2" is the finished case. When is_evaluate is 0 (not yet evaluated), mTvComment
        // is shown and mTvLook is hidden; setGone's flag true means visible.
        if (item.status == "2") {
            helper.setText(R.id.mTvStatus, "待评价")
                .setText(R.id.mTvContent, "您的售后已处理完成")
            if (item.is_evaluate == 0) {
                helper.setGone(R.id.mTvComment, true)
                    .setGone(R.id.mTvLook, false)
            } else {
                // Already evaluated: the status text is overwritten and the two action views swap.
                helper.setText(R.id.mTvStatus, "已完成")
                    .setGone(R.id.mTvComment, false)
                    .setGone(R.id.mTvLook, true)
            }
        } else {
            helper.setText(R.id.mTvStatus, "处理中")
                .setText(R.id.mTvContent, "您的售后已申请成功，请您耐心等待...")
                .setGone(R.id.mTvComment, false)
                .setGone(R.id.mTvLook, true)

        }
        // Progress 8 and 7 each show the refund label with its own text, and any other value hides
        // it.
        if (item.progress == 8 || item.progress == 7) {
            helper.setGone(R.id.mTvProgressStatus, true)
            if (item.progress == 8) {
                helper.setText(R.id.mTvProgressStatus, "退款中")
            } else {
                helper.setText(R.id.mTvProgressStatus, "已退款")
            }
        } else {
            helper.setGone(R.id.mTvProgressStatus, false)
        }
        helper.setText(R.id.mTvId, item.aftersales_bn.toString())
            .addOnClickListener(R.id.mTvComment)
        Util.displayImg(mContext, item.sku!!.pic_path, helper.getView(R.id.mIvGoods))

    }
}

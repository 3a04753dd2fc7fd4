/*
 * Fills an after-sale message row from a Result: title, labelled service number, time, goods name,
 * quantity and picture, with the order-info view always hidden. With sendnum 2 the count reads
 * "×2" followed by unit. A null helper or item throws.
 */
package com.evvotia.ecommerce.ui.message.aftersalesMessage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.utils.Util

class AfterSalesMessageAdapter : BaseQuickAdapter<Result, BaseViewHolder>(R.layout.adapter_after_sale_message_item) {

    override fun convert(helper: BaseViewHolder?, item: Result?) {
        helper!!.setText(R.id.mTvTitle, item!!.content.title)
                .setText(R.id.mTvOrderId1, "服务单号：${item.content.aftersales_bn}")
                .setText(R.id.mTvTime, item.created_time_format)
                .setText(R.id.mTvGoodsName, item.content.oid.title)
                .setText(R.id.mTvGoodsCount, "×${item.content.oid.sendnum}${item.content.oid.unit}")
                .setGone(R.id.mTvOrderInfo,false)
        Util.displayImg(mContext, item.content.oid.pic_path, helper.getView(R.id.mIvGoods))
    }
}

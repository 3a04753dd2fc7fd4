/*
 * Binds one order message card: a nested goods list built with OrderMessageGoodsAdapter, the
 * title, the first order's tid, the creation time and an info block. The info block lists any
 * modifyList lines, followed by close details when trade_close_info is present. When nothing was
 * collected, it falls back to the ordering user's name and phone.
 */
package com.evvotia.ecommerce.ui.message.orderMessage

import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.ecommerce.R

class OrderMessageAdapter : BaseQuickAdapter<Result, BaseViewHolder>(R.layout.adapter_order_message_item) {
    override fun convert(helper: BaseViewHolder?, item: Result?) {
        val mRvGoods = helper!!.getView<RecyclerView>(R.id.mRvGoods)
        val goodsAdapter = OrderMessageGoodsAdapter()
        goodsAdapter.setNewData(item!!.systrade_order)
        mRvGoods.adapter = goodsAdapter
        mRvGoods.layoutManager = LinearLayoutManager(mContext)
        if (mRvGoods.itemDecorationCount == 0) {
            mRvGoods.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                    .color(Color.TRANSPARENT)
                    .size(20)
                    .build())
        }
        val orderInfo = ArrayList<String>()
        item.content.modifyList?.let {
            orderInfo.addAll(it)
        }
        item.trade_close_info?.let {
            // Status "0" leaves out the initiator line. For any other status, the line shows the
            // shop name, or nothing after the label when the name is missing.
            if (it.status != "0") {
                orderInfo.add("订单关闭发起方：${item.trade_close_info?.shop_info?.shop_name ?: ""}")
            }
            orderInfo.add("订单关闭原因：${it.close_reason_type_name}")
            orderInfo.add("退款金额：${String.format("%.2f", it.refunds_price.toDouble())}元")
            orderInfo.add("订单关闭进度：${it.status_name}")
        }
        helper.setText(R.id.mTvTitle, item.title)
                .setText(R.id.mTvOrderId, "订单编号：${item.systrade_order[0].tid}")
                .setText(R.id.mTvOrderInfo, if (orderInfo.isNotEmpty()) {
                    orderInfo.joinToString("\n")
                } else {
                    "下单人员：${item.sysuser_account.username} ${item.sysuser_account.cellphone}"
                })
                .setText(R.id.mTvTime, item.created_time_format)
    }

}

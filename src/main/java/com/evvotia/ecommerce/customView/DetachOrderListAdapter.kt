/*
 * Binds one order row per GoodsInfo. The row shows either a single product with its image and
 * name, or a nested list of all its products. A status header appears at the start of each run of
 * orders with the same status. Price and product count are shown too. The header decision compares
 * each item only with the item before it in data, so it comes out the same whatever order the rows
 * are bound in.
 */
package com.evvotia.ecommerce.customView

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.order.list.OrderPicAdapter
import com.evvotia.ecommerce.utils.Util

class DetachOrderListAdapter :
        BaseQuickAdapter<GoodsInfo, BaseViewHolder>(R.layout.adapter_detach_item) {

    /**
     * Status of the item just before the one being bound, in list order. A header shows only when
     * this value changes, so items grouped by status get one header per group.
     */
    private var status = ""

    override fun convert(helper: BaseViewHolder?, item: GoodsInfo?) {
        val mLayoutMultiGoods = helper!!.getView<LinearLayout>(R.id.mLayoutMultiGoods)
        val mLayoutSingleGoods = helper.getView<LinearLayout>(R.id.mLayoutSingleGoods)

        // Exactly one product uses the single layout; any other count, including zero, goes to the
        // nested list.
        if (item!!.goods_list.size == 1) {
            mLayoutMultiGoods.visibility = View.GONE
            mLayoutSingleGoods.visibility = View.VISIBLE
            Util.displayImg(
                    mContext,
                    item.goods_list[0].pic_path.toString(),
                    helper.getView(R.id.mIvGoods)
            )
            helper.getView<TextView>(R.id.mTvGoodsName).text = item.goods_list[0].title.toString()
        } else {
            mLayoutMultiGoods.visibility = View.VISIBLE
            mLayoutSingleGoods.visibility = View.GONE
            val mRvGoodsList = helper.getView<RecyclerView>(R.id.mRvGoodsList)
            // A new layout manager and OrderPicAdapter are attached on every bind, so a recycled
            // row never shows the products of another order.
            mRvGoodsList.layoutManager = LinearLayoutManager(mContext)
            val adapter = OrderPicAdapter()
            mRvGoodsList.adapter = adapter
            adapter.setNewData(item.goods_list)
        }

        // The header is hidden first because recycled rows may still show it from an earlier
        // order.
        helper.setGone(R.id.mTvStatus, false)
        val index = helper.layoutPosition
        // Position 0 compares with an empty string, so the first row always gets a header unless
        // its status is empty. For statuses [WAIT_BUYER_PAY, WAIT_BUYER_PAY, other], headers show
        // at positions 0 and 2.
        status = if (index > 0 && index - 1 < data.size) data[index - 1].status else ""
        if (item.status != status) {//订单状态不同
            helper.setGone(R.id.mTvStatus, true)
            if (item.status == "WAIT_BUYER_PAY") {
                helper.setText(R.id.mTvStatus, "以下订单可直接付款")
            } else {
                helper.setText(R.id.mTvStatus, "以下订单需等待审核")
            }
            status = item.status
        }

        // The amount is rounded to two decimals, so a payment of 12.5 displays as 12.50.
        helper.setText(R.id.mTvPrice, "¥${String.format("%.2f", item.payment.toDouble())}元")
        helper.setText(R.id.mTvTotalNum, "共${item.goods_list.size}款商品")
    }

}

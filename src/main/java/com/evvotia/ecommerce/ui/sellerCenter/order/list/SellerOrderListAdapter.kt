/*
 * Binds each seller order row from a GoodsInfo: a nested list of its goods, the total count,
 * status, receiver, warehouse state, a row of action buttons, the amount for the current pay
 * status and a selection icon. The actions come from getShowBtnList, which turns the ActionList
 * flags into string keys. A tap on an action is forwarded to onActionsClickListener with that key
 * and the row's layout position. The price view is written twice in convert, and the second write,
 * driven by pay_status, is the one that stays.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.list

import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.ActionList
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.order.OrderActionsAdapter
import com.evvotia.ecommerce.ui.order.list.OrderPicAdapter

class SellerOrderListAdapter : BaseQuickAdapter<GoodsInfo, BaseViewHolder>(R.layout.adapter_seller_order) {
    //是否是待付款或者未发货页面
    var isWaitPay: Boolean = false

    /**
     * Must be assigned before any action button is tapped, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onActionsClickListener: OnActionsClickListener

    override fun convert(helper: BaseViewHolder?, item: GoodsInfo?) {
        // Both holder and item are force-unwrapped, so a null from the base adapter throws a
        // NullPointerException here.
        val baseViewHolder = helper!!
        val mLayoutMultiGoods = baseViewHolder.getView<LinearLayout>(R.id.mLayoutMultiGoods)

        // A new layout manager and OrderPicAdapter are created on every bind, replacing whatever a
        // recycled holder had.
        val mRvGoodsList = baseViewHolder.getView<RecyclerView>(R.id.mRvGoodsList)
        mRvGoodsList.layoutManager = LinearLayoutManager(mContext)
        val goodsAdapter = OrderPicAdapter()
        goodsAdapter.isOrderList = true
        mRvGoodsList.adapter = goodsAdapter
        val goodsInfo = item!!
        goodsAdapter.setNewData(goodsInfo.goods_list)

        // 订单总额
        baseViewHolder.setText(
            R.id.mTvPrice,
            "¥" + String.format("%.2f", goodsInfo.payment.toDouble()) + "元"
        )
            .setText(R.id.mTvTotalNum, "共" + goodsInfo.goods_list.size + "件商品") //总件数
            .setText(R.id.mTvOrderStatus, goodsInfo.com_status_text) //订单状态
            .setText(R.id.mTvShopName, "收货人："+goodsInfo.receiver_name)
            .addOnClickListener(R.id.mRvActions)

        var showList: ArrayList<String> = ArrayList()

        val mRvActions = baseViewHolder.getView<RecyclerView>(R.id.mRvActions)
        val orderActionsAdapter = OrderActionsAdapter()
        //这个字段是自定义的 用来控制横向线性布局的reverse
        var reverse = true

        // 出库信息
        if (goodsInfo.trade_ex_warehouse == null) {
            baseViewHolder.setGone(R.id.mTvWarehouse, false)
        } else {
            // 未出库
            if (goodsInfo.trade_ex_warehouse?.waitStatus == "1") {
                baseViewHolder.setText(R.id.mTvWarehouse, "出库信息：出库中")
                    .setGone(R.id.mTvWarehouse, true)
            } else if (goodsInfo.trade_ex_warehouse?.finishedStatus == "1") {
                baseViewHolder.setText(R.id.mTvWarehouse, "出库信息：已出库")
                    .setGone(R.id.mTvWarehouse, true)
            } else if (goodsInfo.trade_ex_warehouse?.failsStatus == "1") {
                baseViewHolder.setText(R.id.mTvWarehouse, "出库信息：出库失败")
                    .setGone(R.id.mTvWarehouse, true)
            }else{
                baseViewHolder.setGone(R.id.mTvWarehouse, false)
            }
        }
        showList = getShowBtnList(goodsInfo.actions_list)
        // Up to four actions are reversed and laid out with reverseLayout, so they keep their list
        // order but hug the right edge. For example, [delivery, order_check, edit] reversed to
        // [edit, order_check, delivery] still reads delivery, order_check, edit from left to
        // right. Five or more are laid out plainly from the left.
        if (showList.size > 4) {
            reverse = false
        }
        orderActionsAdapter.setNewData(if (reverse) showList.reversed() else showList)

        mRvActions.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, reverse)
        mRvActions.adapter = orderActionsAdapter
        orderActionsAdapter.setOnItemClickListener { adapter, view, position ->
            Log.d("112233", "click")
            // The tapped position is mapped through the same reversed or plain list that was given
            // to the adapter. layoutPosition is read at click time, so it reflects the row's
            // current place.
            onActionsClickListener.onActionsClick(
                if (reverse) showList.reversed()[position] else showList[position],
                baseViewHolder.layoutPosition
            )
        }

        var payStatus = ""
        var payMoney = ""
        // Any pay_status other than the three named ones, null included, falls into the 待付款 branch
        // using payment; the deposit case shows book_money instead.
        when (goodsInfo.pay_status) {
            "WAIT_PAY_DEPOSIT" -> {
                payStatus = "待付定金："
                payMoney = goodsInfo.book_money
            }
            "PAID" -> {
                payStatus = "已付款："
                payMoney = goodsInfo.payment
            }
            "WAIT_PAY_REST" -> {
                payStatus = "待付尾款："
                // Remaining balance is payment minus payed_fee, for example 100.00 - 30.00 = 70.0.
                // This uses Double, which keeps cents precise enough for the %.2f format.
                payMoney = (goodsInfo.payment.toDouble() - goodsInfo.payed_fee.toDouble()).toString()
            }
            else -> {
                payStatus = "待付款："
                payMoney = goodsInfo.payment
            }
        }

        // 按支付状态显示金额
        baseViewHolder.setText(
            R.id.mTvPrice,
            "¥" + String.format("%.2f", payMoney.toDouble())
        )
            .setText(R.id.mTvPayName, payStatus)

        // Only the value 1 counts as selected; every other value shows the unselected icon.
        if (goodsInfo.is_selected == 1) {
            baseViewHolder.getView<ImageView>(R.id.mIvSelected).setImageResource(R.mipmap.icon_goods_selected)
        } else {
            baseViewHolder.getView<ImageView>(R.id.mIvSelected).setImageResource(R.mipmap.icon_goods_unselected)
        }

    }

    // 获取需要显示的按钮
    fun getShowBtnList(original: ActionList?): ArrayList<String> {
        var list: ArrayList<String> = ArrayList<String>()
        val canUseList : ArrayList<String> = ArrayList<String>()
        if (original != null) {
            if (original.edit == 1)
                list.add(0, "edit")
            if (original.cancel == 1)
                list.add(0, "cancel")
            if (original.apply_cancel == 1)
                list.add(0, "apply_cancel")
            if (original.delete == 1)
                list.add(0, "delete")
            if (original.cancel_detail == 1)
                list.add(0, "cancel_detail")
            if (original.order_check == 1)
                list.add(0, "order_check")
            if (original.check_cancel == 1)
                list.add(0, "check_cancel")
            if (original.delivery == 1)
                list.add(0, "delivery")
            if (original.again_delivery == 1)
                list.add(0, "again_delivery")
        }
        list.addAll(canUseList)
        return list
    }
}

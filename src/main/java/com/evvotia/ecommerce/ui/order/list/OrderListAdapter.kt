/*
 * Binds each order to a list row: its goods go into a nested OrderPicAdapter list, the shop logo
 * and name, status text, item count and selection icon are filled in, and a label plus amount is
 * chosen from pay_status. Action buttons come from getShowBtnList, which turns the ActionList
 * flags into string keys. convert puts those keys into a horizontal OrderActionsAdapter and
 * forwards each tap to onActionsClickListener with the key and the row's layout position. The
 * listener has to be assigned before any action button can be tapped.
 */
package com.evvotia.ecommerce.ui.order.list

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
import com.evvotia.ecommerce.utils.Util

class OrderListAdapter : BaseQuickAdapter<GoodsInfo, BaseViewHolder>(R.layout.adapter_order) {

    /**
     * Late-initialized, so a tap on an action before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onActionsClickListener: OnActionsClickListener

    var isWaitPay = false

    /**
     * Both helper and item are asserted non-null, and shop_id___extend_table is asserted non-null
     * below, so a null there throws instead of leaving the row blank.
     */
    override fun convert(helper: BaseViewHolder?, item: GoodsInfo?) {
        val multiGoodsLayout = helper!!.getView<LinearLayout>(R.id.mLayoutMultiGoods)
        val multiGoodsRv = helper.getView<RecyclerView>(R.id.mRvGoodsList)
        // A new layout manager and goods adapter are created on every bind, so a recycled row
        // never keeps the previous order's goods.
        multiGoodsRv.layoutManager = LinearLayoutManager(mContext)
        val goodsAdapter = OrderPicAdapter()
        goodsAdapter.isOrderList = true
        multiGoodsRv.adapter = goodsAdapter
        goodsAdapter.setNewData(item!!.goods_list)
        Util.displayImg(mContext, item.shop_id___extend_table!!.shop_logo?:"", helper.getView(R.id.mIvShopLogo))
        // mTvPrice is set again further down with the amount picked by pay_status, and that later
        // value is what stays visible.
        helper.setText(R.id.mTvPrice, "¥" + String.format("%.2f", item.payment.toDouble()) + "元")
                .setText(R.id.mTvTotalNum, "共" + item.goods_list.size + "件商品")
                .setText(R.id.mTvOrderStatus, item.com_status_text)
                .setText(R.id.mTvShopName, item.shop_id___extend_table!!.shop_name)
                .addOnClickListener(R.id.mRvActions)


        val actionsRv = helper.getView<RecyclerView>(R.id.mRvActions)
        val actionsAdapter = OrderActionsAdapter()
        // showlist is captured by the click lambda below, so a tap resolves against this row's own
        // keys even after the holder is rebound.
        val showlist=getShowBtnList(item.actions_list)
        // Short lists are laid out reversed; more than four actions keep their order
        val reverse = showlist.size <= 4
        actionsAdapter.setNewData(if (reverse) showlist.reversed() else showlist)

        // With reverseLayout the adapter's index 0 sits at the right edge. For example, showlist
        // ["delete","pay"] is given to the adapter as ["pay","delete"], so the row still reads
        // delete, pay from left to right, packed against the right side.
        actionsRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, reverse)
        actionsRv.adapter = actionsAdapter
        actionsAdapter.setOnItemClickListener { adapter, view, position ->
            Log.d("112233", "click")
            // The position is mapped back through the same reversed list the adapter holds, and
            // layoutPosition is read at click time, so it reflects the row's current place.
            onActionsClickListener.onActionsClick(if (reverse) showlist.reversed()[position] else showlist[position],helper.layoutPosition)
        }
        val payStatus: String
        val payMoney: String
        // Any pay_status other than the three listed falls to the generic unpaid label with the
        // full payment amount.
        when (item.pay_status) {
            "WAIT_PAY_DEPOSIT" -> {
                payStatus = "待付定金"
                payMoney = item.book_money
            }
            "WAIT_PAY_REST" -> {
                payStatus = "待付尾款"
                // Remaining balance, e.g. payment "100.00" minus payed_fee "30.00" gives "70.00";
                // decimal arithmetic keeps the cents exact for the two-decimal format below.
                payMoney = (item.payment.toBigDecimal() - item.payed_fee.toBigDecimal()).toPlainString()
            }
            "PAID" -> {
                payStatus = "已付款"
                payMoney = item.payment
            }
            else -> {
                payStatus = "待付款"
                payMoney = item.payment
            }
        }
        helper.setText(R.id.mTvPrice, "¥" + String.format("%.2f", payMoney.toDouble()) + "元")
                .setText(R.id.mTvPayName, payStatus)
        // Only the value 1 counts as selected; any other value shows the unselected icon.
        if (item.is_selected == 1) {
            helper.getView<ImageView>(R.id.mIvSelected).setImageResource(R.mipmap.icon_goods_selected)
        } else {
            helper.getView<ImageView>(R.id.mIvSelected).setImageResource(R.mipmap.icon_goods_unselected)
        }

    }

    /**
     * Each flag equal to 1 inserts its key at index 0, so inside each group the keys end up in
     * reverse check order. For example, cancel, confirm, delete and pay set to 1 give list
     * [delete, cancel] and leftlist [pay, confirm], and the result is [delete, cancel, pay,
     * confirm]. A null ActionList gives an empty list.
     */
    fun getShowBtnList(original:ActionList?):java.util.ArrayList<String>{
        val list=java.util.ArrayList<String>()
        var leftlist=java.util.ArrayList<String>()
        if (original != null) {
            if (original.log==1){
                list.add(0,"log")
            }
            if (original.edit==1){
                list.add(0,"edit")
            }
            if (original.cancel==1){
                list.add(0,"cancel")
            }
            if (original.apply_cancel==1){
                list.add(0,"apply_cancel")
            }
            if (original.confirm==1){
                leftlist.add(0,"confirm")
            }
            if (original.delete==1){
                list.add(0,"delete")
            }
            if (original.appraise==1){
                leftlist.add(0,"appraise")
            }
            if (original.pay==1){
                leftlist.add(0,"pay")
            }
            if (original.pay_rest==1){
                leftlist.add(0,"pay_rest")
            }
            if (original.pay_deposit==1){
                leftlist.add(0,"pay_deposit")
            }
            if (original.rebuy==1){
                list.add(0,"rebuy")
            }
            if (original.urge==1){
                list.add(0,"urge")
            }
            if (original.cancel_detail==1){
                list.add(0,"cancel_detail")
            }
        }
        // Keys from leftlist (confirm, appraise and the pay variants) always come last, so in the
        // reversed short layout they sit at the right end.
        list.addAll(leftlist)
        return list
    }
}

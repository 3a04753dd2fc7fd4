/*
 * Binds Delivery rows for the deposit list and, in pending-deduction mode, lets the user toggle
 * rows into a list of selected layout positions that the hosting screen reads when deducting.
 * Changing isDeduct redraws every row, switching between the selection icon and the status label.
 * Tapping a row either toggles its selection or opens a detail screen. Every launch passes through
 * a shared flag that drops further taps for 500 ms, and the target screen depends on the item's
 * autoFlag.
 */
package com.obveria.store.ui.bill.depositDetail

import android.content.Intent
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Delivery
import com.obveria.store.R
import com.obveria.store.ui.bill.detail.ChickenOrderDetailsActivity
import com.obveria.store.ui.outStorage.OutStorageCompletedActivity
import com.obveria.store.util.Util
import java.util.Timer
import java.util.TimerTask

class DepositAdapter : BaseQuickAdapter<Delivery, BaseViewHolder>(R.layout.adapter_order_item) {
    // 余额
    var deposit = 0.00
    //防止多次点击事件现象
    var isAwait = false
    //已选中的位置
    val selectedPositionList = ArrayList<Int>()
    //是否是待冲抵
    var isDeduct = true
        set(value) {
            field = value
            // Rebinding every row makes the icon and label switch show at once.
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: Delivery?) {
        helper!!.setText(R.id.mTvOrderId, "出库单号:   ${item!!.code}")
            .setText(R.id.mTvGoodsName, "商品:   ${item.materialName}")
            .setText(R.id.mTvMoney, "剩余欠款:   ${Util.moneyFormat(item.unpaidAmount)}")
            .setText(R.id.mTvTime, item.deliveryDate)
            .setGone(R.id.mIvIsSelected, isDeduct)
            .setImageResource(
                R.id.mIvIsSelected,
                if (selectedPositionList.contains(helper.layoutPosition))
                    R.mipmap.icon_selected
                else R.mipmap.icon_single_unselected
            )
        // In pending mode the label is always hidden; otherwise it shows only for items whose
        // status is "2".
        if (isDeduct) helper.setGone(R.id.mTvDeduct, false)
        else helper.setGone(R.id.mTvDeduct, item.status == "2")

        helper.getView<TextView>(R.id.mTvGoDetails).setOnClickListener {
            startActivity(item)
        }

        helper.itemView.setOnClickListener {
            if (isDeduct) {
                // The list holds layout positions, not ids; the activity clears it whenever it
                // swaps the data and maps positions back to items when deducting.
                if (selectedPositionList.contains(helper.layoutPosition)) {
                    selectedPositionList.remove(helper.layoutPosition)
                } else selectedPositionList.add(helper.layoutPosition)
                // A full refresh repaints the toggled row's icon through convert.
                notifyDataSetChanged()
            } else {
                startActivity(item)
            }
        }
    }

    private fun startActivity(item: Delivery) {
        // Both the detail link and the row tap go through this flag, so a double tap launches one
        // screen.
        if (!isAwait) {
            isAwait = !isAwait
            val intent = Intent()
            // autoFlag 1 opens the chicken order screen with only id and deposit; any other value
            // opens the completed outbound screen with the whole item and its status.
            if (item.autoFlag == 1) {
                intent.setClass(mContext, ChickenOrderDetailsActivity::class.java)
                intent.putExtra("id", item.id)
                intent.putExtra("deposit", deposit)
            } else {
                intent.setClass(mContext, OutStorageCompletedActivity::class.java)
                intent.putExtra("id", item.id)
                intent.putExtra("item", item)
                intent.putExtra("deposit", deposit)
                intent.putExtra("status", item.status)
            }
            mContext.startActivity(intent)
            // The flag is reset on a Timer thread after 500 ms, so taps in that window are
            // ignored.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    isAwait = !isAwait
                    timer.cancel()
                }
            }, 500)
        }
    }
}

/*
 * Renders letter-grouped sections, each with a nested vertical list of farms shown by
 * SiftAddressFarmAdapter. With no listener, tapping a farm flips its isSelected flag in the
 * OrderAddress data and redraws that row, so the selection lives in the data itself. With a
 * listener, taps are forwarded as the tapped OrderAddressFarm and the selection icon is hidden.
 */
package com.evvotia.ecommerce.ui.user.address

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.OrderAddress
import com.evvotia.common.beans.ecommerce.OrderAddressFarm
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.ecommerce.R

/**
 * 功能描述:地址筛选Farm
 */
class SiftAddressAdapter : BaseQuickAdapter<OrderAddress, BaseViewHolder> {

    /**
     * Null switches farm taps to in-place selection toggling instead of forwarding.
     */
    private val listener: onItemClickListener?

    interface onItemClickListener {
        fun onItemClick(farm: OrderAddressFarm)
    }

    constructor(listener: onItemClickListener?) : super(R.layout.adapter_screen_address_item) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder?, item: OrderAddress?) {

        helper!!.setText(R.id.mTvLetter, item!!.letter)

        val rvFarm = helper.getView<RecyclerView>(R.id.mRvFarm)
        // A fresh farm adapter is attached on every bind, so a recycled row never keeps the
        // previous section's farms or click handler.
        val farmAdapter = SiftAddressFarmAdapter()
        rvFarm.adapter = farmAdapter
        // The nested RecyclerView survives recycling, so the divider is added only on the first
        // bind to avoid stacking.
        if (rvFarm.itemDecorationCount == 0) {
            rvFarm.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(mContext)
                    .size(1)
                    .build()
            )
        }
        rvFarm.layoutManager = LinearLayoutManager(mContext)

        farmAdapter.setNewData(item.farms)

        if (listener == null) {
            farmAdapter.setOnItemClickListener { adapter, view, position ->
                item.farms[position].isSelected = !item.farms[position].isSelected
                // Only the tapped row is redrawn, and every farm keeps its own flag, so several
                // farms can be selected at once.
                adapter.notifyItemChanged(position)
            }
        } else {
            farmAdapter.setOnItemClickListener { adapter, view, position ->
                val orderAddressFarm = item.farms[position]
                listener.onItemClick(orderAddressFarm)
            }

            // 不显示选中图标
            farmAdapter.visible = false
        }
    }
}

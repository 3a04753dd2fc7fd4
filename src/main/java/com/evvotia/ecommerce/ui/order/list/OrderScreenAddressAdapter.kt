/*
 * Shows order addresses grouped under a letter heading, and each group holds its own nested list
 * of farms. Every bind builds a new OrderScreenAddressFarmAdapter and linear layout for that
 * group's farms. A tap on a farm is passed out as that OrderAddressFarm through
 * onItemClickListener.
 */
package com.evvotia.ecommerce.ui.order.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.OrderAddress
import com.evvotia.common.beans.ecommerce.OrderAddressFarm
import com.evvotia.ecommerce.R

class OrderScreenAddressAdapter : BaseQuickAdapter<OrderAddress, BaseViewHolder>(R.layout.adapter_screen_address_item) {

    var onItemClickListener: OnItemClickListener? = null
    var searchStr: String = ""

    override fun convert(helper: BaseViewHolder?, item: OrderAddress?) {
        helper!!.setText(R.id.mTvLetter, item!!.letter)
        val mRvFarm = helper.getView<RecyclerView>(R.id.mRvFarm)
        val adapter = OrderScreenAddressFarmAdapter()
        mRvFarm.adapter = adapter
        mRvFarm.layoutManager = LinearLayoutManager(mContext)
        adapter.setNewData(item.farms)
        // The index i is the tapped row in the nested list. It picks the farm from the same
        // item.farms list that was given to setNewData.
        adapter.setOnItemClickListener { adapter, view, i ->
            if (onItemClickListener != null) {
                onItemClickListener?.onItemClick(item.farms[i])
            }
        }

    }

    interface OnItemClickListener {
        fun onItemClick(orderAddressFarm: OrderAddressFarm)
    }

}

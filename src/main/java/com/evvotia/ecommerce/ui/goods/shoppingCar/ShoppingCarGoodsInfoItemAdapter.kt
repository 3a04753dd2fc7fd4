/*
 * Binds each cart goods entry as a titled block that holds its own nested list of name-value rows,
 * and turns a tap on any of those rows into an event-bus message identifying the entry.
 */
package com.evvotia.ecommerce.ui.goods.shoppingCar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.CarGoodsData
import com.evvotia.ecommerce.R
import org.simple.eventbus.EventBus

class ShoppingCarGoodsInfoItemAdapter(val position: Int) : BaseQuickAdapter<CarGoodsData, BaseViewHolder>(R.layout.adapter_car_goods_info_item) {

    override fun convert(helper: BaseViewHolder?, item: CarGoodsData?) {
        val mRvInfoItem = helper!!.getView<RecyclerView>(R.id.mRvInfoItem)
        val infoAdapter = ShoppingCarGoodsInfoItemChildAdapter()
        mRvInfoItem.adapter = infoAdapter
        mRvInfoItem.layoutManager = LinearLayoutManager(mContext)
        helper.setText(R.id.mTvInfoTitle, item!!.title)
        infoAdapter.setNewData(item.data)
        infoAdapter.isMoney = item.title == "金额"
        helper.setNestView(R.id.mRvInfoItem)
        // Every row of one entry posts the same text: for example, parentIndex 2 and grandIndex 0
        // give "2,0" under the tag "goodsClickEvent", and the tapped row's own position is not
        // sent.
        infoAdapter.setOnItemClickListener { adapter, view, position ->
            EventBus.getDefault().post(("${item.parentIndex},${item.grandIndex}"), "goodsClickEvent")
        }
    }
}

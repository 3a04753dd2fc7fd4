/*
 * Binds one goods parameter group: its key fills the name view, and its value list fills a nested
 * vertical list run by GoodsChildParamsAdapter.
 */
package com.evvotia.ecommerce.ui.goods.detail.param

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Param
import com.evvotia.ecommerce.R

class GoodsParamsAdapter : BaseQuickAdapter<Param, BaseViewHolder>(R.layout.adapter_goods_params_item) {
    override fun convert(helper: BaseViewHolder?, item: Param?) {
        helper!!.setText(R.id.mTvName, item!!.key)

        // A fresh layout manager and child adapter are set on every bind, so a recycled row never
        // keeps the previous group's values.
        with(helper.getView<RecyclerView>(R.id.mRvChildParams)) {
            layoutManager = LinearLayoutManager(mContext)
            adapter = GoodsChildParamsAdapter().also {
                it.setNewData(item.value)
            }
        }
    }
}

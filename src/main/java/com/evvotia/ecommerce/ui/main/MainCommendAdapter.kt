/*
 * Renders each recommended section as a title above a two-column nested grid of hot-selling goods.
 * Every bind builds a fresh MainHotSellingGoodsAdapter, wires its item click, attaches it to the
 * row's RecyclerView and only then feeds it the section's list.
 */
package com.evvotia.ecommerce.ui.main

import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.WapAdItem
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.utils.Util

/**
 * 首页推荐商品
 */

class MainCommendAdapter : BaseQuickAdapter<WapAdItem, BaseViewHolder>(R.layout.adapter_commend_goods) {

    override fun convert(helper: BaseViewHolder?, item: WapAdItem?) {

        // A new inner adapter per bind keeps the click handler tied to this row's item.
        val mHotSellingGoodsAdapter = MainHotSellingGoodsAdapter()
        mHotSellingGoodsAdapter.run {
            setOnItemClickListener { _, _, position ->
                if (Util.isLogin()) {
                    this@MainCommendAdapter.mContext.startActivity(Intent(this@MainCommendAdapter.mContext, GoodsDetailsActivity::class.java).apply {
                        putExtra("id", item!!.list[position].item_id)
                    })
                } else {
                    Util.goLogin("goods:${item!!.list[position].item_id}")
                }

            }
        }


        //设置热卖商品的适配器
        helper!!.getView<RecyclerView>(R.id.mRvHotSellingGoods).run {
            adapter = mHotSellingGoodsAdapter
            layoutManager = GridLayoutManager(mContext, 2)
            // Turning off nested scrolling lets the outer list handle scrolling instead of the
            // grid.
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }

        mHotSellingGoodsAdapter.setNewData(item!!.list)

        //设置推荐商品的标题
        helper.setText(R.id.mTvCommendTitle, item.name)

    }

}

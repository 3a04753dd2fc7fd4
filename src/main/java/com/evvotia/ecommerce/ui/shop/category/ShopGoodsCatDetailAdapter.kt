/*
 * Lists category sections, each showing its name and a nested two-column grid of that category's
 * goods. Tapping a good opens the detail screen with its item_id. A category whose item_list is
 * null or empty has its whole row hidden.
 */
package com.evvotia.ecommerce.ui.shop.category

import android.content.Intent

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Cat
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.goods.list.GoodsListGridAdapter

class ShopGoodsCatDetailAdapter :
    BaseQuickAdapter<Cat, BaseViewHolder>(R.layout.adapter_shop_cat_detail_item) {

    override fun convert(helper: BaseViewHolder?, item: Cat?) {
        if (item!!.item_list.isNullOrEmpty()) {
            helper!!.setGone(R.id.mRoot, false)
        } else {
            helper!!.setGone(R.id.mRoot, true)
            helper.setText(R.id.mTvCatName, item.cat_name)
            val mRecyclerView = helper.getView<RecyclerView>(R.id.mRvGoods)
            // A new layout manager and grid adapter are built on every bind, so a recycled row
            // never keeps the previous category's goods.
            mRecyclerView.layoutManager = GridLayoutManager(mContext, 2)
            val adapter = GoodsListGridAdapter()
            adapter.setNewData(item.item_list)
            mRecyclerView.adapter = adapter
            adapter.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                // The position indexes the item_list of the category bound here, which is the same
                // list given to setNewData.
                intent.putExtra("id", item.item_list[position].item_id)
                mContext.startActivity(intent)
            }
        }
    }

}

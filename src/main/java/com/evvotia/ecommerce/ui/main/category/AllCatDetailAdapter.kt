/*
 * Binds second-level categories as titled cards, each holding a two-column grid of its lv3
 * children served by a new AllCateGridAdapter on every bind. Cards with more than four children
 * show four until mTvMore flips the item's isExpanded flag and rebinds that row. Tapping a cell
 * opens GoodsListActivity for that child's cat_id.
 */
package com.evvotia.ecommerce.ui.main.category

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Cat
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.ui.goods.list.GoodsListActivity

class AllCatDetailAdapter: BaseQuickAdapter<Cat,BaseViewHolder>(R.layout.adapter_shop_cat_detail_item) {
    override fun convert(helper: BaseViewHolder?, item: Cat?) {
        helper!!.setGone(R.id.mRoot,true)
        helper.setText(R.id.mTvCatName,item!!.cat_name)

        val mRvGoods: RecyclerView = helper.getView(R.id.mRvGoods)
        mRvGoods.layoutManager = GridLayoutManager(mContext,2)
        val mGoodsListAdapter = AllCateGridAdapter()

        val mTvMore:TextView = helper.getView(R.id.mTvMore)

        val data = item.lv3
        // With no children the toggle is hidden, no toggle listener is set, and the grid adapter
        // stays empty.
        if (data.isNullOrEmpty()){
            mTvMore.visibility = View.GONE
        }else{
            // Example: with 6 children, the collapsed card shows subList(0,4), which is cells 0 to
            // 3, and the expanded card shows all 6.
            if (data.size > 4) {
                mTvMore.visibility = View.VISIBLE

                if (item.isExpanded){
                    mTvMore.text = "收起"
                    mGoodsListAdapter.setNewData(data)
                }else {
                    mTvMore.text = "更多"
                    val data_ = data.subList(0,4)
                    mGoodsListAdapter.setNewData(data_)
                }

            }else {
                mTvMore.visibility = View.GONE
                mGoodsListAdapter.setNewData(data)
            }


            mTvMore.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    item.isExpanded = !item.isExpanded
                    // Expansion state lives on the Cat item, so rebinding this row picks it up and
                    // it is kept when the row scrolls away and back.
                    notifyItemChanged(helper.layoutPosition)
                }
            })
        }

        mRvGoods.adapter = mGoodsListAdapter

        mGoodsListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val intent = Intent(mContext, GoodsListActivity::class.java)
                intent.putExtra("is_class",true)
                // Indexes the full lv3 list. In collapsed mode the shown cells are its first four,
                // so positions still line up.
                intent.putExtra("cat_id",item.lv3[position].cat_id)
                intent.putExtra("cat_name",item.cat_name)
                mContext.startActivity(intent)
            }
        })

    }


}

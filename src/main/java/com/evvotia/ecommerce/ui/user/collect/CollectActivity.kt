/*
 * Shows the user's collected goods in a paged, pull-to-refresh list and lets them select items in
 * an edit mode and delete them. The paging state is held in page and collectListData, and the
 * adapter displays collectListData directly. CollectPresenter fetches each page and calls back
 * setCollectListData, and it calls deleteCollect once the server accepts a delete. selectedGoods
 * follows the items whose is_selected flag is set. The select-all icon's state is held in
 * mLayoutSelectAll.tag, where true means all loaded items are selected and null means otherwise.
 */
package com.evvotia.ecommerce.ui.user.collect

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvotia.common.beans.ecommerce.ItemCollect
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity

import kotlinx.android.synthetic.main.activity_collect.*

class CollectActivity : BaseActivity(), CollectContract.View {

    // Backing list passed to the adapter in setNewData; clearing or appending here changes what
    // the list shows once the adapter is notified.
    private val collectListData = ArrayList<ItemCollect>()
    private val adapter = CollectAdapter()
    // Number of the last page requested; it starts at 1 and goes back to 1 on refresh.
    private var page = 1

    private val presenter = CollectPresenter(this)
    // Items picked for deletion; the click handlers keep it in step with each item's is_selected
    // flag, and it is emptied after a delete.
    private val selectedGoods = ArrayList<ItemCollect>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect)

        setCenterTitleToolbar(mToolbar, "收藏", true)
        setRightText(toolbarRightText, "编辑")
        // Toggles edit mode. Entering it shows the delete bar and rebuilds selectedGoods from the
        // items' is_selected flags, which it leaves as they were.
        toolbarRightText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                adapter.isEdit = !adapter.isEdit
                if (adapter.isEdit){
                    mLayoutDelete.visibility = View.VISIBLE
                    toolbarRightText.text = "完成"
                    selectedGoods.clear()
                    selectedGoods.addAll(collectListData.filter { it.is_selected })
                }else{
                    mLayoutDelete.visibility = View.GONE
                    toolbarRightText.text = "编辑"
                }
            }

        })
        mRvCollect.layoutManager = LinearLayoutManager(this)
        adapter.setNewData(collectListData)
        mRvCollect.adapter = adapter
        // page is incremented before the request, so after page 1 loads, the first scroll to the
        // end asks for page 2.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { presenter.getCollectList(++page) }, mRvCollect)
        presenter.getCollectList(page)
        mRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The list is cleared before the request, so setCollectListData's size check
                // compares the total against an empty list and page 1 is appended again.
                collectListData.clear()
                adapter.notifyDataSetChanged()
                selectedGoods.clear()
                mLayoutSelectAll.tag = null
                mIvSelected.setImageResource(R.mipmap.icon_goods_unselected)
                page = 1
                presenter.getCollectList(page)
            }
        })
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                when (view.id) {
                    // Per-row select icon: selectedGoods is updated from the flag's old value, and
                    // then the flag is flipped.
                    R.id.mIvSelected -> {
                        val item = collectListData.get(position)
                        if (item.is_selected) {
                            selectedGoods.remove(item)
                        } else {
                            selectedGoods.add(item)
                        }
                        item.is_selected = !item.is_selected
                        // If every loaded item is now selected, the select-all icon turns on and
                        // its tag becomes true; a single unselected item turns it off.
                        val collect = collectListData.asSequence().map {
                            it.is_selected
                        }.toList()
                        if(!collect.contains(false)){
                            mLayoutSelectAll.tag = true
                            mIvSelected.setImageResource(R.mipmap.icon_goods_selected)
                        }else{
                            mLayoutSelectAll.tag = null
                            mIvSelected.setImageResource(R.mipmap.icon_goods_unselected)
                        }
                        adapter.notifyDataSetChanged()
                    }
                    R.id.mTvGoBuy -> {
                        val intent = Intent(this@CollectActivity, GoodsDetailsActivity::class.java)
                        intent.putExtra("id", collectListData.get(position).item_id)
                        startActivity(intent)
                    }
                }
            }
        })

        // Select-all icon: a null tag means not every item is selected, so this selects all loaded
        // items; otherwise it clears every flag. selectedGoods is rebuilt from scratch either way
        // and ends empty when deselecting.
        mIvSelected.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedGoods.clear()
                if (mLayoutSelectAll.tag == null) {
                    for (item in collectListData) {
                        item.is_selected = true
                    }
                    selectedGoods.addAll(collectListData)
                    mLayoutSelectAll.tag = true
                    mIvSelected.setImageResource(R.mipmap.icon_goods_selected)
                } else {
                    mLayoutSelectAll.tag = null
                    for (item in collectListData) {
                        item.is_selected = false
                    }
                    mIvSelected.setImageResource(R.mipmap.icon_goods_unselected)
                }
                adapter.notifyDataSetChanged()
            }
        })

        mTvDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A delete needs at least one selected item; with none, only a toast is shown.
                if (selectedGoods.isEmpty()) {
                    Toast.makeText(this@CollectActivity, "请选择一个收藏的商品", Toast.LENGTH_SHORT).show()
                    return
                }
                // Each id is followed by a comma, so ids 12 and 15 give "12,15,", and that string
                // is sent to the presenter.
                var s = ""
                for (item in selectedGoods) {
                    s += "${item.item_id},"
                }
                s = s.substring(0, s.length)
                presenter.deleteCollect(s)
            }
        })
    }

    override fun setCollectListData(d: List<ItemCollect>, count: Int) {
        // count is the server's total. If the list already holds that many items or more, the page
        // is not appended and load-more ends; otherwise the page is added and more can load. For
        // example, with count 25 and 20 items loaded, the next page is appended, and the call
        // after that, with 25 loaded, ends paging.
        if (collectListData.size >= count) {
            adapter.loadMoreEnd()
        } else {
            collectListData.addAll(d)
            adapter.loadMoreComplete()
        }
        mRefreshLayout.isRefreshing = false
        adapter.notifyDataSetChanged()
    }

    override fun loadFail() {
        mRefreshLayout.isRefreshing = false
        if (page > 1) {
            page--
            adapter.loadMoreFail()
        }
    }

    // Runs after the server accepts the delete. It removes the selected items locally, reloads
    // from page 1, then leaves edit mode. Flipping isEdit turns edit mode off because the delete
    // button is only visible while editing.
    override fun deleteCollect() {
        showMsg("删除成功")
        collectListData.removeAll(selectedGoods)
        collectListData.clear()
        page = 1
        adapter.notifyDataSetChanged()
        selectedGoods.clear()
        presenter.getCollectList(page)
        adapter.isEdit = !adapter.isEdit
        mLayoutDelete.visibility = View.GONE
        toolbarRightText.text = "编辑"
    }

}

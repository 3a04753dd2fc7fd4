/*
 * Lists the goods of one store that match a search keyword, page by page, and lets the user tick
 * several of them before the next outbound step. onCreate reads the store, the keyword and any
 * goods already selected from the launching intent, wires up the adapter, then requests the first
 * page. Each successful reply appends to goodsList, the same list the adapter shows, so tap
 * positions index it directly. The selection lives in curSelectedGoodsList, matched by id, is
 * posted on EventBus whenever it changes, and is handed to OutStorageStep2Activity.
 */
package com.obveria.store.ui.outStorage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.store.Goods
import com.evvotia.common.beans.store.GoodsData
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_out_storage_search_result.*

import org.simple.eventbus.EventBus

/**
 * 搜到了结果页面，可以批量选择
 */
class OutStorageSearchResultActivity : BaseActivity() {

    private var keyword: String = ""

    private val goodsItemAdapter = OutStorageGoodsItemAdapter()
    /**
     * One-based page number, incremented before each load-more request and compared with totalPage
     * after each reply.
     */
    private var page = 1
    private val goodsList = arrayListOf<Goods>()
    private var curSelectedGoodsList: ArrayList<Goods> = arrayListOf()
    private lateinit var store: Store
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_storage_search_result)
        store = intent.getSerializableExtra("store") as Store
        setCenterTitleToolbar(mToolbar, "出库单", true)
        keyword = intent.getStringExtra("keyword")
        curSelectedGoodsList = intent.getParcelableArrayListExtra("list")
        // Queued with post, so the load-more listener is attached after the rest of onCreate has
        // run.
        mRvGoods.post {
            goodsItemAdapter.setOnLoadMoreListener({
                page++
                getGoodsByStorage()
            }, mRvGoods)
        }
        goodsItemAdapter.setOnItemClickListener { adapter, view, i ->
            if (goodsList.isNotEmpty()) {
                // Membership is tested by id rather than by object identity. If the selection
                // holds a Goods with id 7, tapping a row with id 7 removes that entry; tapping any
                // other row adds it.
                if (curSelectedGoodsList.map { it.id }.contains(goodsList[i].id)) {
                    curSelectedGoodsList.remove(curSelectedGoodsList.first { it.id == goodsList[i].id })
                } else {
                    curSelectedGoodsList.add(goodsList[i])
                }
            }
            // The badge shows the selection size and is hidden when the selection becomes empty.
            goodsItemAdapter.selectedGoodsList = curSelectedGoodsList
            if (curSelectedGoodsList.isNotEmpty()) {
                mTvGoodsNum.visibility = View.VISIBLE
                mTvGoodsNum.text = "${curSelectedGoodsList.size}"
            } else {
                mTvGoodsNum.visibility = View.GONE
            }
            goodsItemAdapter.notifyDataSetChanged()
            // Publishes the whole updated selection under this tag, so subscribers receive the
            // full list rather than the single change.
            EventBus.getDefault().post(curSelectedGoodsList, "selected_goods_changed")
        }
        mRvGoods.adapter = goodsItemAdapter
        // getGoodsByStorage appends to this same list and then calls notifyDataSetChanged.
        goodsItemAdapter.setNewData(goodsList)
        mRvGoods.layoutManager = LinearLayoutManager(this)
        mBtnNext.setOnClickListener {
            //下一步
            MobclickAgent.onEvent(this, "chuku1-xiayibu-button")
            // Continues only with at least one selected item; otherwise a toast is shown.
            if (curSelectedGoodsList.isNotEmpty()) {
                val intent = Intent(this, OutStorageStep2Activity::class.java)
                intent.putExtra("data", curSelectedGoodsList)
                intent.putExtra("store", store)
                startActivity(intent)

            } else {
                Toast.makeText(this, "没有选中的商品", Toast.LENGTH_SHORT).show()
            }
        }
        // Restores the badge count and the row marks for a selection carried in from the caller.
        if (curSelectedGoodsList.isNotEmpty()) {
            mTvGoodsNum.visibility = View.VISIBLE
            mTvGoodsNum.text = "${curSelectedGoodsList.size}"
            goodsItemAdapter.selectedGoodsList = curSelectedGoodsList
        } else {
            mTvGoodsNum.visibility = View.GONE
        }
        getGoodsByStorage()
    }

    private fun getGoodsByStorage() {
        showLoading()
        // Requests 10 goods per page for this store, filtered by the keyword.
        RetrofitFactory.getStoreRequestApi().getGoodsByStorage(store.id, null, keyword, page, 10, null)
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<GoodsData>() {
                    override fun onSuccess(data: GoodsData?) {
                        val list = data?.list
                        if (null != list && list.isNotEmpty()) {
                            goodsList.addAll(list)
                            // Runs over the whole accumulated list, so items from earlier pages
                            // also get materialId set from id again.
                            goodsList.forEach {
                                it.materialId = it.id
                            }
                        }
                        // Paging stops once the current page reaches totalPage. For example, with
                        // totalPage 3, the reply to page 3 ends loading, while replies to pages 1
                        // and 2 call loadMoreComplete so the next scroll raises page.
                        if (page >= data!!.totalPage) {
                            goodsItemAdapter.loadMoreEnd()
                            goodsItemAdapter.loadMoreEnd(true)
                        } else {
                            goodsItemAdapter.loadMoreComplete()
                        }
                        goodsItemAdapter.notifyDataSetChanged()
                        hideLoading()
                    }

                    // On failure the loading indicator is hidden and the list is left as it is; a
                    // failed load-more steps the page back and marks the load-more as failed.
                    override fun onFailure(errorMessage: String?) {
                        if (page > 1) {
                            page--
                            goodsItemAdapter.loadMoreFail()
                        }
                        hideLoading()
                    }
                })
    }
}

/*
 * Searches one shop's on-sale goods by keyword and shows them in a two-column grid, opening a
 * detail screen on tap. A search tap resets paging and clears the list the adapter displays.
 * Load-more requests reuse the stored keyword with the next page. Each response appends to that
 * same list until its size reaches the server's total count.
 */
package com.evvotia.ecommerce.ui.shop.search

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.evvotia.common.beans.ecommerce.SearchGoodsInfo
import com.evvotia.common.beans.ecommerce.SearchResult
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.goods.detail.GoodsDetailsActivity
import com.evvotia.ecommerce.ui.goods.list.GoodsListGridAdapter

import java.util.Timer

import kotlin.concurrent.timerTask

import com.vondear.rxtool.RxKeyboardTool

import kotlinx.android.synthetic.main.activity_goods_search.*

class SearchGoodsActivity : BaseActivity() {

    private lateinit var gridAdapter: GoodsListGridAdapter

    // Read from the "id" extra. It stays -1 when the extra is absent and is sent as-is with every
    // request.
    private var shopId = -1
    private var page = 1
    // This is the same list instance given to the adapter, so clearing or appending here changes
    // the grid once it is notified.
    private var data = mutableListOf<SearchGoodsInfo>()
    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_search)
        shopId = intent.getIntExtra("id", -1)
        val gridLayoutManager = GridLayoutManager(this, 2)
        gridAdapter = GoodsListGridAdapter()
        gridAdapter.setNewData(data)
        mRvGoods.layoutManager = gridLayoutManager
        mRvGoods.adapter = gridAdapter
        // Open the soft keyboard shortly after the screen is shown
        val keyboardTimer = Timer()
        keyboardTimer.schedule(timerTask {
            keyboardTimer.cancel()
            // The timer task runs off the main thread, so the keyboard call is posted back to the
            // UI thread.
            runOnUiThread {
                RxKeyboardTool.showSoftInput(this@SearchGoodsActivity, mEtSearch)
            }
        }, 200)
        mTvSearch.setOnClickListener {
            page = 1
            // The list is cleared before the empty-keyword check, so an empty search still leaves
            // the grid blank.
            data.clear()
            gridAdapter.notifyDataSetChanged()
            keyword = mEtSearch.text.toString()
            if (keyword.isEmpty()) {
                val toast = Toast.makeText(this, "关键字不能为空", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            searchGoods(keyword)
        }

        gridAdapter.disableLoadMoreIfNotFullPage(mRvGoods)
        gridAdapter.setOnLoadMoreListener(
            {
                // Uses the keyword saved by the last search tap, not the current text in the
                // field.
                page += 1
                searchGoods(keyword)
            },
            mRvGoods
        )
        gridAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@SearchGoodsActivity, GoodsDetailsActivity::class.java)
            intent.putExtra("id", data[position].item_id)
            startActivity(intent)
        }
        mIvBack.setOnClickListener {
            finish()
        }
    }

    private fun searchGoods(keyword: String) {
        showLoading()
        RetrofitFactory.getEcommerceRequestApi()
            .searchShopGoodsListData("item.search", keyword, shopId, page, "onsale")
            .enqueue(object : CustomRequestCallback<SearchResult> {
                override fun onParse(data: SearchResult) {
                    // Compares the items already held, before this page is added, with the total.
                    // For example, with a total of 25, holding 20 appends the page, while holding
                    // 25 ends loading and discards the new page.
                    if (this@SearchGoodsActivity.data.size >= data.total_found){
                        gridAdapter.loadMoreEnd()
                    }
                    else{
                        // The parameter shadows the field here, so the field needs the qualified
                        // reference.
                        this@SearchGoodsActivity.data.addAll(data.list!!)
                        gridAdapter.notifyDataSetChanged()
                        gridAdapter.loadMoreComplete()
                    }
                }

                override fun onFail(msg: String) {
                    if (page > 1) {
                        page -= 1
                        gridAdapter.loadMoreFail()
                    }
                    showMsg(msg)
                    hideLoading()
                }
                // Hides the loading indicator that searchGoods shows before each request.
                override fun onComplete() {
                    hideLoading()
                }
            })
    }
}

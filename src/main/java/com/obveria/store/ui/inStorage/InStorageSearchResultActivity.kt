/*
 * Shows paged goods search results for a keyword passed in the intent. The user can pick, edit or
 * delete a goods item, and the picked item is sent with its store to the next in-storage step.
 * Setting the keyword triggers search(), which appends each returned page to goodsData. goodsData
 * is the list handed to the adapter, so the adapter and the activity share it. Load-more
 * increments page before searching again, and a deletion removes the item by position only after
 * the server confirms it.
 */
package com.obveria.store.ui.inStorage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.beans.store.GoodsData
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.goods.AddNewGoodsActivity
import com.obveria.store.ui.goods.CateGoodsListAdapter
import kotlinx.android.synthetic.main.activity_in_storage_search_result.*

class InStorageSearchResultActivity : BaseActivity() {
    private lateinit var store: Store

    // Page number sent to the server with a page size of 10; it starts at 1 and only the load-more
    // listener increases it.
    var page = 1
    // Assigning a keyword immediately starts a search for it
    private var keyword = ""
        private set(value) {
            field = value
            search()
        }
    val cateGoodsListAdapter = CateGoodsListAdapter()
    // Every search page is appended here and never cleared, so the list grows across load-more
    // calls.
    val goodsData = ArrayList<Goods>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage_search_result)
        store = intent.getSerializableExtra("store") as Store
        setCenterTitleToolbar(mToolbar, "入库单", true)
        // The first search starts here, before the adapter is attached below; its results land in
        // goodsData, the list given to the adapter further down.
        keyword = intent.getStringExtra("keyword")
        mLayoutSearch.setOnClickListener {
            finish()
        }
        mRvGoods.post {
            // Page is incremented first, so the request fetches the following page and its items
            // are appended after the current ones.
            cateGoodsListAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    page++
                    search()
                }
            }, mRvGoods)
        }
        mBtnNext.setOnClickListener {
            // selectedPosition must be a valid index into goodsData before it is used.
            if (cateGoodsListAdapter.selectedPosition !in goodsData.indices) {
                Toast.makeText(this, "没有选中的商品", Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent(this, InStorageStep2Activity::class.java)
                intent.putExtra("goods", goodsData[cateGoodsListAdapter.selectedPosition])
                intent.putExtra("store", store)
                // A supplier extra is added only when the goods has a non-null, non-empty
                // supplierId, built from that id and the supplier name.
                if (!goodsData[cateGoodsListAdapter.selectedPosition].supplierId.isNullOrEmpty()) {
                    intent.putExtra("supplier", Store(goodsData[cateGoodsListAdapter.selectedPosition].supplierId, goodsData[cateGoodsListAdapter.selectedPosition].supplierName))
                }
                startActivity(intent)
            }
        }

        mRvGoods.adapter = cateGoodsListAdapter
        cateGoodsListAdapter.setNewData(goodsData)
        mRvGoods.layoutManager = LinearLayoutManager(this)
        // A content click marks the row as selected, delete asks for confirmation before calling
        // deleteGoods, and edit opens the goods editor with request code 1.
        cateGoodsListAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int ->
            if (view.id == R.id.content) {
                cateGoodsListAdapter.selectedPosition = position
            } else if (view.id == R.id.mTvDelete) {
                showSureCancelDialog("确定删除该商品？", View.OnClickListener {
                    sureCancelDialog.dismiss()
                    deleteGoods(position)
                })
            } else if (view.id == R.id.mTvEdit) {
                val intent = Intent(this, AddNewGoodsActivity::class.java)
                intent.putExtra("data", goodsData[position])
                intent.putExtra("second_id", goodsData[position].categoryId)
                startActivityForResult(intent, 1)
            }
        }
    }

    fun deleteGoods(position: Int) {
        showLoading()
        val jsonObject = JsonObject()
        // The server identifies the goods to delete only by its id, sent as a JSON property.
        jsonObject.addProperty("id", goodsData[position].id)
        RetrofitFactory.getStoreRequestApi().deleteGoods(jsonObject)
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<Any?>() {
                    override fun onSuccess(data: Any?) {
                        hideLoading()
                        Toast.makeText(this@InStorageSearchResultActivity, "删除成功", Toast.LENGTH_SHORT).show()
                        // The position captured at click time is used to remove both the list
                        // entry and the adapter row.
                        goodsData.removeAt(position)
                        cateGoodsListAdapter.notifyItemRemoved(position)
                    }

                    override fun onFailure(errorMessage: String?) {
                        hideLoading()
                        Toast.makeText(this@InStorageSearchResultActivity, errorMessage
                                ?: "", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    fun search() {
        showLoading()
        RetrofitFactory.getStoreRequestApi().getGoodsByCategory(keyword, page, 10)
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<GoodsData>() {
                    override fun onSuccess(data: GoodsData?) {
                        hideLoading()
                        // A null body or null list appends nothing.
                        goodsData.addAll(data?.list ?: ArrayList())
                        // Example: with total 25 and pages of 10, pages 1 and 2 leave 10 and 20
                        // items, so loading more stays enabled; page 3 reaches 25 and ends it.
                        // With null data the total counts as 0, which ends loading immediately.
                        if (goodsData.size >= (data?.total ?: 0)) {
                            cateGoodsListAdapter.loadMoreEnd(true)
                        } else {
                            cateGoodsListAdapter.loadMoreComplete()
                        }
                        cateGoodsListAdapter.disableLoadMoreIfNotFullPage(mRvGoods)
                        cateGoodsListAdapter.notifyDataSetChanged()
                    }

                    // The loading indicator is hidden; a failed load-more undoes its page increment
                    // and marks the footer as failed.
                    override fun onFailure(errorMessage: String?) {
                        hideLoading()
                        if (page > 1) {
                            page--
                            cateGoodsListAdapter.loadMoreFail()
                        }
                    }
                })
    }
}

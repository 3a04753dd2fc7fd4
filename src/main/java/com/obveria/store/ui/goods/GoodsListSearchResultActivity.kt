/*
 * Shows a keyword search of goods for one store as a paged list, and lets the user delete or edit
 * an entry, pick one, and continue to the next in-storage step with it. getGoodsData appends each
 * fetched page to goodsData, which is the same list the adapter displays, so every change to it is
 * followed by an adapter notify call. The page counter only grows, so results are only ever
 * appended. The adapter's selectedPosition decides which item the confirm button forwards.
 */
package com.obveria.store.ui.goods

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonObject
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.beans.store.GoodsData
import com.evvotia.common.beans.store.Store
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.inStorage.InStorageStep2Activity
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_goods_list_search_result.*

class GoodsListSearchResultActivity : BaseActivity() {
     // One-based page index for the next request, raised by the load-more listener and never
     // reset.
     var page = 1
     private var keyword: String = ""
     private lateinit var store: Store
     val cateGoodsListAdapter = CateGoodsListAdapter()
     // Handed to the adapter by setNewData, so adding or removing items here changes what the list
     // shows once the adapter is notified.
     val goodsData = ArrayList<Goods>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_list_search_result)
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "商品列表", true)

        // The keyword filters every request, and the store is passed on unchanged to the next
        // screen.
        keyword = intent.getStringExtra("keyword")
        store = intent.getSerializableExtra("store") as Store

        mRvResultList.layoutManager = LinearLayoutManager(this)
        mRvResultList.adapter = cateGoodsListAdapter

        cateGoodsListAdapter.setNewData(goodsData)

        // The load-more listener and the first fetch are posted to the RecyclerView's queue, so
        // they run after the view is attached rather than during onCreate.
        mRvResultList.post {
            cateGoodsListAdapter.setOnLoadMoreListener({
                // The page is raised before fetching, so after page 1 has loaded the next scroll
                // to the end requests page 2.
                page ++
                getGoodsData()
            }, mRvResultList)
            getGoodsData()
        }

        cateGoodsListAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.content -> {
                    // This only records the position; mBtnOk later uses it as the index of the
                    // item to forward.
                    cateGoodsListAdapter.selectedPosition = position
                }
                R.id.mTvDelete -> {
                    showSureCancelDialog("确定删除该商品？", View.OnClickListener {
                        sureCancelDialog.dismiss()
                        // The dialog is closed before the delete request starts.
                        deleteGoods(position)
                    })
                }
                R.id.mTvEdit -> {
                    val intent = Intent(this, AddNewGoodsActivity::class.java)
                    intent.putExtra("data", goodsData[position])
                    // The edit screen receives the goods item together with its categoryId.
                    intent.putExtra("second_id", goodsData[position].categoryId)
                    startActivityForResult(intent, 1)
                }
            }
        }

        mBtnOk.setOnClickListener {
            if (goodsData.isEmpty()) {
                val toast = Toast.makeText(this, "没有选择商品", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                MobclickAgent.onEvent(this, "shangpinliebiao-queding-button")
                val intent = Intent(this, InStorageStep2Activity::class.java)
                intent.putExtra("goods", goodsData[cateGoodsListAdapter.selectedPosition])
                intent.putExtra("store", store)
                // The supplier extra is added only when the selected item has a non-empty
                // supplierId, built from that id and its supplierName.
                if (!goodsData[cateGoodsListAdapter.selectedPosition].supplierId.isNullOrEmpty()) {
                    intent.putExtra("supplier", Store(
                            goodsData[cateGoodsListAdapter.selectedPosition].supplierId,
                            goodsData[cateGoodsListAdapter.selectedPosition].supplierName,

                            ))
                }
                startActivity(intent)
            }
        }
    }

    // Requests one page of 10 items filtered by keyword, with a null category, and shows a loading
    // indicator until the reply arrives.
    fun getGoodsData() {
        showLoading()
        RetrofitFactory.getStoreRequestApi().getGoodsByCategory(
                null,
                keyword,
                page, 10).compose(observableIO2Main())
                .subscribe(object : BaseObserver<GoodsData>() {
                    override fun onSuccess(data: GoodsData?) {
                        hideLoading()
                        val list = data?.list ?: ArrayList<Goods>()
                        goodsData.addAll(list)
                        // For example, with total 23 and pages of 10, the list reaches 23 items
                        // after page 3 and load-more ends. A missing total counts as 0, which ends
                        // it at once.
                        if (goodsData.size >= (data?.total ?: 0)) {
                            cateGoodsListAdapter.loadMoreEnd(true)
                        } else {
                            cateGoodsListAdapter.loadMoreComplete()
                        }
                        // If the loaded rows do not fill the screen, load-more is turned off so
                        // the footer does not trigger another fetch.
                        cateGoodsListAdapter.disableLoadMoreIfNotFullPage()
                        cateGoodsListAdapter.notifyDataSetChanged()
                    }

                    override fun onFailure(errorMessage: String?) {
                        // On failure the loading indicator is hidden and the list stays as it
                        // was; a failed later page is handed back so the footer can retry it.
                        hideLoading()
                        if (page > 1) {
                            page --
                            cateGoodsListAdapter.loadMoreFail()
                        }
                    }

                })
    }

    // Deletes by the item's id at the position captured when the row was clicked; the row is
    // removed locally only after the server reports success.
    fun deleteGoods(position: Int) {
        showLoading()
        val params = JsonObject()
        params.addProperty("id", goodsData[position].id)
        RetrofitFactory.getStoreRequestApi().deleteGoods(
                params
        ).compose(observableIO2Main())
                .subscribe(object : BaseObserver<Any>() {
                    override fun onSuccess(data: Any?) {
                        hideLoading()
                        val toast = Toast.makeText(this@GoodsListSearchResultActivity, "删除成功", Toast.LENGTH_SHORT)
                        toast.show()
                        goodsData.removeAt(position)
                        if (cateGoodsListAdapter.selectedPosition > position) {
                            cateGoodsListAdapter.selectedPosition -= 1
                        } else if (cateGoodsListAdapter.selectedPosition >= goodsData.size) {
                            cateGoodsListAdapter.selectedPosition = (goodsData.size - 1).coerceAtLeast(0)
                        }
                        // The item is removed from the shared list first, so the adapter's count
                        // matches when notifyItemRemoved animates the removal.
                        cateGoodsListAdapter.notifyItemRemoved(position)
                    }

                    override fun onFailure(errorMessage: String?) {
                        hideLoading()
                        // A null error message is shown as an empty toast.
                        val toast = Toast.makeText(this@GoodsListSearchResultActivity, errorMessage ?: "", Toast.LENGTH_SHORT)
                        toast.show()
                    }

                })
    }
}

/*
 * Shows paged outbound bills that match the keyword and status passed in the intent. The page
 * counter starts at 1; each load-more request increments it and calls getOutStoreBill, which asks
 * for 10 bills. Each response is appended to outStoreBillList, the accumulated list is handed back
 * to the adapter, and loading ends once the count reaches the server's total.
 */
package com.obveria.store.ui.outStorage

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.store.OutBillItemDetailData
import com.evvotia.common.beans.store.OutStoreBillItemData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import kotlinx.android.synthetic.main.activity_in_storage_list_search_result.*

class OutStorageListSearchResultActivity : BaseActivity() {
    // One-based page number that only ever increases.
    private var page = 1
    private var status: String? = null

    private var keyword  = ""

    // Holds the results of every page fetched so far, in request order.
    private var outStoreBillList = arrayListOf<OutBillItemDetailData>()

    private lateinit var outStoreBillItemAdapter: OutStoreBillItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage_list_search_result)
        status = intent.getStringExtra("status")
        setCenterTitleToolbar(mToolbar, if (status == null) "出库单列表" else "出库冲销列表", true)

        keyword = intent.getStringExtra("keyword")!!


        outStoreBillItemAdapter = OutStoreBillItemAdapter()
        outStoreBillItemAdapter.setNewData(outStoreBillList)
        mRvResultList.layoutManager = LinearLayoutManager(this@OutStorageListSearchResultActivity)
        mRvResultList.adapter = outStoreBillItemAdapter
        // The page is incremented before fetching, so the first load-more requests page 2.
        outStoreBillItemAdapter.setOnLoadMoreListener({
            page += 1
            getOutStoreBill()
        }, mRvResultList)
        getOutStoreBill()
    }

    private fun getOutStoreBill() {
        // Requests 10 rows per page; keyword and status are the only filters given values.
        RetrofitFactory.getStoreRequestApi().getOutStoreBill(page, 10, null, keyword, null, null, status)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<OutStoreBillItemData>() {
                override fun onSuccess(data: OutStoreBillItemData?) {
                    data?.let {
                        if (!data.list.isNullOrEmpty()) {
                            outStoreBillList.addAll(data.list!!)
                            outStoreBillItemAdapter.setNewData(outStoreBillList)
                            // For example, with a total of 23: after page 2, 20 < 23 so loading
                            // continues; after page 3, 23 ≥ 23 ends it. A null total counts as 0
                            // and ends loading at once.
                            if (outStoreBillList.size >= (data?.total ?: 0)) {
                                outStoreBillItemAdapter.loadMoreEnd(true)
                            } else {
                                outStoreBillItemAdapter.loadMoreComplete()
                            }
                        }
                    }
                    outStoreBillItemAdapter.notifyDataSetChanged()
                }

                // A failure hides the loading indicator, marks load-more as failed so it can be
                // retried, and restores the page counter to the last page fetched.
                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                    if (page > 1) page -= 1
                    outStoreBillItemAdapter.loadMoreFail()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

            })
    }
}

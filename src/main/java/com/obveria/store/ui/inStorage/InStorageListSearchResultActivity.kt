/*
 * Shows paged search results for stock-in bills matching a keyword, in the mode given by the
 * status extra. onCreate loads page one, and each load-more callback increments page and requests
 * the next ten. Results accumulate in inStoreBillList, and the adapter is told loading has ended
 * once the accumulated count reaches the server's total.
 */
package com.obveria.store.ui.inStorage

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.store.BillItemDetailData
import com.evvotia.common.beans.store.InStoreBillItemData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import kotlinx.android.synthetic.main.activity_in_storage_list_search_result.*

class InStorageListSearchResultActivity: BaseActivity() {

    private lateinit var inStoreBillItemAdapter: InStoreBillItemAdapter
    private var status:String? = null
    // One-based page index, sent with a page size of ten; stepped back when a load-more fails.
    private var page  = 1
    private var inStoreBillList = arrayListOf<BillItemDetailData>()
    private var keyword=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage_list_search_result)
        status = intent.getStringExtra("status")
        setCenterTitleToolbar(mToolbar, if (status == null) "入库单列表" else "冲销列表", true)
        keyword = intent.getStringExtra("keyword")
        inStoreBillItemAdapter = InStoreBillItemAdapter()
        mRvResultList.layoutManager = LinearLayoutManager(this)
        mRvResultList.adapter = inStoreBillItemAdapter
        inStoreBillItemAdapter.setOnLoadMoreListener({
            page ++
            getInStoreBill()
        }, mRvResultList)
        getInStoreBill()
    }

    // Appends a non-empty page to the accumulated list: with a total of 25, pages of 10, 10 and 5
    // bring the count to 10, 20 and 25, and the third page ends loading. An empty page changes
    // nothing but the refresh.
    fun getInStoreBill() {
        RetrofitFactory.getStoreRequestApi().getInStoreBill(page,10,null,keyword,null,null,status)
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<InStoreBillItemData>(){
                    override fun onSuccess(data: InStoreBillItemData?) {
                        if (data?.list?.isNotEmpty()==true){
                            inStoreBillList.addAll(data?.list!!)
                            inStoreBillItemAdapter.setNewData(inStoreBillList)
                            if(inStoreBillList.size>= data?.total!!){
                                inStoreBillItemAdapter.loadMoreEnd(true)
                            }else{
                                inStoreBillItemAdapter.loadMoreComplete()
                            }
                        }
                        inStoreBillItemAdapter.notifyDataSetChanged()

                    }

                    // Hides the loading indicator and marks the load-more as failed so the page can be retried; the shown list stays as it was.
                    override fun onFailure(errorMessage: String?) {
                       hideLoading()
                       if (page > 1) page--
                       inStoreBillItemAdapter.loadMoreFail()
                    }
                })
    }
}

/*
 * Shows one customer's receivables that match a search keyword, in pages loaded as the user
 * scrolls, and lets the user pick several of them to collect payment together. The list rows live
 * in receiveListData, and the adapter displays them. Selections are kept as receivable ids in the
 * adapter's selectedPositionList, which the item clicks, the receive button and the
 * payment-completed event all read or change. Every change to that selection is broadcast over
 * EventBus under the tag "selected_receivable_changed".
 */
package com.obveria.store.ui.bill.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.Delivery
import com.evvotia.common.beans.store.Receivable
import com.evvotia.common.beans.store.ReceivableData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.NewCollectionMoneyActivity
import com.obveria.store.ui.bill.debt.DebtDetailActivity
import com.obveria.store.ui.outStorage.OutStorageCompletedActivity
import com.obveria.store.view.ListenerScrollView
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_search_receivable_result.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Needs the "data" Customer and the "keyword" string extras; "deposit" and "selectList" are
 * optional.
 */
class SearchReceivableResultActivity : BaseActivity(){

    private var scrollBottomListener:ListenerScrollView.onScrollTopBottomListener? = null
    /**
     * Rows loaded so far, across all pages; item positions from the adapter index into this list.
     */
    private val receiveListData = ArrayList<Receivable>()
    private val debtListAdapter = CustomerDebtListAdapter()
    private lateinit var customerData: Customer
    private var keyword:String = ""
    /**
     * One-based page number; it is raised before each scroll-triggered load and reset to 1 after a
     * payment.
     */
    private var page = 1
    private val pageSize = 20

    /**
     * Receivable ids already selected by the caller; the empty default is kept unless the extra
     * holds at least one id.
     */
    private var selectList = arrayListOf<String>()
    private var deposit = 0.0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_receivable_result)
        customerData = intent.getParcelableExtra("data")
        keyword = intent.getStringExtra("keyword")
        deposit = intent.getDoubleExtra("deposit",0.0)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar,"应收欠款", true)
        if (intent.getStringArrayListExtra("selectList")?.isNotEmpty() == true) {
            selectList = intent.getStringArrayListExtra("selectList")
        }
        // Registration is paired with the unregister in onDestroy, so the pay_completed subscriber
        // only fires while this screen exists.
        EventBus.getDefault().register(this)
        mRvList.adapter = debtListAdapter
        mRvList.layoutManager = LinearLayoutManager(this)
        debtListAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.view_footer_empty,null))
        debtListAdapter.setNewData(receiveListData)
        debtListAdapter.isCanReceivable = true
        debtListAdapter.selectedPositionList = selectList


        // Reaching the bottom of the scroll view requests the next page; the listener is detached
        // in search() once every row is loaded.
        scrollBottomListener = object : ListenerScrollView.onScrollTopBottomListener{
            override fun onBottom() {
                page++
                search()
            }

            override fun onScrollTop() {

            }
        }

        mScrollView.setOnScrollListener(scrollBottomListener)



        // Tapping a row toggles its id in the selection. The button is enabled only when something
        // is selected, and it switches to its multi-item label when more than one row is chosen.
        debtListAdapter.setOnItemClickListener { adapter, view, position ->
            if(debtListAdapter.selectedPositionList.contains(receiveListData[position].id)) {
                debtListAdapter.selectedPositionList.remove(receiveListData[position].id)
            } else {
                debtListAdapter.selectedPositionList.add(receiveListData[position].id)
            }
            debtListAdapter.notifyDataSetChanged()
            mBtnReceive.isEnabled = debtListAdapter.selectedPositionList.isNotEmpty()
            if(debtListAdapter.selectedPositionList.size > 1){
                mBtnReceive.text = "合并收款"
            }else {
                mBtnReceive.text = "收款"
            }
            EventBus.getDefault().post(debtListAdapter.selectedPositionList, "selected_receivable_changed")
        }

        // Routing depends on the row: types 4 and 5 open the debt detail, rows with autoFlag 1
        // open the order detail, and all others open the completed outbound view. That last view
        // gets a Delivery built from the row, with a null dueDate sent as "".
        debtListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val intent = Intent()
            receiveListData[position].let{
                if(it.type == 4 || it.type == 5) {
                    intent.setClass(this, DebtDetailActivity::class.java)
                    intent.putExtra("id", receiveListData[position].id)
                    intent.putExtra("name", customerData.name)
                    intent.putExtra("deposit",deposit)
                    startActivity(intent)
                } else if (receiveListData[position].autoFlag == 1) {
                    intent.setClass(this, ChickenOrderDetailsActivity::class.java)
                    intent.putExtra("id", it.id)
                    intent.putExtra("deposit",deposit)
                    startActivity(intent)
                } else {
                    intent.setClass(this, OutStorageCompletedActivity::class.java)
                    intent.putExtra("id", it.id)
                    intent.putExtra("item", Delivery(
                        it.amount, 0.0, 0.0, "",
                        customerData.customerId, "",
                        it.dueDate ?: "",
                        it.id, 0,
                        it.payOff, "", ""
                    ))
                    intent.putExtra("deposit",deposit)
                    startActivity(intent)
                }
            }

        }

        mBtnReceive.setOnClickListener {
            var ids = ""
            var ids1 = ""
            MobclickAgent.onEvent(this, "Kehuxiangqing-hebingshoukuan-button")
            var mselectedAmount = 0.0
            // For each selected id, all loaded rows are scanned. Selected ids with no loaded row
            // add nothing to the amount or the id strings.
            debtListAdapter.selectedPositionList.forEach { pos ->
                receiveListData.forEach {
                    if (pos == it.id) {  // selected entries are receivable ids
                        mselectedAmount += it.amount
                        // Types 4 and 5 go into ids1 and every other type into ids, so the two
                        // kinds are passed to the collection screen separately.
                        if (it.type == 4 || it.type == 5) {
                            ids1 += "${it.id},"
                        } else {
                            ids += "${it.id},"
                        }
                    }
                }
            }
            // This trims the trailing comma, so "12,15," becomes "12,15". An empty string stays
            // empty.
            if (ids.isNotEmpty()) {
                ids = ids.substring(0, ids.length - 1)
            }
            if (ids1.isNotEmpty()) {
                ids1 = ids1.substring(0, ids1.length - 1)
            }

            // The deposit comes from the "deposit" extra.
            NewCollectionMoneyActivity.startCollectionMoneyActivity(this,customerData.customerId,mselectedAmount,deposit,ids,ids1)
        }

        search()
    }


    private fun search() {
        showLoading()
        // Queries with this customer, the keyword, the current page and a page size of 20; the
        // other filter arguments are fixed values.
        RetrofitFactory.getStoreRequestApi().getReceivableList(customerData.customerId,"",keyword,page, pageSize, "", "", "1")
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<ReceivableData>() {
                override fun onSuccess(data: ReceivableData?) {
                    // Page 1 replaces the list so that a refresh does not duplicate rows. Later
                    // pages are appended.
                    if (page == 1) {
                        receiveListData.clear()
                    }
                    if (data!!.list?.isNotEmpty() == true) {
                        receiveListData.addAll(data.list!!)
                    }
                    debtListAdapter.notifyDataSetChanged()
                    hideLoading()
                    // Paging stops once the loaded count reaches the server total. For example,
                    // with a total of 45, pages 1 to 3 give 20 + 20 + 5 = 45 rows, and the
                    // listener is then removed.
                    if (receiveListData.size >= data.total) {
                        mScrollView.setOnScrollListener(null as ListenerScrollView.onScrollTopBottomListener?)
                    }
                }

                override fun onFailure(errorMessage: String?) {
                    if (page > 1) {
                        page--
                    }
                    hideLoading()
                    showMsg(errorMessage ?: "")
                }
            })
    }

    /**
     * After a payment, the selection is cleared and the empty selection is broadcast. The first
     * page is then loaded again, so settled rows drop out.
     */
    @Subscriber(tag = "pay_completed")
    private fun payCompleted(id: Int) {
        page = 1
        debtListAdapter.selectedPositionList.clear()
        mBtnReceive.isEnabled = false
        mBtnReceive.text = "收款"
        EventBus.getDefault().post(debtListAdapter.selectedPositionList, "selected_receivable_changed")
        mScrollView.setOnScrollListener(scrollBottomListener)
        search()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}

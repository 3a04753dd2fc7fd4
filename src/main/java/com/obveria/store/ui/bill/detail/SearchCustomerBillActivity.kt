/*
 * Lets the user search one customer's bills by keyword and keeps a saved history of past keywords,
 * which can be tapped to search again or deleted. onCreate reads the customer, deposit, search
 * type and selected items from the launching intent, loads the history from Hawk and wires up the
 * buttons. search() sends the keyword and those values to one of two result screens, then records
 * it through saveKeyword, which also runs when an EventBus post arrives on its tag. The history
 * view has two separate states, collapsed or expanded and normal or delete mode. Every path that
 * changes the list rebinds the adapter and saves it again under the same Hawk key.
 */
package com.obveria.store.ui.bill.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import com.orhanobut.hawk.Hawk
import com.evvotia.common.beans.store.Customer
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.inStorage.AutoNextLineLayoutManager
import com.obveria.store.ui.inStorage.HistorySearchAdapter

import kotlinx.android.synthetic.main.activity_search_customer_bill.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class SearchCustomerBillActivity : BaseActivity() {

    /**
     * Holds keywords with the most recent first. This full list is what Hawk stores, while the
     * adapter may show only its first historyNum entries.
     */
    private var historySearchData = ArrayList<String>()
    // Keywords shown while the history list is collapsed
    private val historyNum = 10
    // Keywords kept in the stored history
    private val historyMaxNum = 20
    private lateinit var historyLayoutManager: AutoNextLineLayoutManager
    /**
     * True when the whole history is shown instead of the first historyNum keywords. Only
     * toggleExpanded flips it.
     */
    private var isExpanded = false
    private val historySearchAdapter = HistorySearchAdapter()
    private lateinit var customerData: Customer
    private var deposit = 0.0
    /**
     * A value of 1 picks the receivable title and result screen. Any other value, including the
     * default 0, picks the all-orders ones.
     */
    private var searchType = 0
    /**
     * Passed only to the receivable result screen, and kept current by selectReceivableChange.
     */
    private var selectList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_customer_bill)
        customerData = intent.getParcelableExtra("data")
        deposit = intent.getDoubleExtra("deposit", 0.0)
        searchType = intent.getIntExtra("searchType", 0)
        if (searchType == 1) {
            setCenterTitleToolbar(mToolbar, "应收欠款", true)
        } else {
            setCenterTitleToolbar(mToolbar, "全部订单", true)
        }
        // The extra replaces the empty default only when it is present and non-empty.
        if (intent.getStringArrayListExtra("selectList") != null && !intent.getStringArrayListExtra("selectList")!!.isEmpty()) {
            selectList = intent.getStringArrayListExtra("selectList")!!
        }
        // Registered here and unregistered in onDestroy, so the Subscriber methods below get posts
        // only while this screen exists.
        EventBus.getDefault().register(this)
        // Falls back to an empty list when no history has been stored yet.
        historySearchData.addAll(Hawk.get("customer_bill_history_search_keyword", ArrayList()))
        // For example, 15 stored keywords show the first 10 with the more toggle visible, while 10
        // or fewer show them all and hide the toggle.
        if (historySearchData.isNotEmpty() && historySearchData.size > historyNum) {
            historySearchAdapter.setNewData(historySearchData.subList(0, historyNum))
        } else {
            mTvMore.visibility = View.GONE
            historySearchAdapter.setNewData(historySearchData)
        }
        mTvMore.setOnClickListener {
            toggleExpanded()
        }
        historyLayoutManager = AutoNextLineLayoutManager(this, true)
        mRvHistorySearch.layoutManager = historyLayoutManager
        mRvHistorySearch.adapter = historySearchAdapter
        mTvDelete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.VISIBLE
            mTvDelete.visibility = View.GONE
            // Delete mode expands a long list first so that adapter positions match
            // historySearchData indexes, which the item click handler needs when it removes by
            // position.
            if (historySearchData.isNotEmpty() && historySearchData.size > historyNum && !isExpanded) {
                toggleExpanded()
            }
            mTvMore.visibility = View.GONE
        }
        mTvComplete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            // Leaving delete mode rebuilds the view for the current size and expansion, because
            // deletions may have dropped the list to historyNum or fewer.
            if (historySearchData.isNotEmpty() && historySearchData.size > historyNum) {
                if (!isExpanded) {
                    mTvMore.visibility = View.VISIBLE
                    historySearchAdapter.setNewData(historySearchData.subList(0, historyNum))
                } else {
                    historySearchAdapter.setNewData(historySearchData)
                    mTvMore.visibility = View.VISIBLE
                }
            } else {
                mTvMore.visibility = View.GONE
                historySearchAdapter.setNewData(historySearchData)
            }
        }
        mTvClear.setOnClickListener {
            historySearchData.clear()
            historySearchAdapter.notifyDataSetChanged()
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            // Saving the cleared list keeps the history empty when the screen is opened again.
            Hawk.put("customer_bill_history_search_keyword", historySearchData)
        }

        historySearchAdapter.setOnItemClickListener { _, _, i ->
            if (historySearchAdapter.isDelete) {
                historySearchData.removeAt(i)
                historySearchAdapter.notifyDataSetChanged()
                // When nothing is left to delete, delete mode closes by itself.
                if (historySearchData.size == 0) {
                    historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                    mLayoutDelete.visibility = View.GONE
                    mTvDelete.visibility = View.VISIBLE
                }
            } else {
                mEtSearch.setText(historySearchData[i])
                search()
            }
            // Runs after both branches, so a deletion or a reused keyword is saved at once.
            Hawk.put("customer_bill_history_search_keyword", historySearchData)
        }
        mEtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            // Returning false leaves the editor action unconsumed after the search runs.
            false
        }
        mTvSearch.setOnClickListener {
            search()
        }
    }

    private fun search() {
        val keyword = mEtSearch.text.toString()
        // Empty input only shows a toast, and nothing is launched or saved.
        if (keyword.isNotEmpty()) {
            val intent = Intent()
            if (searchType == 1) {
                intent.setClass(this@SearchCustomerBillActivity, SearchReceivableResultActivity::class.java)
                intent.putExtra("selectList", selectList)

            } else {
                intent.setClass(this@SearchCustomerBillActivity, SearchCustomerBillResultActivity::class.java)

            }
            intent.putExtra("keyword", keyword)
            intent.putExtra("data", customerData)
            intent.putExtra("deposit", deposit)
            startActivity(intent)
            // The field is cleared and the keyword recorded only after the result screen has been
            // started.
            mEtSearch.setText("")
            saveKeyword(keyword)
        } else {
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show()
        }
    }

    private fun toggleExpanded() {
        isExpanded = !isExpanded
        if (isExpanded) {
            historySearchAdapter.setNewData(historySearchData)
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_up_gray), null)
            mTvMore.text = "收起更多"
        } else {
            historySearchAdapter.setNewData(historySearchData.subList(0, historyNum))
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_down_gray), null)
            mTvMore.text = "显示更多"
        }
    }

    /**
     * EventBus posts on this tag also call this method, so other screens can add keywords to this
     * history.
     */
    @Subscriber(tag = "customer_bill_storage_search")
    private fun saveKeyword(keyword: String) {
        // Removing an existing copy first keeps each keyword only once and moves a repeated one to
        // the front.
        if (historySearchData.contains(keyword)) {
            historySearchData.remove(keyword)
        }
        historySearchData.add(0, keyword)
        // For example, 20 keywords plus a new one make 21, and take keeps the newest 20, dropping
        // the oldest.
        if (historySearchData.size > historyMaxNum) {
            historySearchData = ArrayList(historySearchData.take(historyMaxNum))
        }
        historySearchAdapter.notifyDataSetChanged()
        Hawk.put("customer_bill_history_search_keyword", historySearchData)
        if (historySearchData.isNotEmpty() && historySearchData.size > historyNum) {
            if (!isExpanded && !historySearchAdapter.isDelete) {
                mTvMore.visibility = View.VISIBLE
                historySearchAdapter.setNewData(historySearchData.subList(0, historyNum))
            } else {
                historySearchAdapter.setNewData(historySearchData)
                if (!historySearchAdapter.isDelete) {
                    mTvMore.visibility = View.VISIBLE
                }
            }
        } else {
            mTvMore.visibility = View.GONE
            historySearchAdapter.setNewData(historySearchData)
        }
    }

    /**
     * Keeps selectList in step with selections made elsewhere, so the next receivable search sends
     * the latest list.
     */
    @Subscriber(tag = "selected_receivable_changed")
    private fun selectReceivableChange(list: ArrayList<String>) {
        selectList = list
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

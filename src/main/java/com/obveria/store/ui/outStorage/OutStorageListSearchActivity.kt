/*
 * Runs the search screen for the outbound bill list. It keeps a history of up to 20 recent
 * keywords in Hawk, shows the first 10 until expanded, and lets the user remove single entries in
 * delete mode or clear them all. A search opens the result screen with the keyword and the
 * received status, then moves that keyword to the front of the history. All handlers share
 * historySearchData. The adapter gets either that list or a subList view of its first 10, and
 * every change to the list is written back to Hawk under searchKeyword.
 */
package com.obveria.store.ui.outStorage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.orhanobut.hawk.Hawk
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.inStorage.AutoNextLineLayoutManager
import com.obveria.store.ui.inStorage.HistorySearchAdapter
import kotlinx.android.synthetic.main.activity_out_storage_search.*

class OutStorageListSearchActivity : BaseActivity() {

    // The adapter's isDelete flag decides whether tapping an entry searches with it or removes it.
    private val historySearchAdapter = HistorySearchAdapter()

    // History ordered most recent first with no duplicates; saveKeyword keeps it at 20 entries or
    // fewer.
    private val historySearchData = ArrayList<String>()

    // Hawk key under which the history list is stored and read.
    private val searchKeyword = "out_chicken_list_history_search_keyword"

    // Passed through unchanged to the result screen; whether it is null picks the toolbar title
    // here and there.
    private var status: String? = null

    // True when the adapter shows the full history, false when it shows only the first 10.
    private var isExpanded = false
    private lateinit var historyLayoutManager: AutoNextLineLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_storage_search)
        status = intent.getStringExtra("status")
        setCenterTitleToolbar(mToolbar, if (status == null) "出库单列表" else "出库冲销列表", true)

        // The empty default gives an empty history on the first launch.
        historySearchData.addAll(Hawk.get(searchKeyword, arrayListOf()))
        // With more than 10 entries the list starts collapsed; for example 15 saved entries show
        // 10, and mTvMore stays visible.
        if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
            historySearchAdapter.setNewData(historySearchData.subList(0, 10))
        } else {
            mTvMore.visibility = View.GONE
            historySearchAdapter.setNewData(historySearchData)
        }
        mTvMore.setOnClickListener {
            toggleExpanded()
        }
        historyLayoutManager = AutoNextLineLayoutManager(this@OutStorageListSearchActivity, true)
        mRvHistorySearch.layoutManager = historyLayoutManager
        mRvHistorySearch.adapter = historySearchAdapter
        mTvSearch.setOnClickListener {
            search()
        }
        // Entering delete mode expands a long list so that every entry can be removed, and hides
        // the expand toggle.
        mTvDelete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.VISIBLE
            mTvDelete.visibility = View.GONE
            if (historySearchData.isNotEmpty() && historySearchData.size > 10 && !isExpanded) {
                toggleExpanded()
            }
            mTvMore.visibility = View.GONE
        }
        // Leaving delete mode rebuilds the view from the current size and isExpanded, since
        // entries may have been removed; for example 12 entries cut to 9 hide mTvMore.
        mTvComplete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
                if (!isExpanded) {
                    mTvMore.visibility = View.VISIBLE
                    historySearchAdapter.setNewData(historySearchData.subList(0, 10))
                } else {
                    historySearchAdapter.setNewData(historySearchData)
                    mTvMore.visibility = View.VISIBLE
                }
            } else {
                mTvMore.visibility = View.GONE
                historySearchAdapter.setNewData(historySearchData)
            }
        }
        // Clearing empties the shared list, leaves delete mode and stores the empty list.
        mTvClear.setOnClickListener {
            historySearchData.clear()
            historySearchAdapter.notifyDataSetChanged()
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            Hawk.put(searchKeyword, historySearchData)
        }
        // In delete mode the tapped entry is removed, and removing the last one leaves delete
        // mode. Otherwise the entry fills the search box and a search runs. In both cases the
        // history is stored again afterwards.
        historySearchAdapter.setOnItemClickListener { adapter, view, position ->
            if (historySearchAdapter.isDelete) {
                historySearchData.removeAt(position)
                historySearchAdapter.notifyDataSetChanged()
                if (historySearchData.size == 0) {
                    historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                    mLayoutDelete.visibility = View.GONE
                    mTvDelete.visibility = View.VISIBLE
                }
            } else {
                mEtSearch.setText(historySearchData[position])
                search()
            }
            Hawk.put(searchKeyword, historySearchData)
        }
    }

    /**
     * 切换历史搜索展开/收起
     */
    private fun toggleExpanded() {
        // Expanding shows every entry with an up arrow; collapsing goes back to the first 10 with
        // a down arrow.
        isExpanded = !isExpanded
        if (isExpanded) {
            historySearchAdapter.setNewData(historySearchData)
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                resources.getDrawable(R.mipmap.icon_arrow_up_gray), null
            )
            mTvMore.text = "收起更多"
        } else {
            historySearchAdapter.setNewData(historySearchData.subList(0, 10))
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                resources.getDrawable(R.mipmap.icon_arrow_down_gray), null
            )
            mTvMore.text = "显示更多"
        }
    }

    // Moves the keyword to the front. For example, [a, b, c] with b searched becomes [b, a, c]. A
    // new 21st entry pushes out the oldest at index 20.
    private fun saveKeyword(keyword: String) {
        if (historySearchData.contains(keyword)) {
            historySearchData.remove(keyword)
        }
        historySearchData.add(0, keyword)
        if (historySearchData.size > 20) {
            historySearchData.removeAt(20)
        }
        historySearchAdapter.notifyDataSetChanged()
        Hawk.put(searchKeyword, historySearchData)
        // Applies the same 10-entry display rule as onCreate so the view matches the new size.
        if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
            if (!isExpanded && !historySearchAdapter.isDelete) {
                mTvMore.visibility = View.VISIBLE
                historySearchAdapter.setNewData(historySearchData.subList(0, 10))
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

    // An empty box only shows a toast. Otherwise the box is cleared after starting the result
    // screen, and the keyword is saved.
    private fun search() {
        val keyword = mEtSearch.text.toString()
        if (keyword.isNotEmpty()) {
            val intent = Intent(this, OutStorageListSearchResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("status", status)
            startActivity(intent)
            mEtSearch.setText("")
            saveKeyword(keyword)
        } else {
            val toast = Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}

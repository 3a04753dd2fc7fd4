/*
 * Keeps a search history for stock-in bills and opens the result screen for a typed or tapped
 * keyword. The "status" extra picks the toolbar title and the Hawk key the history is stored
 * under, so the two modes keep separate lists. historySearchData is the single source: each add,
 * delete or clear edits it and then writes it back with Hawk.put. The adapter shows either the
 * first ten entries or all of them, depending on isExpanded, and a delete flag on the adapter
 * changes what an item tap does.
 */
package com.obveria.store.ui.inStorage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.orhanobut.hawk.Hawk
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import kotlinx.android.synthetic.main.activity_in_storage_search.*

/*
入库列表搜索历史
 */
class InStorageListSearchActivity : BaseActivity() {

    private val historySearchAdapter = HistorySearchAdapter()
    // Newest keyword first, capped at 20 entries by saveKeyword.
    private val historySearchData = arrayListOf<String>()
    private lateinit var historyLayoutManager: AutoNextLineLayoutManager
    private var isExpanded = false


    private var status:String? = null
    // Replaced in onCreate when a status extra is present, so this default only holds for the
    // plain list mode.
    private var searchKeyword = "in_chicken_list_history_search_keyword"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage_search)
        status = intent.getStringExtra("status")
        searchKeyword = if (status == null) "in_chicken_list_history_search_keyword" else "in_chicken_write_off_history_search_keyword"
        setCenterTitleToolbar(mToolbar, if (status == null) "入库单列表" else "冲销列表", true)


        historySearchData.addAll(Hawk.get(searchKeyword) ?: arrayListOf())
        // With eleven or more entries only the first ten are shown and the more toggle stays
        // visible; with ten or fewer all are shown and the toggle is hidden.
        if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
            historySearchAdapter.setNewData(historySearchData.subList(0, 10))
        } else {
            mTvMore.visibility = View.GONE
            historySearchAdapter.setNewData(historySearchData)
        }

        mTvMore.setOnClickListener {
            toggleExpanded()
        }
        historyLayoutManager = AutoNextLineLayoutManager(this,true)
        mRvHistorySearch.layoutManager = historyLayoutManager
        mRvHistorySearch.adapter = historySearchAdapter
        mTvSearch.setOnClickListener {
            search()
        }

        // Entering delete mode expands the list first so every entry can be removed, then hides
        // the more toggle.
        mTvDelete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.VISIBLE
            mTvDelete.visibility = View.GONE
            if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
                if (!isExpanded) {
                    toggleExpanded()
                }
            }
            mTvMore.visibility = View.GONE
        }

        // Leaving delete mode restores the view matching isExpanded: 15 entries collapsed show ten
        // with the toggle, 15 expanded show all with the toggle, and 8 entries show all without
        // it.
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
            }else{
                mTvMore.visibility = View.GONE
                historySearchAdapter.setNewData(historySearchData)
            }

        }
        // Persists the now empty list under the current key and leaves delete mode.
        mTvClear.setOnClickListener {
            historySearchData.clear()
            historySearchAdapter.notifyDataSetChanged()
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            Hawk.put(searchKeyword, historySearchData)

        }
        // In delete mode a tap removes that entry, and emptying the list leaves delete mode;
        // otherwise the keyword fills the search box and is searched. Either way the list is saved
        // afterwards.
        historySearchAdapter.setOnItemClickListener { _, _, position -> // 处理项目点击逻辑
            if(historySearchAdapter.isDelete){
                historySearchData.removeAt(position)
                historySearchAdapter.notifyDataSetChanged()
                if(historySearchData.size == 0){
                    historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                    mLayoutDelete.visibility = View.GONE
                    mTvDelete.visibility = View.VISIBLE
                }
            }else{
                mEtSearch.setText(historySearchData[position])
                search()
            }

            Hawk.put(searchKeyword, historySearchData)

        }
    }

    // Swaps between ten entries and the full list along with the arrow icon and label; callers
    // reach it only with more than ten entries, which subList(0, 10) needs.
    private fun toggleExpanded() {
        isExpanded = !isExpanded
        if (isExpanded) {
            historySearchAdapter.setNewData(historySearchData)
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_up_gray), null)
            mTvMore.text = "收起更多"
        } else {
            historySearchAdapter.setNewData(historySearchData.subList(0, 10))
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_down_gray), null)
            mTvMore.text = "显示更多"
        }
    }

    // Moves the keyword to the front, dropping an earlier copy so it appears once; a new keyword
    // on a full list of 20 makes 21, and index 20 (the oldest) is removed.
    private fun saveKeyword(keyword: String) {
        if (historySearchData.contains(keyword)) {
            historySearchData.remove(keyword)
        }
        historySearchData.add(0, keyword)
        // 保留最多20条记录
        if (historySearchData.size > 20) {
            historySearchData.removeAt(20)
        }
        historySearchAdapter.notifyDataSetChanged()
        Hawk.put(searchKeyword, historySearchData)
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

    // Passes the same status on, then clears the box and records the keyword; an empty box only
    // shows a toast.
    private fun search() {
        val search = mEtSearch.text.toString()
        if (search.isNotEmpty()) {
            startActivity(Intent(this, InStorageListSearchResultActivity::class.java)
                    .putExtra("keyword", search)
                    .putExtra("status", status)
            )
            mEtSearch.setText("")
            saveKeyword(search)
        } else {
            Toast.makeText(this@InStorageListSearchActivity, "请输入关键字", Toast.LENGTH_SHORT).show()
        }
    }
}

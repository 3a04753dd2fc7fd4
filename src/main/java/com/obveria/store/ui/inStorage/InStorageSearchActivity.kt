/*
 * Keeps a newest-first list of past search keywords, saved with Hawk, and opens the result screen
 * for a typed or tapped keyword. onCreate loads the saved list, wires the buttons and shows at
 * most ten chips until the user expands the list, while toggleExpanded switches between the first
 * ten entries and all of them. Every search goes through search(), which starts the result
 * activity and then calls saveKeyword to reorder, cap, re-save and re-display the list.
 * saveKeyword is also an EventBus subscriber, so the register in onCreate must be matched by the
 * unregister in onDestroy.
 */
package com.obveria.store.ui.inStorage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.orhanobut.hawk.Hawk
import com.evvotia.common.beans.store.Store
import com.obveria.store.R
import com.obveria.store.base.BaseActivity

import kotlinx.android.synthetic.main.activity_in_storage_search.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class InStorageSearchActivity : BaseActivity() {

    /**
     * True when the full history is shown instead of the first ten entries; only toggleExpanded
     * changes it.
     */
    private var isExpanded = false
    private val historySearchAdapter = HistorySearchAdapter()
    /**
     * Backs the chips, newest first, holding at most 20 entries once saveKeyword has trimmed it;
     * every change is written back to Hawk under the same key read in onCreate.
     */
    private val historySearchData = arrayListOf<String>()
    private lateinit var store:Store
    private lateinit var historyLayoutManager: AutoNextLineLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage_search)
        // The Store extra is required here and is passed on unchanged to the result screen by
        // search().
        store = intent.getSerializableExtra("store") as Store
        setCenterTitleToolbar(mToolbar,"入库单",true)
        EventBus.getDefault().register(this)
        // Hawk gives null when nothing has been saved yet, so an empty list is used in that case.
        val list = Hawk.get<ArrayList<String>>("in_chicken_history_search_keyword")
        historySearchData.addAll(list ?: arrayListOf())
        // With eleven or more entries only the first ten are shown and the more toggle stays
        // visible; otherwise the toggle is hidden and every entry is shown.
        if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
            historySearchAdapter.setNewData(historySearchData.subList(0,10))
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
        mTvSearch.setOnClickListener {
            search()
        }
        mTvDelete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.VISIBLE
            mTvDelete.visibility = View.GONE
            // Entering delete mode expands a collapsed list so that entries past the tenth can
            // also be removed, and the toggle is hidden while deleting.
            if (historySearchData.isNotEmpty() && historySearchData.size > 10 && !isExpanded) {
                toggleExpanded()
            }
            mTvMore.visibility = View.GONE
        }
        mTvComplete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            // Leaving delete mode applies the ten-item limit again, because deletions may have
            // brought the list down to ten or fewer.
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
        mTvClear.setOnClickListener {
            historySearchData.clear()
            historySearchAdapter.notifyDataSetChanged()
            // Clearing also leaves delete mode and saves the now empty list.
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            Hawk.put("in_chicken_history_search_keyword",historySearchData)
        }
        historySearchAdapter.setOnItemClickListener { _, _, position ->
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
            // Saved after either branch so that deletions persist.
            Hawk.put("in_chicken_history_search_keyword",historySearchData)
        }
    }

    /**
     * 切换展开趋势
     */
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
    /**
     * 保存搜索关键词
     */
    @Subscriber(tag = "in_storage_search")
    private fun saveKeyword(keyword: String) {
        // A repeated keyword is moved to the front instead of being added twice.
        if (historySearchData.contains(keyword)) {
            historySearchData.remove(keyword)
        }
        historySearchData.add(0, keyword)
        // Each call adds only one item, so only index 20 can overflow: with 20 saved and a new
        // keyword the size becomes 21, and the oldest entry at index 20 is dropped.
        if (historySearchData.size > 20) {
            historySearchData.removeAt(20)
        }
        historySearchAdapter.notifyDataSetChanged()
        Hawk.put("in_chicken_history_search_keyword",historySearchData)
        // Applies the display limit again while keeping the current expanded or collapsed state,
        // except that delete mode always shows every entry.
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

    private fun search(){
        val keyword = mEtSearch.text.toString()
        // Empty input shows a toast and neither opens the result screen nor saves anything.
        if (keyword.isNotEmpty()) {
            val intent = Intent(this, InStorageSearchResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("store", store)
            startActivity(intent)
            // The field is cleared only after the keyword has been read, and then the keyword is
            // recorded in the history.
            mEtSearch.setText("")
            saveKeyword(keyword)
        }else{
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        // Unregistering here ends the subscription that began in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

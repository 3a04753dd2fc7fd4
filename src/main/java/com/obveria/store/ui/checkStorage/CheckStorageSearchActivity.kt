/*
 * Shows a search screen with a saved keyword history for one store and opens the search results
 * screen for each keyword entered. The history list is stored through Hawk under a fixed key and
 * loaded in onCreate. It shows at most 10 entries until expanded and keeps at most 20. A shared
 * delete mode on the adapter decides whether tapping an entry removes it or searches with it.
 * Every change to the history is written back to Hawk, so the list survives restarts.
 */
package com.obveria.store.ui.checkStorage

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.orhanobut.hawk.Hawk
import com.evvotia.common.beans.store.Store
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.inStorage.AutoNextLineLayoutManager
import com.obveria.store.ui.inStorage.HistorySearchAdapter

import kotlinx.android.synthetic.main.activity_in_storage_search.*

import org.simple.eventbus.EventBus

class CheckStorageSearchActivity : BaseActivity() {
    private val historySearchAdapter: HistorySearchAdapter by lazy {
        HistorySearchAdapter()
    }

    /**
     * Most recent keyword first. The adapter shows either this list itself or a view of its first
     * 10 entries, so an adapter position always matches the same index here.
     */
    private val historySearchData = arrayListOf<String>()
    private lateinit var historyLayoutManager: AutoNextLineLayoutManager
    /**
     * Controls whether the full history or only the first 10 entries is shown while there are more
     * than 10.
     */
    private var isExpanded = false

    private val searchKeyword = "check_chicken_history_search_keyword"

    private lateinit var store: Store
    private var authorizationCode=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage_search)
        // The cast throws if the launching Intent has no "store" extra of type Store.
        store = intent.getSerializableExtra("store") as Store
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "盘点单", true)

        EventBus.getDefault().register(this)

        authorizationCode=intent.getStringExtra("code")

        historySearchData.addAll(Hawk.get(searchKeyword, arrayListOf()))

        // If there are more than 10 entries, only the first 10 are shown and the more button stays
        // visible. Otherwise the button is hidden and every entry is shown.
        if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
            historySearchAdapter.setNewData(historySearchData.subList(0, 10))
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

        // Entering delete mode expands a long list first, so every entry can be removed, then
        // hides the more button.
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

        // Leaving delete mode restores the collapsed or expanded view and the more button from the
        // current list size, since deletions may have dropped it to 10 or fewer.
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

        // Empties the history and stores the empty list. Because delete mode is toggled, this must
        // only run while delete mode is on.
        mTvClear.setOnClickListener {
            historySearchData.clear()
            historySearchAdapter.notifyDataSetChanged()
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            Hawk.put(searchKeyword, historySearchData)
        }

        historySearchAdapter.setOnItemClickListener { adapter, view, position ->
            if (historySearchAdapter.isDelete) {
                // Removal by position works because the adapter shows a prefix of
                // historySearchData, as noted above.
                historySearchData.removeAt(position)
                historySearchAdapter.notifyDataSetChanged()
                // Once the last entry is gone, delete mode ends automatically.
                if (historySearchData.isEmpty()) {
                    historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                    mLayoutDelete.visibility = View.GONE
                    mTvDelete.visibility = View.VISIBLE
                }
            } else {
                mEtSearch.setText(historySearchData[position])
                search()
            }

            // Runs for both branches. After a search, saveKeyword has already stored the list, so
            // this write repeats that save.
            Hawk.put(searchKeyword, historySearchData)
        }
    }


    /**
     * Switches between the full list and its first 10 entries, and updates the arrow icon and
     * label to match. The collapse branch needs at least 10 entries for subList(0, 10).
     */
    private fun toggleExpanded() {
        isExpanded = !isExpanded
        if (isExpanded) {
            historySearchAdapter.setNewData(historySearchData)
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.mipmap.icon_arrow_up_gray),
                null
            )
            mTvMore.text = "收起更多"
        } else {
            historySearchAdapter.setNewData(historySearchData.subList(0, 10))
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(R.mipmap.icon_arrow_down_gray),
                null
            )
            mTvMore.text = "显示更多"
        }
    }


    /**
     * Moves the keyword to the front and removes any earlier copy. The list is capped at 20: with
     * 20 entries and a new keyword, the insert makes 21 and index 20, the oldest, is dropped. A
     * repeated keyword keeps the size the same. The view is then refreshed with the same 10-entry
     * rule used in onCreate.
     */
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

    /**
     * Empty input only shows a toast. Otherwise the keyword, store and code are passed on, the
     * field is cleared, and the keyword is recorded.
     */
    private fun search() {
        val keyword = mEtSearch.text.toString()
        if (keyword.isNotEmpty()) {
            val intent = Intent(this, CheckStorageSearchResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("store", store)
            intent.putExtra("code",authorizationCode)
            startActivity(intent)
            mEtSearch.setText("")
            saveKeyword(keyword)
        } else {
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Unregisters the EventBus registration made in onCreate.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}

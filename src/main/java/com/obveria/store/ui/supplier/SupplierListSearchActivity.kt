/*
 * Lets the user search suppliers by keyword and keeps a history of past keywords, newest first and
 * capped at 20, stored in Hawk and restored on launch. Only the first 10 entries show until
 * mTvMore expands the list through toggleExpanded. Delete mode, switched by mTvDelete and
 * mTvComplete, makes tapping an entry remove it instead of searching it. Every change to the
 * history is written back to Hawk. The activity listens on EventBus for the "selected_supplier"
 * tag, which the result screen posts when a supplier is confirmed, so this screen finishes along
 * with it.
 */
package com.obveria.store.ui.supplier

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orhanobut.hawk.Hawk
import com.evvotia.common.beans.store.Store
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.inStorage.AutoNextLineLayoutManager
import com.obveria.store.ui.inStorage.HistorySearchAdapter

import kotlinx.android.synthetic.main.activity_in_storage_search.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class SupplierListSearchActivity : BaseActivity() {

    private val historySearchAdapter = HistorySearchAdapter()
    /**
     * Backing list for the history chips, newest first; the adapter is given either this list or a
     * subList(0, 10) view of it.
     */
    private val historySearchData = arrayListOf<String>()
    private lateinit var historyLayoutManager: AutoNextLineLayoutManager
    /**
     * True when the whole history is shown rather than the first 10; only toggleExpanded flips it.
     */
    private var isExpanded = false
    /**
     * Hawk key under which the history list is persisted.
     */
    private val searchKeyword = "supplier_list_history_search_keyword"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage_search)

        setCenterTitleToolbar(mToolbar, "供应商列表", true)
        // Registration lets onSelectedCustomer receive events; onDestroy undoes it.
        EventBus.getDefault().register(this)

        // Falls back to an empty list when Hawk has nothing stored under the key yet.
        historySearchData.addAll(Hawk.get<ArrayList<String>>(searchKeyword) ?: arrayListOf())
        if (historySearchData.isNotEmpty()) {
            // Example: with 15 stored keywords the adapter gets the first 10 and mTvMore stays
            // visible; with 7 all are shown and mTvMore is hidden.
            if (historySearchData.size > 10) {
                historySearchAdapter.setNewData(historySearchData.subList(0, 10))
            } else {
                mTvMore.visibility = View.GONE
                historySearchAdapter.setNewData(historySearchData)
            }
        } else {
            mTvMore.visibility = View.GONE
            historySearchAdapter.setNewData(historySearchData)
        }

        mTvMore.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                toggleExpanded()
            }
        })

        historyLayoutManager = AutoNextLineLayoutManager(this, true)
        mRvHistorySearch.layoutManager = historyLayoutManager
        mRvHistorySearch.adapter = historySearchAdapter

        mTvSearch.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                search()
            }

        })

        mTvDelete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Entering delete mode makes item taps remove entries; the delete bar replaces the
                // delete button.
                historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                mLayoutDelete.visibility = View.VISIBLE
                mTvDelete.visibility = View.GONE
                if (historySearchData.isNotEmpty()) {
                    if (historySearchData.size > 10) {
                        // A collapsed list longer than 10 is expanded first so every entry can be
                        // removed, and the more/less toggle is hidden while deleting.
                        if (!isExpanded) {
                            toggleExpanded()
                        }
                    }
                }
                mTvMore.visibility = View.GONE
            }
        })

        mTvComplete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Leaving delete mode redraws the history from its current, possibly shorter,
                // length and restores the collapsed or expanded view according to isExpanded.
                historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                mLayoutDelete.visibility = View.GONE
                mTvDelete.visibility = View.VISIBLE
                if (historySearchData.isNotEmpty()) {
                    if (historySearchData.size > 10) {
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
                } else {
                    mTvMore.visibility = View.GONE
                    historySearchAdapter.setNewData(historySearchData)
                }
            }
        })

        mTvClear.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Empties the history in memory and in Hawk, then leaves delete mode.
                historySearchData.clear()
                historySearchAdapter.notifyDataSetChanged()
                historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                mLayoutDelete.visibility = View.GONE
                mTvDelete.visibility = View.VISIBLE
                Hawk.put(searchKeyword, historySearchData)
            }
        })

        historySearchAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // In delete mode a tap removes that keyword, and removing the last one leaves
                // delete mode automatically; otherwise the keyword is put in the box and searched.
                if (historySearchAdapter.isDelete) {
                    historySearchData.removeAt(i)
                    historySearchAdapter.notifyDataSetChanged()
                    if (historySearchData.size == 0) {
                        historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                        mLayoutDelete.visibility = View.GONE
                        mTvDelete.visibility = View.VISIBLE
                    }
                } else {
                    mEtSearch.setText(historySearchData[i])
                    search()
                }
                // Runs after both branches; in the search branch saveKeyword has already stored
                // the updated list.
                Hawk.put(searchKeyword, historySearchData)
            }
        }


    }

    /**
     * 切换展开状态
     */
    private fun toggleExpanded() {
        // Collapsing calls subList(0, 10), which throws IndexOutOfBoundsException when the history
        // has fewer than 10 entries.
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
    private fun saveKeyword(keyword: String) {
        // Moves a repeated keyword to the front instead of storing it twice.
        if (historySearchData.contains(keyword)) {
            historySearchData.remove(keyword)
        }
        historySearchData.add(0, keyword)
        // Caps the history at 20 by dropping the oldest entry: a 21st insert makes 21 items, and
        // removeAt(20) removes the last one.
        if (historySearchData.size > 20) {
            historySearchData.removeAt(20)
        }
        historySearchAdapter.notifyDataSetChanged()
        Hawk.put(searchKeyword, historySearchData)
        // Resets the visible window with the same 10-item rule as onCreate, keeping it expanded if
        // the user had expanded it.
        if (historySearchData.isNotEmpty()) {
            if (historySearchData.size > 10) {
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
        } else {
            mTvMore.visibility = View.GONE
            historySearchAdapter.setNewData(historySearchData)
        }
    }

    private fun search() {
        // The text is not trimmed, so a keyword made only of spaces still counts as non-empty.
        val keyword = mEtSearch.text.toString()
        if (keyword.isNotEmpty()) {
            val intent = Intent(
                this,
                SupplierListSearchResultActivity::class.java
            )
            intent.putExtra("keyword", keyword)
            // The result screen opens first; then the box is cleared and the keyword is saved to
            // the history.
            startActivity(intent)
            mEtSearch.setText("")
            saveKeyword(keyword)
        } else {
            Toast.makeText(
                this,
                "请输入关键字",
                Toast.LENGTH_SHORT
            ).apply {
                show()
            }
        }
    }

    /**
     * Receives the Store posted by SupplierListSearchResultActivity; finishing here closes the
     * search screen as well as the result screen that posted it.
     */
    @Subscriber(tag = "selected_supplier")
    private fun onSelectedCustomer(c: Store) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

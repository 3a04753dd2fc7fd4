/*
 * Lets the user enter a customer keyword and opens the result screen with it. It also keeps a
 * most-recent-first list of past keywords, stored in Hawk under one key. The history is loaded on
 * create and bound to the adapter, either cut to the first ten entries or in full depending on
 * isExpanded. It is written back to Hawk after every add, removal or clear. A delete mode,
 * switched by the delete and complete buttons, turns item clicks from re-running a search into
 * removing that entry. saveKeyword runs after each search and is also a bus subscriber, so the
 * activity registers on create and unregisters on destroy.
 */
package com.obveria.store.ui.bill.searchClient

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import com.orhanobut.hawk.Hawk
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.inStorage.AutoNextLineLayoutManager
import com.obveria.store.ui.inStorage.HistorySearchAdapter

import kotlinx.android.synthetic.main.activity_search_client.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 销货单 --- 搜索客户
 */
class SearchClientActivity : BaseActivity() {

    private lateinit var historyLayoutManager: AutoNextLineLayoutManager
    /**
     * True when the whole history is shown; false shows only the first historyNum entries whenever
     * there are more than that.
     */
    private var isExpanded: Boolean = false
    private var searchType = 0 // 搜索类型 0:业主+客户  1:欠款客户  2:预收客户
    /**
     * This one list feeds the adapter, the Hawk value and the show-more logic; index 0 is the
     * newest keyword.
     */
    private var historySearchData = arrayListOf<String>() // 历史搜索关键词
    private val historySearchAdapter = HistorySearchAdapter()
    private val historyNum = 10 // 多余10条时, 显示更多
    /**
     * Upper bound on stored keywords; saveKeyword drops the oldest beyond it.
     */
    private val historyMaxNum = 20

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_client)
        setCenterTitleToolbar(mToolbar, "客户", true)
        EventBus.getDefault().register(this)

        // Not used here except to pass on unchanged to the result screen; defaults to 0 when the
        // caller sets nothing.
        searchType = intent.getIntExtra("searchType", 0)

        // Null when nothing has been saved yet, in which case the empty list is used.
        val list: ArrayList<String>? = Hawk.get("client_history_search_keyword")
        historySearchData.addAll(list ?: arrayListOf())
        // With 15 saved keywords only the first 10 are bound and the more toggle stays visible;
        // with 10 or fewer the toggle is hidden and all are bound.
        if (historySearchData.isNotEmpty() && historySearchData.size > historyNum) {
            historySearchAdapter.setNewData(historySearchData.subList(0, historyNum))
        } else {
            mTvMore.visibility = View.GONE
            historySearchAdapter.setNewData(historySearchData)
        }
        mTvMore.setOnClickListener {
            // 展开<->收起
            toggleExpanded()
        }

        historyLayoutManager = AutoNextLineLayoutManager(this, true)
        mRvHistorySearch.layoutManager = historyLayoutManager
        mRvHistorySearch.adapter = historySearchAdapter

        //开启删除状态
        mTvDelete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.VISIBLE
            mTvDelete.visibility = View.GONE
            // Delete mode shows every entry, so a collapsed list longer than ten is expanded
            // first, and the more toggle is then hidden.
            if (historySearchData.isNotEmpty() && historySearchData.size > historyNum && !isExpanded) {
                toggleExpanded()
            }
            mTvMore.visibility = View.GONE
        }
        //完成删除
        mTvComplete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            // Leaving delete mode restores the more toggle and the cut or full view to match the
            // current list size and isExpanded.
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
        //删除全部
        mTvClear.setOnClickListener {
            // Empties the list in place, then stores the empty list so history stays empty on the
            // next launch.
            historySearchData.clear()
            historySearchAdapter.notifyDataSetChanged()
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            Hawk.put("client_history_search_keyword", historySearchData)
        }

        historySearchAdapter.setOnItemClickListener { _, _, position ->
            if (historySearchAdapter.isDelete) {
                // In delete mode the click removes that entry; when the last one goes, delete mode
                // ends and the delete button comes back.
                historySearchData.removeAt(position)
                historySearchAdapter.notifyDataSetChanged()
                if (historySearchData.size == 0) {
                    historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                    mLayoutDelete.visibility = View.GONE
                    mTvDelete.visibility = View.VISIBLE
                }
            } else {
                // Outside delete mode the keyword is put in the field and searched, which also
                // moves it to the front of the history.
                mEtSearch.setText(historySearchData[position])
                search()
            }
            // Runs after either branch, so removals survive a restart.
            Hawk.put("client_history_search_keyword", historySearchData)
        }

        // 回车搜索
        mEtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
            }
            // Returning false does not consume the editor action.
            false
        }

        mTvSearch.setOnClickListener {
            search()
        }
    }

    /**
     * Empty input only shows a toast. Otherwise the keyword and searchType go to the result
     * screen, the field is cleared and the keyword is saved to history.
     */
    private fun search() {
        val keyword = mEtSearch.text.toString()
        if (keyword.isNotEmpty()) {
            val intent = Intent(this, SearchClientResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("searchType", searchType)
            startActivity(intent)
            mEtSearch.setText("")
            saveKeyword(keyword)
        } else {
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 展开/收起历史搜索关键词
     */
    private fun toggleExpanded() {
        // Precondition: the list holds at least historyNum entries, or the subList in the collapse
        // branch throws.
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

    // 保存搜索关键词
    @Subscriber(tag = "client_storage_search")
    private fun saveKeyword(keyword: String) {
        // A repeated keyword is moved, not duplicated: [b, a, c] plus a gives [a, b, c].
        if (historySearchData.contains(keyword)) historySearchData.remove(keyword)
        historySearchData.add(0, keyword)
        // After inserting a 21st entry, the first 20 are kept in a new list object, which is why
        // the adapter is given fresh data below.
        if (historySearchData.size > historyMaxNum) {
            historySearchData = ArrayList(historySearchData.take(historyMaxNum))
        }
        historySearchAdapter.notifyDataSetChanged()

        Hawk.put("client_history_search_keyword", historySearchData)

        // Same cut-or-full rule as onCreate, applied to the updated list.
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

    override fun onDestroy() {
        // Unregisters so the bus stops delivering to this activity once it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

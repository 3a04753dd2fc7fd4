/*
 * Shows past customer searches as a list of history entries and opens
 * CustomerListSearchResultActivity with a typed or tapped keyword. historySearchData is the single
 * history list: it is loaded from Hawk on create, kept newest first with at most 20 entries, and
 * written back to Hawk after every change. With more than 10 entries only the first 10 are shown
 * until toggleExpanded flips isExpanded, while delete mode shows every entry and hides the more
 * toggle. The activity registers on EventBus so that a "selected_customer" post from the result
 * screen closes it, and it unregisters in onDestroy.
 */
package com.obveria.store.ui.customer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.orhanobut.hawk.Hawk
import com.evvotia.common.beans.store.Customer
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.inStorage.AutoNextLineLayoutManager
import com.obveria.store.ui.inStorage.HistorySearchAdapter

import kotlinx.android.synthetic.main.activity_in_storage_search.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class CustomerListSearchActivity : BaseActivity() {

    private val historySearchAdapter = HistorySearchAdapter()
    private val searchKeyword = "customer_list_history_search_keyword"
    private val historySearchData = arrayListOf<String>()   //缓存的搜索历史数据
    private lateinit var historyLayoutManager: AutoNextLineLayoutManager //RecyclerView的LayoutManager，具有自动换行的功能
    private var isExpanded = false      //用于标识历史搜索条目是否展开

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage_search)

        setCenterTitleToolbar(mToolbar, "客户列表", true)
        EventBus.getDefault().register(this)

        //获取缓存的历史搜索数据
        Hawk.get<ArrayList<String>>(searchKeyword)?.let {
            historySearchData.addAll(it)
        }
        // More than 10 entries start collapsed at the first 10 with the more toggle visible; 10 or
        // fewer all fit, so the toggle is hidden.
        if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
            historySearchAdapter.setNewData(historySearchData.subList(0, 10))
        } else {
            mTvMore.visibility = View.GONE
            historySearchAdapter.setNewData(historySearchData)
        }

        //点击“显示更多”按钮
        mTvMore.setOnClickListener {
            toggleExpanded()
        }

        //设置搜索历史条目的RecyclerView及其LayoutManager和Adapter
        historyLayoutManager = AutoNextLineLayoutManager(this, true)
        mRvHistorySearch.layoutManager = historyLayoutManager
        mRvHistorySearch.adapter = historySearchAdapter

        //点击“搜索”按钮
        mTvSearch.setOnClickListener {
            search()
        }

        //点击删除按钮，进入删除模式
        mTvDelete.setOnClickListener {
            // Flips the adapter's delete flag, which is off at this point; the complete and clear
            // buttons and the last-entry delete flip it back.
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.VISIBLE
            mTvDelete.visibility = View.GONE
            // Expands first so every entry can be deleted, e.g. 15 entries collapsed at 10 become
            // all 15; isExpanded stays true after delete mode ends.
            if (historySearchData.isNotEmpty() && historySearchData.size > 10 && !isExpanded) {
                toggleExpanded()
            }
            mTvMore.visibility = View.GONE
        }

        //点击“完成”按钮
        mTvComplete.setOnClickListener {
            // Leaving delete mode restores the collapsed or expanded view that isExpanded records,
            // and shows the more toggle only when there are over 10 entries.
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
                if (isExpanded) {
                    historySearchAdapter.setNewData(historySearchData)
                    mTvMore.visibility = View.VISIBLE
                } else {
                    mTvMore.visibility = View.VISIBLE
                    historySearchAdapter.setNewData(historySearchData.subList(0, 10))
                }
            } else {
                mTvMore.visibility = View.GONE
                historySearchAdapter.setNewData(historySearchData)
            }
        }

        //点击“清空”按钮
        mTvClear.setOnClickListener {
            // Clears the list in place, leaves delete mode and persists the empty list, so the
            // history is still empty on the next visit.
            historySearchData.clear()
            historySearchAdapter.notifyDataSetChanged()
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            Hawk.put(searchKeyword, historySearchData)
        }

        //点击搜索历史条目
        historySearchAdapter.setOnItemClickListener { adapter, view, position ->
            if (historySearchAdapter.isDelete) {
                // In delete mode a tap removes that entry; position indexes historySearchData
                // directly because delete mode shows the full list.
                historySearchData.removeAt(position)
                historySearchAdapter.notifyDataSetChanged()
                // Deleting the last entry leaves delete mode automatically, like the complete
                // button.
                if (historySearchData.size == 0) {
                    historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                    mLayoutDelete.visibility = View.GONE
                    mTvDelete.visibility = View.VISIBLE
                }
            } else {
                // Outside delete mode a tap fills the search box and searches, which also moves
                // that keyword to the front of the history.
                mEtSearch.setText(historySearchData[position])
                search()
            }
            // Persisted after either branch, so deletions survive leaving the screen.
            Hawk.put(searchKeyword, historySearchData)
        }
    }

    //切换展开/收起状态
    private fun toggleExpanded() {
        // The collapsed branch needs at least 10 entries for subList(0, 10); the more toggle and
        // the delete button call this only when there are more than 10.
        isExpanded = !isExpanded
        if (isExpanded) {
            historySearchAdapter.setNewData(historySearchData)
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(
                null, null, resources.getDrawable(R.mipmap.icon_arrow_up_gray), null
            )
            mTvMore.text = "收起更多"
        } else {
            historySearchAdapter.setNewData(historySearchData.subList(0, 10))
            mTvMore.setCompoundDrawablesWithIntrinsicBounds(
                null, null, resources.getDrawable(R.mipmap.icon_arrow_down_gray), null
            )
            mTvMore.text = "显示更多"
        }
    }

    //保存关键字到历史搜索数据中
    private fun saveKeyword(keyword: String) {
        // An existing keyword is moved, not duplicated: it is removed, then reinserted at the
        // front, so [b, a, c] with a becomes [a, b, c].
        if (historySearchData.contains(keyword)) {
            historySearchData.remove(keyword)
        }
        historySearchData.add(0, keyword)
        // After one insert the size is at most 21, so removing index 20 drops the oldest entry and
        // keeps 20.
        if (historySearchData.size > 20) {   //最多保存20条历史搜索记录
            historySearchData.removeAt(20)
        }
        historySearchAdapter.notifyDataSetChanged()
        //存储输入的历史关键字
        Hawk.put(searchKeyword, historySearchData)
        // Reapplies the 10-entry display limit and keeps the current expanded or collapsed choice.
        if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
            if (!isExpanded && !historySearchAdapter.isDelete) {//收起的状态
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

    //执行搜索
    private fun search() {
        // The text is read before the box is cleared; only a non-empty keyword opens the result
        // screen and is saved to the history.
        val keyword = mEtSearch.text.toString()
        if (keyword.isNotEmpty()) {
            val intent = Intent(this, CustomerListSearchResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            startActivity(intent)
            mEtSearch.setText("")
            //用于保存搜索关键词
            saveKeyword(keyword)
        } else {
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Posted by the result screen with the chosen customer; that screen finishes itself as well,
     * so both screens close after a pick.
     */
    @Subscriber(tag = "selected_customer")
    private fun onSelectedCustomer(customer: Customer) {
        this.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so EventBus no longer delivers to this finished
        // activity.
        EventBus.getDefault().unregister(this)
    }

}

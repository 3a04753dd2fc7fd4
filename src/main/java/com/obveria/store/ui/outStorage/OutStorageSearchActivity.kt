/*
 * Lets the user type or pick a keyword to search goods for an outbound order, then opens the
 * result screen with that keyword, the store and the goods already chosen. Recent keywords are
 * kept newest-first in historySearchData, saved through Hawk under one key, and shown in a
 * wrapping RecyclerView. The list shows only the first 10 entries until the toggle expands it. In
 * delete mode a tap removes an entry instead of searching, and every change to the list is written
 * back to Hawk. onCreate must run first, because search and saveKeyword rely on store and the
 * views it sets up.
 */
package com.obveria.store.ui.outStorage

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk
import com.evvotia.common.beans.store.Goods
import com.evvotia.common.beans.store.Store
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.inStorage.AutoNextLineLayoutManager
import com.obveria.store.ui.inStorage.HistorySearchAdapter

import java.util.ArrayList

import org.simple.eventbus.EventBus

class OutStorageSearchActivity : BaseActivity() {

    /**
     * The adapter's isDelete flag decides whether tapping an item removes it or runs a search with
     * it.
     */
    private val historySearchAdapter = HistorySearchAdapter()

    /**
     * Index 0 is the most recent keyword, and saveKeyword caps the list at 20 entries.
     */
    private val historySearchData: ArrayList<String> = ArrayList<String>()

    /**
     * Only matters when there are more than 10 entries; toggleExpanded flips it.
     */
    private var isExpanded = false//最近搜索是否展开

    /**
     * Passed unchanged to the result screen with every search.
     */
    private var curSelectedGoodsList = arrayListOf<Goods>()

    private lateinit var store: Store

    /**
     * Hawk key under which the history list is stored and read back.
     */
    private val searchKeyword = "out_chicken_history_search_keyword"

    private lateinit var historyLayoutManager: AutoNextLineLayoutManager

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_storage_search)
        // A missing extra makes this non-null cast throw, so the screen cannot open without a
        // store.
        store = intent.getSerializableExtra("store") as Store

        val mToolbar:Toolbar=findViewById(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "出库单", true)
        EventBus.getDefault().register(this)

        curSelectedGoodsList = intent.getParcelableArrayListExtra<Goods>("list") as ArrayList<Goods>

        // Hawk gives null when nothing has been saved yet, so the first launch starts with an
        // empty history.
        historySearchData.addAll(Hawk.get<ArrayList<String>>(searchKeyword) ?: arrayListOf())

        // For example, with 15 saved keywords the adapter gets entries 0 to 9 and the toggle stays
        // visible. With 8 keywords there is nothing more to show, so the toggle is hidden.
        if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
            historySearchAdapter.setNewData(historySearchData.subList(0, 10))
        } else {
            findViewById<TextView>(R.id.mTvMore).visibility = View.GONE
            historySearchAdapter.setNewData(historySearchData)
        }

        findViewById<TextView>(R.id.mTvMore).setOnClickListener {
            toggleExpanded()
        }

        historyLayoutManager = AutoNextLineLayoutManager(this, true)

        findViewById<RecyclerView>(R.id.mRvHistorySearch).layoutManager = historyLayoutManager
        findViewById<RecyclerView>(R.id.mRvHistorySearch).adapter = historySearchAdapter

        findViewById<TextView>(R.id.mTvSearch).setOnClickListener {
            search()
        }

        //点击删除按钮
        findViewById<TextView>(R.id.mTvDelete).setOnClickListener {
            // Entering delete mode expands a collapsed long list so every entry can be removed.
            // The toggle is then hidden while the whole list is shown.
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            findViewById<LinearLayout>(R.id.mLayoutDelete).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mTvDelete).visibility = View.GONE
            if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
                if (!isExpanded) {
                    toggleExpanded()
                }
            }
            findViewById<TextView>(R.id.mTvMore).visibility = View.GONE
        }

        //点击完成按钮
        findViewById<TextView>(R.id.mTvComplete).setOnClickListener {
            // Leaving delete mode rebuilds the 10-item window or the full list for the current
            // size, because deletions may have brought the count down to 10 or fewer.
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            findViewById<LinearLayout>(R.id.mLayoutDelete).visibility = View.GONE
            findViewById<TextView>(R.id.mTvDelete).visibility = View.VISIBLE
            if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
                if (!isExpanded) {
                    findViewById<TextView>(R.id.mTvMore).visibility = View.VISIBLE
                    historySearchAdapter.setNewData(historySearchData.subList(0, 10))
                } else {
                    historySearchAdapter.setNewData(historySearchData)
                    findViewById<TextView>(R.id.mTvMore).visibility = View.VISIBLE
                }
            } else {
                findViewById<TextView>(R.id.mTvMore).visibility = View.GONE
                historySearchAdapter.setNewData(historySearchData)
            }
        }

        //点击清除所有历史搜索按钮
        findViewById<TextView>(R.id.mTvClear).setOnClickListener {

            // Clearing also leaves delete mode and saves the empty list, so the next launch starts
            // empty.
            historySearchData.clear()
            historySearchAdapter.notifyDataSetChanged()

            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            findViewById<LinearLayout>(R.id.mLayoutDelete).visibility = View.GONE
            findViewById<TextView>(R.id.mTvDelete).visibility = View.VISIBLE

            Hawk.put(searchKeyword, historySearchData)
        }

        // position indexes historySearchData directly. This matches the display because the
        // collapsed view always shows the first entries of the list.
        historySearchAdapter.setOnItemClickListener { adapter, view, position ->
            if (historySearchAdapter.isDelete) {
                historySearchData.removeAt(position)
                historySearchAdapter.notifyDataSetChanged()
                // Removing the last entry ends delete mode automatically.
                if (historySearchData.size == 0) {
                    historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                    findViewById<LinearLayout>(R.id.mLayoutDelete).visibility = View.GONE
                    findViewById<TextView>(R.id.mTvDelete).visibility = View.VISIBLE
                }
            } else {

                findViewById<EditText>(R.id.mEtSearch)
                    .setText(historySearchData[position])
                search()
            }
            // Runs after either branch. In the search branch, saveKeyword has already stored the
            // list.
            Hawk.put(searchKeyword, historySearchData)
        }

    }


    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    private fun toggleExpanded() {
        // Collapsing shows the first 10 entries again with the down arrow, so this is only reached
        // when more than 10 exist.
        isExpanded = !isExpanded
        if (isExpanded) {
            historySearchAdapter.setNewData(historySearchData)
            findViewById<TextView>(R.id.mTvMore)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    this.resources.getDrawable(R.mipmap.icon_arrow_up_gray), null
                )
            findViewById<TextView>(R.id.mTvMore).text = "收起更多"

        } else {
            historySearchAdapter.setNewData(historySearchData.subList(0, 10))
            findViewById<TextView>(R.id.mTvMore)
                .setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    this.resources.getDrawable(R.mipmap.icon_arrow_down_gray), null
                )
            findViewById<TextView>(R.id.mTvMore).text = "显示更多"
        }
    }

    //保存搜索记录
    private fun saveKeyword(keyword: String) {
        // Moves a repeated keyword to the front instead of duplicating it: searching a with
        // history [b, a, c] gives [a, b, c].
        if (historySearchData.contains(keyword)) {
            historySearchData.remove(keyword)
        }
        historySearchData.add(0, keyword)

        // Each call adds at most one entry, so dropping index 20 keeps the list at 20 by
        // discarding the oldest keyword.
        if (historySearchData.size > 20) {
            historySearchData.removeAt(20)
        }

        historySearchAdapter.notifyDataSetChanged()
        Hawk.put(searchKeyword, historySearchData)

        // Reapplies the 10-item window after the change, so the toggle appears once the list
        // passes 10 entries.
        if (historySearchData.isNotEmpty() && historySearchData.size > 10) {
            if (!isExpanded && !historySearchAdapter.isDelete) {
                findViewById<TextView>(R.id.mTvMore).visibility = View.VISIBLE
                historySearchAdapter.setNewData(historySearchData.subList(0, 10))
            } else {
                historySearchAdapter.setNewData(historySearchData)
                if (!historySearchAdapter.isDelete) {
                    findViewById<TextView>(R.id.mTvMore).visibility = View.VISIBLE
                }
            }
        } else {
            findViewById<TextView>(R.id.mTvMore).visibility = View.GONE
            historySearchAdapter.setNewData(historySearchData)
        }
    }

    /**
     * 执行搜索操作
     */
    private fun search() {
        val keyword = findViewById<EditText>(R.id.mEtSearch).text.toString()
        // Empty input only shows a toast; nothing opens and the history is left unchanged.
        if (keyword.isNotEmpty()) {
            val intent = Intent(this, OutStorageSearchResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("store",store)
            intent.putParcelableArrayListExtra("list",curSelectedGoodsList)
            startActivity(intent)
            // The field is cleared after the result screen is launched, and the keyword was
            // already read, so saving it is unaffected.
            findViewById<EditText>(R.id.mEtSearch).setText("")
            saveKeyword(keyword)
        }else{
            Toast.makeText(this,"请输入关键字",Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


}

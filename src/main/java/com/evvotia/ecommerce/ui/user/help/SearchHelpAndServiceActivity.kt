/*
 * Runs a help-search screen whose keyword history is stored with Hawk and shown as a wrapping list
 * that can be collapsed to two rows. Every search moves its keyword to the front of
 * historySearchData, saves the whole list and opens SearchHelpDetailActivity with that keyword.
 * The adapter's isDelete flag switches item taps between removing an entry and searching it again.
 * Row heights are only known after layout, so the collapse checks run inside posted callbacks.
 */
package com.evvotia.ecommerce.ui.user.help

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.orhanobut.hawk.Hawk
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.AutoNextLineLayoutManager
import com.evvotia.ecommerce.ui.main.search.HistorySearchAdapter
import com.vondear.rxtool.RxKeyboardTool
import kotlinx.android.synthetic.main.activity_help_search.*
import org.simple.eventbus.EventBus

class SearchHelpAndServiceActivity : BaseActivity() {


    private val historySearchAdapter = HistorySearchAdapter()
    private val historySearchData = arrayListOf<String>()
    private lateinit var historyLayoutManager: AutoNextLineLayoutManager
    /**
     * 0 means collapsed to two rows and 1 means expanded; only collapseHistoryRv and openHistoryRv
     * change it.
     */
    private var historySearchStatus = 0
    /**
     * This is the Hawk key under which the entire history list is rewritten after every change.
     */
    private val searchKeyword = "help_search_keyword"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_help_search)
        EventBus.getDefault().register(this)

        historySearchAdapter.setNewData(historySearchData)

        historyLayoutManager = AutoNextLineLayoutManager(this, true)
        mRvHistorySearch.layoutManager = historyLayoutManager
        mRvHistorySearch.adapter = historySearchAdapter

        // Hawk yields null when nothing has been stored yet, and the elvis operator then falls
        // back to an empty list.
        val list: ArrayList<String>? = Hawk.get(searchKeyword)

        historySearchData.addAll(list ?: arrayListOf())

        if (historySearchData.isEmpty()) {
            mLayoutHistory.visibility = View.GONE
        }

        // This waits until the list has been laid out, so the first child exists and has a real
        // height to measure.
        mRvHistorySearch.post {

            if (isHistoryRvHeightMoreThanTwoLine()) {
                mLayoutHistorySwitch.visibility = View.VISIBLE
                collapseHistoryRv()
            } else {
                mLayoutHistorySwitch.visibility = View.GONE
            }
        }

        // 历史搜索折叠/展开按钮
        mLayoutHistorySwitch.setOnClickListener {
            if (historySearchStatus == 0) {
                openHistoryRv()
            } else {
                collapseHistoryRv()
            }
        }

        // 删除
        mTvDelete.setOnClickListener {
            // Delete and Complete both flip isDelete and swap their visibility, so only one of the
            // two buttons is offered at a time.
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.VISIBLE
            mTvDelete.visibility = View.GONE
        }

        // 完成
        mTvComplete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
        }

        // 清空历史搜索
        mTvClear.setOnClickListener {
            // Clearing the list also leaves delete mode and saves the empty list, so a later
            // launch starts with no history.
            historySearchData.clear()
            historySearchAdapter.notifyDataSetChanged()
            mLayoutHistorySwitch.visibility = View.GONE
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete

            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE

            Hawk.put(searchKeyword,historySearchData)
        }

        // 历史搜索列表点击事件
        historySearchAdapter.setOnItemClickListener { _, _, position ->

            if (historySearchAdapter.isDelete) {
                // In delete mode a tap removes that entry, and removing the last entry turns
                // delete mode off.
                historySearchData.removeAt(position)
                historySearchAdapter.notifyDataSetChanged()

                autoHideSwitchLayout()

                if (historySearchData.size == 0) {
                    historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                    mLayoutDelete.visibility = View.GONE
                    mTvDelete.visibility = View.VISIBLE
                }

            } else {
                search(historySearchData[position])
            }
            // This runs after both branches; in the search branch, search() has already saved the
            // list.
            Hawk.put(searchKeyword, historySearchData)
        }

        // 返回
        iv_left.setOnClickListener {
            finish()
        }

        // 搜索
        mTvSearch.setOnClickListener {

            val keyword = mEtSearch.text.toString()

            if (keyword.isNotEmpty()) {
                mEtSearch.clearFocus()
                mLayoutHistory.visibility = View.VISIBLE

                // Removing the keyword before inserting it at 0 keeps each keyword only once:
                // searching "b" in [a, b, c] gives [b, a, c].
                if (historySearchData.contains(keyword)) {
                    historySearchData.remove(keyword)
                }

                historySearchData.add(0, keyword)
                historySearchAdapter.notifyDataSetChanged()

                autoHideSwitchLayout()

                Hawk.put(searchKeyword,historySearchData)

                //隐藏键盘
                RxKeyboardTool.hideKeyboard(this, mEtSearch)


                val intent = Intent(this,SearchHelpDetailActivity::class.java)
                intent.putExtra("keyword",keyword)
                // The request code is 1.
                startActivityForResult(intent,1)


            } else {
                val toast = Toast.makeText(this, "搜索关键字为空", Toast.LENGTH_SHORT)
                toast.show()
            }
        }

    }

    /**
     * It repeats the search button's steps for a keyword picked from history, but skips the empty
     * check and clearFocus.
     */
    private fun search(keyword: String) {
        mLayoutHistory.visibility = View.VISIBLE

        if (historySearchData.contains(keyword)) {
            historySearchData.remove(keyword)
        }

        historySearchData.add(0, keyword)
        historySearchAdapter.notifyDataSetChanged()

        autoHideSwitchLayout()

        Hawk.put(searchKeyword,historySearchData)

        RxKeyboardTool.hideKeyboard(this, mEtSearch)

        val intent = Intent(this,SearchHelpDetailActivity::class.java)
        intent.putExtra("keyword",keyword)
        startActivityForResult(intent,1)

    }

    // 计算高度，隐藏/显示折叠/展开按钮
    private fun autoHideSwitchLayout() {

        // After the list changes, this re-checks the row count and applies the current state
        // again, so a collapsed list is resized to the new two-row height.
        mRvHistorySearch.post {

            if (isHistoryRvHeightMoreThanTwoLine()) {
                mLayoutHistorySwitch.visibility = View.VISIBLE

                if (historySearchStatus == 0) {
                    collapseHistoryRv()
                } else {
                    openHistoryRv()
                }
            } else {
                mLayoutHistorySwitch.visibility = View.GONE
            }
        }
    }

    // 判断历史搜索高度是否大于两行
    private fun isHistoryRvHeightMoreThanTwoLine(): Boolean {
        return if (historySearchData.size == 0) {
            false
        } else {
            // Integer division counts rows from the first child's height: 130 / 40 = 3 shows the
            // switch, but 100 / 40 = 2 does not. The empty check comes first because getChildAt(0)
            // needs at least one laid-out child.
            historyLayoutManager.mContentHeight / mRvHistorySearch.getChildAt(0).height > 2
        }
    }

    private fun collapseHistoryRv() {
        mIvArrow.setImageResource(R.mipmap.icon_arrow_down)
        historySearchStatus = 0

        val layoutParams = mRvHistorySearch.layoutParams
        val height = mRvHistorySearch.getChildAt(0).height
        // The height is capped at two rows of the first child's height, so a 40 px child gives 80
        // px. This assumes every row is as tall as the first child.
        layoutParams.height = height * 2
        mRvHistorySearch.layoutParams = layoutParams
        Log.d("112233",("$height --- ${layoutParams.height} --- ${historyLayoutManager.mContentHeight}"))

    }

    private fun openHistoryRv() {
        mIvArrow.setImageResource(R.mipmap.icon_arrow_up)
        historySearchStatus = 1

        val layoutParams = mRvHistorySearch.layoutParams
        // WRAP_CONTENT lets the list grow to show every row again.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mRvHistorySearch.layoutParams = layoutParams
    }


    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }
}

/*
 * Lets the user type an address keyword and opens AddressSearchResultActivity with it, while
 * keeping a list of past keywords in Hawk under history_search_keyword. The list drives a
 * chip-style RecyclerView that can collapse to two rows or expand fully, and it has a delete mode
 * for removing entries. Each change to the list follows the same order: mutate historySearchData,
 * notify the adapter, re-run the collapse check, then save the whole list back to Hawk. The screen
 * also closes itself when a selected_add_complete event arrives on EventBus.
 */
package com.evvotia.ecommerce.ui.user.address.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.orhanobut.hawk.Hawk
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.AutoNextLineLayoutManager
import com.evvotia.ecommerce.ui.main.search.HistorySearchAdapter

import kotlinx.android.synthetic.main.activity_search.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * <p>Name: AddressSearchActivity.kt</p>
 * <p>Description: 选择收货地址搜索界面</p>
 */
class AddressSearchActivity : BaseActivity() {

    /**
     * The adapter shows historySearchData, and each edit to that list is followed by
     * notifyDataSetChanged.
     */
    private val historySearchAdapter = HistorySearchAdapter()
    private val historySearchData = arrayListOf<String>()
    private lateinit var historyLayoutManager: AutoNextLineLayoutManager
    /** 历史搜索布局是否折叠的标识，0 折叠，1 展开 */
    private var historySearchStatus = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // This registration is paired with unregister in onDestroy, so the subscriber below only
        // receives events while the screen exists.
        EventBus.getDefault().register(this)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0f
        //返回键事件
        mToolbar.setNavigationOnClickListener { onBackPressed() }
        historySearchAdapter.setNewData(historySearchData)
        historyLayoutManager = AutoNextLineLayoutManager(this, true)
        mRvHistorySearch.layoutManager = historyLayoutManager
        mRvHistorySearch.adapter = historySearchAdapter
        // If nothing has been saved yet, Hawk returns null here and the history starts empty.
        historySearchData.addAll(Hawk.get<ArrayList<String>>("history_search_keyword") ?: arrayListOf())
        //搜索按钮点击事件
        mTvSearch.setOnClickListener {
            search()
        }

        //历史搜索布局高度自适应控制
        mRvHistorySearch.post {
            if(isHistoryRvHeightMoreThanTwoLine()) {
                mLayoutHistorySwitch.visibility = View.VISIBLE
                collapseHistoryRv()
            } else {
                mLayoutHistorySwitch.visibility = View.GONE
            }
        }

        //折叠开关按钮
        mLayoutHistorySwitch.setOnClickListener {
            if(historySearchStatus == 0) {
                openHistoryRv()
            } else {
                collapseHistoryRv()
            }
        }

        //删除按钮点击事件
        mTvDelete.setOnClickListener {
            // The Delete and Done buttons both flip the flag rather than set it, so their
            // visibility swap must keep them alternating.
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.VISIBLE
            mTvDelete.visibility = View.GONE
        }
        //完成按钮点击事件
        mTvComplete.setOnClickListener {
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
        }
        //清空按钮点击事件
        mTvClear.setOnClickListener {
            historySearchData.clear()
            historySearchAdapter.notifyDataSetChanged()
            autoHideSwitchLayout()
            historySearchAdapter.isDelete = !historySearchAdapter.isDelete
            mLayoutDelete.visibility = View.GONE
            mTvDelete.visibility = View.VISIBLE
            Hawk.put("history_search_keyword",historySearchData)
        }

        // In delete mode, tapping an item removes it. Otherwise the tapped keyword is put into the
        // search box and searched again, which also moves it to the front. The list is saved after
        // either branch.
        historySearchAdapter.setOnItemClickListener { adapter, view, position ->
            if (historySearchAdapter.isDelete) {
                historySearchData.removeAt(position)
                historySearchAdapter.notifyDataSetChanged()
                autoHideSwitchLayout()
                //删除历史搜索后历史搜索为空的话自动返回上一个状态
                if(historySearchData.size == 0){
                    historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                    mLayoutDelete.visibility = View.GONE
                    mTvDelete.visibility = View.VISIBLE
                }
            } else {
                mEtSearch.setText(historySearchData[position])
                search()
            }
            Hawk.put("history_search_keyword",historySearchData)
        }
    }

    /**
     * 按关键字搜索地址
     */
    private fun search(){
        val keyword = mEtSearch.text.toString()
        // An empty keyword only shows a toast, and nothing is added to the history.
        if(keyword.isNotEmpty()) {
            //搜索的关键字
            val intent = Intent(this,AddressSearchResultActivity::class.java)
            intent.putExtra("keyword",keyword)
            startActivity(intent)
            //将关键字添加到历史搜索
            if(historySearchData.contains(keyword)) {
                historySearchData.remove(keyword)
            }
            historySearchData.add(0,keyword)
            historySearchAdapter.notifyDataSetChanged()
            autoHideSwitchLayout()
            Hawk.put("history_search_keyword",historySearchData)
        } else {
            Toast.makeText(this,"请输入关键字",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 搜索后判断历史搜索高度自适应并更新布局
     */
    private fun autoHideSwitchLayout() {
        // Runs after each list change and keeps the current state: collapsed stays two rows,
        // expanded stays full. The toggle is hidden once the content fits in two rows.
        mRvHistorySearch.post {
            if(isHistoryRvHeightMoreThanTwoLine()) {
                mLayoutHistorySwitch.visibility = View.VISIBLE
                if(historySearchStatus == 0) {
                    collapseHistoryRv()
                } else {
                    openHistoryRv()
                }
            } else {
                mLayoutHistorySwitch.visibility = View.GONE
            }
        }
    }
    
    /**
     * 检查历史搜索内容高度是否超过两行
     * @return 超过两行返回 true，否则 false
     */
    private fun isHistoryRvHeightMoreThanTwoLine(): Boolean {
        // The empty case returns early because getChildAt(0) needs at least one child.
        if(historySearchData.size == 0) return false
        // Integer division estimates the row count from the first child's height. For example, 120
        // / 40 = 3 returns true, while 80 / 40 = 2 returns false.
        return historyLayoutManager.mContentHeight / mRvHistorySearch.getChildAt(0).height > 2
    }
    
    /**
     * 折叠历史搜索布局，只显示两行
     */
    private fun collapseHistoryRv() {
        mIvArrow.setImageResource(R.mipmap.icon_arrow_down)
        historySearchStatus = 0
        val layoutParams = mRvHistorySearch.layoutParams
        // Fixes the height at two rows, so a 40 px item gives an 80 px list.
        layoutParams.height = mRvHistorySearch.getChildAt(0).height * 2
        mRvHistorySearch.layoutParams = layoutParams
    }
    
    /**
     * 展开历史搜索布局，显示所有内容
     */
    private fun openHistoryRv() {
        mIvArrow.setImageResource(R.mipmap.icon_arrow_up)
        historySearchStatus = 1
        val layoutParams = mRvHistorySearch.layoutParams
        // WRAP_CONTENT lets the list grow to show every row.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mRvHistorySearch.layoutParams = layoutParams
    }

    /**
     * 已完成选择地址
     */
    @Subscriber(tag = "selected_add_complete")
    private fun selectedAddressCompelete(code: Int){
        // Closes this screen once an address has been chosen further along the flow.
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

/*
 * Shows a shop-search screen with a wrapping list of past keywords and a list of popular keywords
 * fetched from the server, and turns a tapped or externally posted keyword into a search
 * broadcast. History lives in historySearchData. It is loaded from Hawk under searchKeyword when
 * the view is created and written back after every change, so the adapter, the list and storage
 * stay in step. Tapping a history item either searches or, in delete mode, removes it; a search
 * moves the keyword to the front and posts it on EventBus with tag "search". After each change the
 * history list's height is measured on a posted Runnable, and if it spans more than two rows a
 * switch toggles between a clipped two-row height and full height.
 */
package com.evvotia.ecommerce.ui.main.search

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.orhanobut.hawk.Hawk
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.customView.AutoNextLineLayoutManager

import kotlinx.android.synthetic.main.fragment_goods_search.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class MainSearchShopFragment : BaseFragment() {

    /**
     * Assigned in onViewCreated; isHistoryRvHeightMoreThanTwoLine reads its mContentHeight, so
     * that check must only run after this is set.
     */
    private lateinit var historyLayoutManager: AutoNextLineLayoutManager

    /**
     * 0 折起 1 展开
     */
    private var historySearchStatus = 0
    /**
     * Both lists use the same adapter class; on the history one, the isDelete flag decides whether
     * a tap searches or removes the row.
     */
    private val historySearchAdapter = HistorySearchAdapter()
    private val hotSearchAdapter = HistorySearchAdapter()
    /**
     * The history adapter is given this same list through setNewData, so in-place edits here only
     * need notifyDataSetChanged to appear.
     */
    private val historySearchData = ArrayList<String>()
    private val hotSearchData = ArrayList<String>()
    /**
     * Hawk key under which the history list is saved and restored.
     */
    private val searchKeyword = "shop_search_keyword"

    /**
     * Category id taken from the arguments and sent with the popular-keyword request; it is empty
     * when the argument is absent.
     */
    private var cateId = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_goods_search, container, false)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration is paired with the unregister in onDestroy and lets onSearchEvent receive
        // keywords.
        EventBus.getDefault().register(this)
        historySearchAdapter.setNewData(historySearchData)
        historyLayoutManager = AutoNextLineLayoutManager(context!!, true)
        mRvHistorySearch.layoutManager = historyLayoutManager

        mRvHistorySearch.adapter = historySearchAdapter
        // Filled after setNewData, which works because the adapter keeps a reference to this list.
        // A missing stored value yields an empty list and hides the history block.
        historySearchData.addAll(Hawk.get(searchKeyword) ?: ArrayList())
        if (historySearchData.isEmpty()) {
            mLayoutHistory.visibility = View.GONE
        }
        hotSearchAdapter.setNewData(hotSearchData)
        mRvHotSearch.adapter = hotSearchAdapter
        mRvHotSearch.layoutManager = AutoNextLineLayoutManager(context!!, true)
        // Deferred with post so the rows have been laid out and have a height before they are
        // measured.
        mRvHistorySearch.post(object : Runnable {
            override fun run() {
                if (isHistoryRvHeightMoreThanTwoLine()) {
                    mLayoutHistorySwitch.visibility = View.VISIBLE
                    collapseHistoryRv()
                } else {
                    mLayoutHistorySwitch.visibility = View.GONE
                }
            }
        })


        mLayoutHistorySwitch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (historySearchStatus == 0) {
                    openHistoryRv()
                } else {
                    collapseHistoryRv()
                }
            }
        })

        mTvDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Flips delete mode and swaps the Delete button for the panel holding Complete and
                // Clear; Complete flips the mode back and restores the button.
                historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                mLayoutDelete.visibility = View.VISIBLE
                mTvDelete.visibility = View.GONE
            }
        })

        mTvComplete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                mLayoutDelete.visibility = View.GONE
                mTvDelete.visibility = View.VISIBLE
            }
        })

        mTvClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Empties the history, leaves delete mode and saves the empty list so it stays
                // cleared on the next load.
                historySearchData.clear()
                historySearchAdapter.notifyDataSetChanged()
                autoHideSwitchLayout()
                historySearchAdapter.isDelete = !historySearchAdapter.isDelete
                mLayoutDelete.visibility = View.GONE
                mTvDelete.visibility = View.VISIBLE
                Hawk.put(searchKeyword, historySearchData)
            }
        })

        historySearchAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?,
                view: View?,
                position: Int
            ) {
                if (historySearchAdapter.isDelete) {
                    // In delete mode a tap removes that row, and removing the last row leaves
                    // delete mode automatically. The list is saved after either branch.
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
                Hawk.put(searchKeyword, historySearchData)
            }
        })

        hotSearchAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?,
                view: View?,
                position: Int
            ) {
                search(hotSearchData[position])
            }
        })

        // Arguments must be present here; the id is read just before the request that sends it.
        cateId = arguments!!.getString("cate_id") ?: ""
        getHotSearch()
    }

    /**
     * Keeps history unique and most-recent-first: searching "b" with ["a","b","c"] gives
     * ["b","a","c"]. It then shows the history block, re-checks the switch, saves the list and
     * posts the keyword with tag "search".
     */
    private fun search(keyword: String) {
        mLayoutHistory.visibility = View.VISIBLE
        if (historySearchData.contains(keyword)) {
            historySearchData.remove(keyword)
        }
        historySearchData.add(0, keyword)
        historySearchAdapter.notifyDataSetChanged()
        autoHideSwitchLayout()
        Hawk.put(searchKeyword, historySearchData)
        EventBus.getDefault().post(keyword, "search")
    }

    /**
     * Re-runs the row-count check after the list changes and keeps the current collapsed or
     * expanded state. Collapse is applied again so the two-row height follows the new first-row
     * height.
     */
    private fun autoHideSwitchLayout() {
        mRvHistorySearch.post(object : Runnable {
            override fun run() {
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
        })
    }

    /**
     * Divides the total content height by the first row's height. With rows 40 high and content
     * 130, integer division gives 130/40 = 3, which is more than two. Empty history returns false
     * before getChildAt(0) is touched.
     */
    private fun isHistoryRvHeightMoreThanTwoLine(): Boolean {
        return if (historySearchData.size == 0) {
            false
        } else {
            historyLayoutManager.mContentHeight / mRvHistorySearch.getChildAt(0).height > 2
        }
    }

    /**
     * Clips the list to exactly two rows with a fixed height of twice the first child's height;
     * status 0 marks it as collapsed.
     */
    private fun collapseHistoryRv() {
        mIvArrow.setImageResource(R.mipmap.icon_arrow_down)
        historySearchStatus = 0
        val lp: ViewGroup.LayoutParams = mRvHistorySearch.getLayoutParams()
        lp.height =
            (mRvHistorySearch.getChildAt(0).height * 2).also {
                Log.d(
                    "112233",
                    "${mRvHistorySearch.getChildAt(0).height} --- ${it} --- ${historyLayoutManager.mContentHeight}"
                )
            }
        mRvHistorySearch.setLayoutParams(lp)
    }

    /**
     * WRAP_CONTENT lets the list grow to show every row; status 1 marks it as expanded.
     */
    private fun openHistoryRv() {
        mIvArrow.setImageResource(R.mipmap.icon_arrow_up)
        historySearchStatus = 1
        val lp = mRvHistorySearch.getLayoutParams()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mRvHistorySearch.setLayoutParams(lp)
    }


    /**
     * Receives keywords posted elsewhere with tag "main_search1" and handles them the same way as
     * a tap.
     */
    @Subscriber(tag = "main_search1")
    private fun onSearchEvent(keyword: String) {
        search(keyword)
    }

    /**
     * Requests popular keywords for this category with type "shop". The hot section is shown only
     * when the returned list is non-empty, and failures leave the screen unchanged.
     */
    private fun getHotSearch() {
        RetrofitFactory.getEcommerceRequestApi().getHotSearch(
            "search.words.get",
            cateId,
            "shop"
        ).enqueue(object : CustomRequestCallback<List<String>> {

            override fun onParse(data: List<String>) {
                if (this@MainSearchShopFragment.view == null) return
                if (data.isNotEmpty()) {
                    mLayoutHotSearch.visibility = View.VISIBLE
                    hotSearchData.addAll(data)
                    hotSearchAdapter.notifyDataSetChanged()
                }
            }

            override fun onFail(msg: String) {

            }

            override fun onComplete() {

            }

        })
    }

}

/*
 * Search screen that shows the user's saved search history and a list of hot search words from the
 * server, both laid out in wrapping rows. History is read from Hawk under searchKeyword, changed
 * by search, clicks and clearing, and written back after each change. search moves a keyword to
 * the front of the history and posts it on EventBus with tag "search". History taller than two
 * rows is cut to two item heights, and a switch toggles between that and full height. The fragment
 * is registered with EventBus from onViewCreated until onDestroy.
 */
package com.evvotia.ecommerce.ui.main.search

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.hawk.Hawk
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.customView.AutoNextLineLayoutManager

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class MainSearchFragment : BaseFragment() {

  private lateinit var historyLayoutManager: AutoNextLineLayoutManager
  private var historySearchStatus = 0                 // 0-收起状态 | 1-展开状态
  private val historySearchAdapter = HistorySearchAdapter()
  /**
   * Uses the same adapter class as the history list, but isDelete is never set on this instance,
   * so its clicks always search.
   */
  private val hotSearchAdapter = HistorySearchAdapter()
  private val historySearchData = arrayListOf<String>()
  private val hotSearchData = arrayListOf<String>()
  private val searchKeyword = "goods_search_keyword"  // HAWK 保存搜索历史的key
  private var cateId = ""                             // 分类ID


  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.fragment_goods_search, container, false)
  }


  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    EventBus.getDefault().register(this)

    historySearchAdapter.setNewData(historySearchData)
    historyLayoutManager = AutoNextLineLayoutManager(requireContext(), true)
    requireView().findViewById<RecyclerView>(R.id.mRvHistorySearch).apply {
      layoutManager = historyLayoutManager
      adapter = historySearchAdapter
      // When nothing is stored under the key, the null result becomes an empty list, so first use
      // starts with no history.
      historySearchData.addAll(Hawk.get<ArrayList<String>>(searchKeyword) ?: arrayListOf())
    }
    // The history section is hidden when there is no stored history; search makes it visible
    // again.
    if (historySearchData.isEmpty()) requireView().findViewById<LinearLayout>(R.id.mLayoutHistory).visibility =
        View.GONE
    hotSearchAdapter.setNewData(hotSearchData)
    requireView().findViewById<RecyclerView>(R.id.mRvHotSearch).apply {
      adapter = hotSearchAdapter
      layoutManager = AutoNextLineLayoutManager(requireContext(), true)
    }

    // Deferred with post so that the RecyclerView has laid out its children, because the height
    // check reads getChildAt(0) and mContentHeight.
    requireView().findViewById<RecyclerView>(R.id.mRvHistorySearch).post {
      if (isHistoryRvHeightMoreThanTwoLine()) {
        requireView().findViewById<LinearLayout>(R.id.mLayoutHistorySwitch).visibility =
            View.VISIBLE
        collapseHistoryRv()
      } else {
        requireView().findViewById<LinearLayout>(R.id.mLayoutHistorySwitch).visibility =
            View.GONE
      }
    }
    requireView().findViewById<LinearLayout>(R.id.mLayoutHistorySwitch)
      .setOnClickListener {
        if (historySearchStatus == 0) {
          openHistoryRv()
        } else {
          collapseHistoryRv()
        }
      }
    requireView().findViewById<TextView>(R.id.mTvDelete).setOnClickListener {
      // Enters delete mode, in which history item clicks remove items instead of searching.
      historySearchAdapter.isDelete = !historySearchAdapter.isDelete
      requireView().findViewById<LinearLayout>(R.id.mLayoutDelete).visibility = View.VISIBLE
      requireView().findViewById<TextView>(R.id.mTvDelete).visibility = View.GONE
    }
    requireView().findViewById<TextView>(R.id.mTvComplete).setOnClickListener {
      historySearchAdapter.isDelete = !historySearchAdapter.isDelete
      requireView().findViewById<LinearLayout>(R.id.mLayoutDelete).visibility = View.GONE
      requireView().findViewById<TextView>(R.id.mTvDelete).visibility = View.VISIBLE
    }
    // Empties the history, saves the empty list and leaves delete mode.
    requireView().findViewById<TextView>(R.id.mTvClear).setOnClickListener {
      historySearchData.clear()
      historySearchAdapter.notifyDataSetChanged()
      autoHideSwitchLayout()
      historySearchAdapter.isDelete = !historySearchAdapter.isDelete
      requireView().findViewById<LinearLayout>(R.id.mLayoutDelete).visibility = View.GONE
      requireView().findViewById<TextView>(R.id.mTvDelete).visibility = View.VISIBLE
      Hawk.put(searchKeyword, historySearchData)
    }
    // In delete mode a click removes that word, and removing the last one also leaves delete mode;
    // otherwise the word is searched. Either way the list is saved.
    historySearchAdapter.setOnItemClickListener { _, _, position ->
      if (historySearchAdapter.isDelete) {
        historySearchData.removeAt(position)
        historySearchAdapter.notifyDataSetChanged()
        autoHideSwitchLayout()
        if (historySearchData.size == 0) {
          historySearchAdapter.isDelete = !historySearchAdapter.isDelete
          requireView().findViewById<LinearLayout>(R.id.mLayoutDelete).visibility = View.GONE
          requireView().findViewById<TextView>(R.id.mTvDelete).visibility = View.VISIBLE
        }
      } else {
        search(historySearchData[position])
      }
      Hawk.put(searchKeyword, historySearchData)
    }
    hotSearchAdapter.setOnItemClickListener { _, _, position ->
      search(hotSearchData[position])
    }

    // arguments must be set, or the !! throws; a missing "cate_id" becomes an empty string, which
    // is sent with the hot search request.
    cateId = arguments!!.getString("cate_id") ?: ""
    getHotSearch()
  }


  /**
   * A repeated keyword moves rather than duplicates: history [a, b, c] searched with "b" becomes
   * [b, a, c], and a new "d" gives [d, b, a, c]. The list has no size limit.
   */
  private fun search(keyword: String) {
    requireView().findViewById<LinearLayout>(R.id.mLayoutHistory).visibility = View.VISIBLE
    if (historySearchData.contains(keyword)) historySearchData.remove(keyword)
    historySearchData.add(0, keyword)
    historySearchAdapter.notifyDataSetChanged()
    autoHideSwitchLayout()
    Hawk.put(searchKeyword, historySearchData)
    EventBus.getDefault().post(keyword, "search")
  }

  // 自动显示和隐藏切换搜索历史展开收起的layout
  private fun autoHideSwitchLayout() {
    // Runs after a history change and keeps the current state: when collapsed the two-row height
    // is set again from the current item height, and when expanded it stays at full height.
    requireView().findViewById<RecyclerView>(R.id.mRvHistorySearch).post {
      if (isHistoryRvHeightMoreThanTwoLine()) {
        requireView().findViewById<LinearLayout>(R.id.mLayoutHistorySwitch).visibility =
            View.VISIBLE
        if (historySearchStatus == 0) {
          collapseHistoryRv()
        } else {
          openHistoryRv()
        }
      } else {
        requireView().findViewById<LinearLayout>(R.id.mLayoutHistorySwitch).visibility =
            View.GONE
      }
    }
  }

  /**
   * Compares rows by integer division, for example content 300 and item 100 gives 3, so true,
   * while 250 and 100 gives 2, so false. The empty check returns before getChildAt(0), which would
   * have no child to read.
   */
  private fun isHistoryRvHeightMoreThanTwoLine(): Boolean {
    if (historySearchData.size == 0) return false
    val rvHistorySearchHeight = historyLayoutManager.mContentHeight
    val rvItemHeight = requireView().findViewById<RecyclerView>(R.id.mRvHistorySearch).getChildAt(0).height
    return rvHistorySearchHeight / rvItemHeight > 2
  }

  /**
   * 将搜索历史的 RecyclerView 收起到两行
   */
  private fun collapseHistoryRv() {
    requireView().findViewById<ImageView>(R.id.mIvArrow).setImageResource(R.mipmap.icon_arrow_down)
    historySearchStatus = 0
    val params = requireView().findViewById<RecyclerView>(R.id.mRvHistorySearch).layoutParams
    val rvItemHeight = requireView().findViewById<RecyclerView>(R.id.mRvHistorySearch).getChildAt(0).height
    // Two rows are two item heights, for example 80 px items give a 160 px tall list.
    params.height = rvItemHeight * 2
    requireView().findViewById<RecyclerView>(R.id.mRvHistorySearch).layoutParams = params
    Log.d("112233", "$rvItemHeight --- ${params.height} --- ${historyLayoutManager.mContentHeight}")
  }

  private fun openHistoryRv() {
    requireView().findViewById<ImageView>(R.id.mIvArrow).setImageResource(R.mipmap.icon_arrow_up)
    historySearchStatus = 1
    val params = requireView().findViewById<RecyclerView>(R.id.mRvHistorySearch).layoutParams
    // WRAP_CONTENT lets the list grow to show every row.
    params.height = LinearLayout.LayoutParams.WRAP_CONTENT
    requireView().findViewById<RecyclerView>(R.id.mRvHistorySearch).layoutParams = params
  }

  /**
   * Keywords posted under the "main_search0" tag take the same path as clicks, so they are saved
   * to history and posted again under "search".
   */
  @Subscriber(tag = "main_search0")
  private fun onSearchEvent(keyword: String) {
    search(keyword)
  }


  private fun getHotSearch() {
    // Requests the hot words for the current cateId. The first and third arguments are passed
    // exactly as shown.
    RetrofitFactory.getEcommerceRequestApi().getHotSearch("search.words.get", cateId, "item")
      .enqueue(object : CustomRequestCallback<List<String>> {
        override fun onParse(data: List<String>) {
          if (data.isNotEmpty()) {
            // New words are added to the existing list, which is not cleared first.
            hotSearchData.addAll(data)
            // view may be null when the reply arrives after the view is destroyed. The hot section
            // is made visible only when the server returns at least one word.
            view?.findViewById<LinearLayout>(R.id.mLayoutHotSearch)?.visibility = View.VISIBLE
            hotSearchAdapter.notifyDataSetChanged()
          }
        }

        // Completion and failure are ignored, so a failed request changes nothing on screen.
        override fun onComplete() {
        }

        override fun onFail(msg: String) {
        }
      })
  }
}

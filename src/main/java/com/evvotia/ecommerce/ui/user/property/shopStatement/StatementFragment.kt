/*
 * Shows a paged, pull-to-refresh list of shop statement entries that StatementPresenter fetches
 * and returns through setData or loadFail. Load-more, refresh and the time-choice event all share
 * the page number, the time range and the growing list. Each of them resets or advances the page
 * before it asks for data. Setup waits until onLazyLoad, which also registers for events that
 * onDestroy unregisters.
 */
package com.evvotia.ecommerce.ui.user.property.shopStatement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseLazyFragment

import kotlinx.android.synthetic.main.fragment_statement.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class StatementFragment : BaseLazyFragment(), StatementContract.View {
    /**
     * Page index starting at 1: load-more advances it, refresh or a new time range resets it to 1,
     * and a failed load-more steps it back.
     */
    private var page = 1
    private val presenter = StatementPresenter(this)
    private val adapter = StatementAdapter()
    private val data = arrayListOf<GoodsInfo>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_statement, container, false)
    }

    private var method: String = ""
    private var vid: String = ""
    private var startTime = 0
    private var endTime = 0
    override fun onLazyLoad() {
        EventBus.getDefault().register(this)
        // Both arguments are required, and a missing one throws here.
        method = arguments!!.getString("method")!!
        vid = arguments!!.getString("vid")!!
        mRvStatement.adapter = adapter
        adapter.setNewData(data)
        mRvStatement.layoutManager = LinearLayoutManager(context)
        mRvStatement.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).size(1).margin(Utils.dip2px(context, 10f)).build())
        adapter.setOnLoadMoreListener({
            page += 1
            presenter.getStatement(method, page, vid, startTime, endTime)
        }, mRvStatement)
        // Posted so the check runs after the list has been laid out.
        mRvStatement.post { adapter.disableLoadMoreIfNotFullPage() }
        mRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                page = 1
                data.clear()
                adapter.notifyDataSetChanged()
                presenter.getStatement(method, page, vid, startTime, endTime)
            }
        })
        presenter.getStatement(method, page, vid, startTime, endTime)
    }

    /* time is "start-end" */
    @Subscriber(tag = "shop_choose_time")
    private fun chooseTimeEvent(time: String) {
        data.clear()
        adapter.notifyDataSetChanged()
        // Splits at the first dash, so "100-200" gives a start of 100 and an end of 200; a part
        // that is not a number throws.
        startTime = time.substring(0, time.indexOf("-")).toInt()
        endTime = time.substring(time.indexOf("-") + 1).toInt()
        page = 1
        presenter.getStatement(method, page, vid, startTime, endTime)
    }

    override fun setData(d: List<GoodsInfo>, total: Int) {
        // The size is checked before adding, so with a total of 25 the third page brings the list
        // to 25 and only a fourth request ends loading.
        if (data.size < total) {
            data.addAll(d)
            adapter.notifyDataSetChanged()
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
        mRefreshLayout.isRefreshing = false
    }

    override fun loadFail() {
        mRefreshLayout.isRefreshing = false
        // Stepping back lets the next load-more retry the same page; a failed first page leaves
        // the page number at 1.
        if (page > 1) {
            page--
            adapter.loadMoreFail()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

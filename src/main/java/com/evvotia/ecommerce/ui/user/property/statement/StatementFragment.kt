/*
 * Shows a paged, pull-to-refresh list of statement rows for the method and uuid given in the
 * arguments, fetched through StatementPresenter. Load-more, refresh and the choose_time event all
 * call getStatement with the shared page and time fields, and the results come back through
 * setData. Setup and EventBus registration wait for onLazyLoad, and onDestroy unregisters.
 */
package com.evvotia.ecommerce.ui.user.property.statement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseLazyFragment
import kotlinx.android.synthetic.main.fragment_statement.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 交易记录的V
 */
class StatementFragment : BaseLazyFragment(), StatementContract.View {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_statement, container, false)
    }

    /**
     * Page number sent to getStatement, starting at 1; load-more increments it and refresh resets
     * it.
     */
    private var page = 1
    /**
     * Time bounds sent with every request; they stay 0 until a choose_time event sets them.
     */
    private var startTime = 0
    private var endTime = 0

    private val presenter = StatementPresenter(this)
    private val adapter = StatementAdapter()
    /**
     * Backing list shared with the adapter: setData appends to it, refresh and chooseTimeEvent
     * clear it, and item clicks index it by position.
     */
    private val data = arrayListOf<GoodsInfo>()
    private var method = ""

    private var uuid = ""

    override fun onLazyLoad() {
        EventBus.getDefault().register(this)
        method = arguments!!.getString("method")!!
        uuid = arguments!!.getString("uuid")!!

        mRvStatement.adapter = adapter
        adapter.setNewData(data)
        mRvStatement.layoutManager = LinearLayoutManager(context)
        mRvStatement.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).size(1).margin(Utils.dip2px(context, 10f)).build())
        adapter.setOnLoadMoreListener({
            page++
            presenter.getStatement(method, page, uuid, startTime, endTime)
        }, mRvStatement)
        // Deferred with post so the check runs after the list has laid out its first rows.
        mRvStatement.post {
            adapter.disableLoadMoreIfNotFullPage()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            BillDetailsActivity.startBillDetailsActivity(context!!, data[position].detail, data[position].list_type)
        }

        mRefreshLayout.setOnRefreshListener {
            page = 1
            data.clear()
            adapter.notifyDataSetChanged()
            presenter.getStatement(method, page, uuid, startTime, endTime)
        }
        presenter.getStatement(method, page, uuid, startTime, endTime)
    }

    @Subscriber(tag = "choose_time")
    private fun chooseTimeEvent(time: String) {
        page = 1
        data.clear()
        adapter.notifyDataSetChanged()
        // Expects "start-end" split at the first dash, so "100-200" gives 100 and 200; a
        // non-numeric part makes toInt throw.
        startTime = time.substring(0, time.indexOf("-")).toInt()
        endTime = time.substring(time.indexOf("-") + 1).toInt()
        presenter.getStatement(method, page, uuid, startTime, endTime)
    }

    override fun setData(d: List<GoodsInfo>, total: Int) {
        // Compares the size before appending. With a total of 25 and 20 rows held, the page is
        // added to reach 25; the next page finds 25 not below 25, so load-more ends and that page
        // is not added.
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

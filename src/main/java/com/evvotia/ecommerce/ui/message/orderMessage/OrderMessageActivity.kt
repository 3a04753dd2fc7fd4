/*
 * Shows the current user's order messages as a paged list and opens the matching order screen when
 * one is tapped. onCreate links the list to messageData through the adapter and asks the presenter
 * for page 1. The presenter answers through setOrderMessage, which appends to that list and
 * refreshes it. When scrolling stops at the last loaded item, the next page is requested, until an
 * empty page clears hasMore.
 */
package com.evvotia.ecommerce.ui.message.orderMessage

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.order.detail.OrderDetailsActivity
import com.evvotia.ecommerce.ui.order.reviewCloseOrder.ReviewCloseOrderActivity

import kotlinx.android.synthetic.main.activity_order_message.*

class OrderMessageActivity : BaseActivity(), OrderMessageContract.View {
    private val messageAdapter = OrderMessageAdapter()
    private val messageData = ArrayList<Result>()
    private val presenter = OrderMessagePresenter(this)
    private val layoutManager = LinearLayoutManager(this)
    // Number of the page requested most recently. It starts at 1 and only ever grows.
    private var page = 1
    private var loadedPage = 0
    private var loading = true
    private var hasMore = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_message)
        setCenterTitleToolbar(mToolbar, "订单消息", true)
        // With reverseLayout, position 0 is drawn at the bottom and the last loaded message at the
        // top.
        layoutManager.reverseLayout = true
        mRvOrderMessage.layoutManager = layoutManager
        mRvOrderMessage.adapter = messageAdapter
        // setOrderMessage only appends to messageData and then calls notifyDataSetChanged, so the
        // adapter must keep working on this same list.
        messageAdapter.setNewData(messageData)
        presenter.getOrderMessage(page)
        val emptyView: View = layoutInflater.inflate(R.layout.view_empty, null)
        messageAdapter.setEmptyView(emptyView)
        mRvOrderMessage.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent()
                // The click reads messageData by position and takes the first order of the
                // message, so each message needs at least one entry in systrade_order. A close
                // status of 1 opens the close review screen; any other value opens order details.
                if (messageData[position].trade_close_status == 1) {
                    intent.setClass(this@OrderMessageActivity, ReviewCloseOrderActivity::class.java)
                    intent.putExtra("id", messageData[position].systrade_order[0].tid.toString())
                    intent.putExtra("is_msg", 1)
                } else {
                    intent.setClass(this@OrderMessageActivity, OrderDetailsActivity::class.java)
                    intent.putExtra("tid", messageData[position].systrade_order[0].tid.toString())
                }
                startActivity(intent)
            }
        })
        mRvOrderMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//当滚到底部时加载下一页
                    // Because the layout is reversed, the last adapter position sits at the top,
                    // so this fires when the oldest loaded message has come into view.
                    if (layoutManager.findLastVisibleItemPosition() == messageAdapter.getItemCount() - 1) {
                        if (hasMore && !loading) {
                            loading = true
                            if (loadedPage == page) page++
                            presenter.getOrderMessage(page)
                        }
                    }
                }
            }
        })
    }

    // A null or empty page stops further paging. Pages of any size are appended in the order
    // received, so a page [A, B] is appended as A, B.
    override fun setOrderMessage(data: List<Result>?) {
        if (data.isNullOrEmpty()) {
            hasMore = false
        } else {
            loadedPage = page
            if (data.size > 3) {
                layoutManager.reverseLayout = true
                messageData.addAll(data)
            } else {
                messageData.addAll(data)
            }
            messageAdapter.notifyDataSetChanged()
        }
    }

    override fun hideLoading() {
        loading = false
        super.hideLoading()
    }
}

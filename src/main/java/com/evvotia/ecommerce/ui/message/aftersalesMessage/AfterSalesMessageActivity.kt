/*
 * Shows the user's after-sale messages as a paged list: onCreate loads page 1 through the
 * presenter, and scrolling to the end asks for the next page while hasMore is true. Results return
 * through setReadAfterSalesMessage, which appends to messageData and refreshes, and an empty or
 * null page stops paging. Tapping a row opens the service ticket screen for that row's
 * aftersales_bn.
 */
package com.evvotia.ecommerce.ui.message.aftersalesMessage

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
import com.evvotia.ecommerce.ui.order.afterSale.details.ServiceTicketsDetailsActivity

import kotlinx.android.synthetic.main.activity_order_message.*

class AfterSalesMessageActivity : BaseActivity(), AfterSalesMessageContract.View {

    private val messageAdapter = AfterSalesMessageAdapter()
    private val messageData = arrayListOf<Result>()

    private val presenter = AfterSalesMessagePresenter(this)
    private val layoutManager = LinearLayoutManager(this)
    // Cleared only by an empty or null response and never set back to true.
    private var hasMore = true
    private var page = 1
    private var loadedPage = 0
    private var loading = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_message)
        setCenterTitleToolbar(mToolbar, "售后消息", true)

        mRvOrderMessage.layoutManager = layoutManager
        mRvOrderMessage.adapter = messageAdapter
        // messageData is handed to the adapter once; later pages are appended to this list with
        // only notifyDataSetChanged called, and the click handler indexes into it by position.
        messageAdapter.setNewData(messageData)

        messageAdapter.emptyView = layoutInflater.inflate(R.layout.view_empty, null)

        presenter.getReadAfterSalesMessage(page)

        mRvOrderMessage.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(this@AfterSalesMessageActivity, ServiceTicketsDetailsActivity::class.java)
                intent.putExtra("id", messageData[position].content.aftersales_bn)
                startActivity(intent)
            }
        })
        mRvOrderMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The test compares adapter positions, so once reverseLayout is on, the last
                // position is the row drawn at the top.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == messageAdapter.itemCount - 1) {//是否滚动到底部
                    if (hasMore && !loading) {
                        loading = true
                        if (loadedPage == page) page++
                        presenter.getReadAfterSalesMessage(page)
                    }
                }
            }
        })
    }


    override fun setReadAfterSalesMessage(data: List<Result>?) {
        loading = false
        if (data.isNullOrEmpty()) {
            hasMore = false
        } else {
            loadedPage = page
            // A page of more than 3 items turns reverseLayout on for good and keeps server order;
            // until then, smaller pages are reversed instead. Given created_time desc, a page of 2 [newer,
            // older] is stored as [older, newer].
            if (data.size > 3 || layoutManager.reverseLayout) {
                layoutManager.reverseLayout = true
                messageData.addAll(data)
            } else {
                messageData.addAll(data.reversed())
            }
            messageAdapter.notifyDataSetChanged()
        }
    }

    // The presenter calls this when a request ends, failed or not, so paging can go on.
    override fun hideLoading() {
        loading = false
        super.hideLoading()
    }

}

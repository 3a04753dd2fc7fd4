/*
 * Shows payment messages in a reversed, paged RecyclerView. onCreate requests page 1 through the
 * presenter and asks for the next page whenever scrolling stops on the last adapter position.
 * setReadPaymentMessage then appends each returned page or marks the end of the list.
 */
package com.evvotia.ecommerce.ui.message.paymentMessage

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.message.paymentMessage.detail.PaymentMessageDetailActivity

/**
 * ClassName: PaymentMessageActivity
 * Description: 支付助手
 */
class PaymentMessageActivity : BaseActivity(), PaymentMessageContract.View {

    private val paymentMessageAdapter: PaymentMessageAdapter = PaymentMessageAdapter()
    private val paymentMessageData: ArrayList<Result> = ArrayList()
    private val presenter: PaymentMessagePresenter = PaymentMessagePresenter(this)
    /**
     * Last page requested, starting at 1; it is raised before a follow-up request once it has arrived.
     */
    private var page = 1
    private var loadedPage = 0
    private var loading = true
    private val layoutManager = LinearLayoutManager(this)
    /**
     * Cleared by the first null or empty page and never reset, which stops all further paging.
     */
    private var hasMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_message)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "支付助手", true)
        // Reverse layout places index 0 at the bottom, so the highest position is the topmost row.
        layoutManager.reverseLayout = true
        findViewById<RecyclerView>(R.id.mRvPaymentMessage).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.mRvPaymentMessage).adapter = paymentMessageAdapter
        paymentMessageAdapter.setNewData(paymentMessageData)
        val view = layoutInflater.inflate(R.layout.view_empty, null)
        paymentMessageAdapter.emptyView = view
        // position indexes paymentMessageData directly, so that list's order must match the
        // displayed rows.
        paymentMessageAdapter.setOnItemClickListener { _, _, position ->
            PaymentMessageDetailActivity.startPaymentMessageDetailActivity(this,paymentMessageData[position].content.detail)
        }
        presenter.getReadOrderMessage(page)
        findViewById<RecyclerView>(R.id.mRvPaymentMessage).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // With the reverse layout this fires when scrolling stops at the top; for example,
                // with page 1 loaded, reaching the top asks for page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() == paymentMessageAdapter.itemCount - 1) {
                    if (hasMore && !loading){
                        loading = true
                        if (loadedPage == page) page += 1
                        presenter.getReadOrderMessage(page)
                    }
                }
            }
        })
    }

    override fun setReadPaymentMessage(data: List<Result>?) {
        if (data.isNullOrEmpty()) {
            hasMore = false
        } else {
            loadedPage = page
            // Every page is appended as received,
            // so [A, B] is stored as [A, B].
            if (data.size > 3) {
                //消息倒序
                layoutManager.reverseLayout = true
                paymentMessageData.addAll(data)
            } else {
                //消息正序
                paymentMessageData.addAll(data)
            }
            // Refreshes the whole list, because the appended range is not reported.
            paymentMessageAdapter.notifyDataSetChanged()
        }
    }

    override fun hideLoading() {
        loading = false
        super.hideLoading()
    }
}

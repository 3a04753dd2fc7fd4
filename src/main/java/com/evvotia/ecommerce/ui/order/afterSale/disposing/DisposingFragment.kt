/*
 * Shows a paged, pull-to-refresh list of after-sale goods for the status given in the AfterSale
 * argument, filtered by the selected customer. onLazyLoad wires the adapter, listeners and empty
 * view, then requests page 1. Load-more increments the page, while refresh and a customer change
 * reset it to 1 and clear the shared list first. Responses are appended through setAfterSaleData.
 * A successful return from the comment screen removes that row.
 */
package com.evvotia.ecommerce.ui.order.afterSale.disposing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvotia.common.beans.ecommerce.AfterSale
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseLazyFragment
import com.evvotia.ecommerce.ui.order.afterSale.comment.AfterSaleCommentActivity
import com.evvotia.ecommerce.ui.order.afterSale.details.ServiceTicketsDetailsActivity
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.fragment_after_sale_disposing.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class DisposingFragment : BaseLazyFragment(), DisposingContract.View {

    private val adapter = DisposingAdapter()
    /**
     * The backing list is handed to the adapter via setNewData, so the fragment mutates it
     * directly and then notifies the adapter.
     */
    private val data = ArrayList<GoodsInfo>()
    private var page = 1;
    private val presenter = DisposingPresenter(this)
    /**
     * Set from arguments in onLazyLoad and read by every request, so it must be initialized before
     * the first fetch or load-more.
     */
    private lateinit var afterSaleData: AfterSale
    /**
     * Row index of the goods sent to the comment screen, used to remove that row on return.
     */
    private var commentPosition = -1
    private var ownerCustomerId = Util.getCustomerId()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered here and unregistered in onDestroy, so customer-selection events reach this
        // fragment.
        EventBus.getDefault().register(this)
        return inflater.inflate(R.layout.fragment_after_sale_disposing, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onLazyLoad() {

        adapter.setNewData(data)

        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page advances before the request, and an empty reply ends load-more without
                // rolling it back.
                page += 1

                presenter.getAfterSaleList(
                    ownerCustomerId,
                    afterSaleData.status,
                    afterSaleData.isEvaluate,
                    page
                )
            }
        }, mRvDisposing)

        mRvDisposing.layoutManager = LinearLayoutManager(context)
        mRvDisposing.adapter = adapter
        afterSaleData = arguments!!.getSerializable("data") as AfterSale
        adapter.afterSale = afterSaleData
        mRefreshLayout.setOnRefreshListener {
            page = 1
            // Clearing before the request keeps the refreshed page from being appended after stale
            // rows.
            data.clear()
            adapter.notifyDataSetChanged()
            presenter.getAfterSaleList(
                ownerCustomerId,
                afterSaleData.status,
                afterSaleData.isEvaluate,
                page
            )
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(context, ServiceTicketsDetailsActivity::class.java)
            intent.putExtra("id", data[position].aftersales_bn.toString())
            // Only status "2" lists pass the extra status flag 1 to the details screen.
            if (afterSaleData.status == "2") {
                intent.putExtra("status", 1)
            }
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            commentPosition = position
            val intent = Intent(context, AfterSaleCommentActivity::class.java)
            intent.putExtra("id", data[position].aftersales_bn.toLong())
            startActivityForResult(intent, 1)
        }
        val view =
            layoutInflater.inflate(R.layout.view_empty, null)
        adapter.setEmptyView(view)
        presenter.getAfterSaleList(
            ownerCustomerId,
            afterSaleData.status,
            afterSaleData.isEvaluate,
            page
        )
    }

    override fun setAfterSaleData(data: List<GoodsInfo>?) {
        mRefreshLayout.isRefreshing = false
        // A null or empty page ends loading. Otherwise the rows are appended, and load-more is
        // disabled when they don't fill the screen.
        if (data == null || data.isEmpty()) {
            adapter.loadMoreEnd()

        } else {
            this.data.addAll(data)
            adapter.notifyDataSetChanged()
            adapter.disableLoadMoreIfNotFullPage()
            adapter.loadMoreComplete()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result removes the row at commentPosition.
        if (resultCode == Activity.RESULT_OK) {
            this.data.removeAt(commentPosition)
            adapter.notifyItemRemoved(commentPosition)
        }
    }

    @Subscriber(tag = "selected_customer")
    fun onSelectedCustomerEvent(id: String) {
        ownerCustomerId = id
        // Before onLazyLoad has run there is no status to query, but the new id is still kept, so
        // the first load uses it.
        if (!this::afterSaleData.isInitialized) return
        this.page = 1
        this.data.clear()
        adapter.notifyDataSetChanged()
        presenter.getAfterSaleList(
            ownerCustomerId,
            afterSaleData.status,
            afterSaleData.isEvaluate,
            page
        )
    }
}

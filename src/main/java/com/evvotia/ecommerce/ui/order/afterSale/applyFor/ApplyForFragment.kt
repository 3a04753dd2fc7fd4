/*
 * Lists goods that an after-sale request can be made for, loaded page by page through the
 * presenter. Rows live in the data list, and the code updates them by changing that list and then
 * notifying the adapter. page and ownerCustomerId hold the query state shared by the first load,
 * pull-to-refresh, load-more and customer selection. Tapping a row's apply button records that
 * row, which is removed when an "after_sale_submitted" event arrives.
 */
package com.evvotia.ecommerce.ui.order.afterSale.applyFor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvotia.common.beans.ecommerce.ApplyForData
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.ui.order.afterSale.submitApply.SubmitApplyAfterSaleActivity

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class ApplyForFragment : BaseFragment(), ApplyForContract.View {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_after_sale_apply_for, container, false)
    }

    /**
     * Holds the index of the row whose apply button was tapped last; onAfterSaleSubmitted removes
     * this row.
     */
    private var afterSalePosition = 0

    private val adapter = ApplyForChildAdapter()
    private val presenter = ApplyForPresenter(this)

    /**
     * 1-based page number sent to the presenter; reset to 1 whenever the list is rebuilt.
     */
    private var page = 1
    /**
     * Stays null until a customer is selected; while it is null, the presenter queries by the
     * current user.
     */
    private var ownerCustomerId: String? = null

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRvApplyFor)
                .adapter = adapter
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRvApplyFor).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mRvApplyFor)
                .addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                        .size(Utils.dip2px(context, 10f))
                        .color(0).build())
        // data is created at construction, before this runs, so the adapter starts with an empty
        // list that later loads fill.
        adapter.setNewData(data)

        adapter.setOnItemChildClickListener { adapter, view, position ->
            afterSalePosition = position
            val intent = Intent(context, SubmitApplyAfterSaleActivity::class.java)
            // The position comes from the adapter, so it indexes this same data list; only the
            // fields the submit screen needs go into ApplyForData.
            val goodsInfo = data[position]
            intent.putExtra("data", ApplyForData(goodsInfo.pic_path, goodsInfo.tid,
                    goodsInfo.oid, goodsInfo.price, goodsInfo.title, goodsInfo.unit, goodsInfo.num))
            startActivity(intent)
        }
        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.mRefreshLayout)
                .setOnRefreshListener(object : androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
                    override fun onRefresh() {
                        // Clearing before the request keeps the new page 1 rows from being
                        // appended after old rows.
                        page = 1
                        data.clear()
                        adapter.notifyDataSetChanged()
                        presenter.getApplyAfterSaleOrderData(page, ownerCustomerId)
                    }

                })

        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // With 10 rows per page, scrolling past row 10 requests page 2, and an empty reply
                // ends loading more.
                page++
                presenter.getApplyAfterSaleOrderData(page, ownerCustomerId)
            }
        }, requireView().findViewById(R.id.mRvApplyFor))

        val emptyView = layoutInflater.inflate(R.layout.view_empty, null)
        adapter.setEmptyView(emptyView)

        presenter.getApplyAfterSaleOrderData(page, ownerCustomerId)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Removes the recorded row with an item removal notice rather than rebinding the whole list.
     */
    @Subscriber(tag = "after_sale_submitted")
    fun onAfterSaleSubmitted(msg: String) {
        data.removeAt(afterSalePosition)
        adapter.notifyItemRemoved(afterSalePosition)
    }

    private val data = ArrayList<GoodsInfo>()

    override fun setOrderData(data: List<GoodsInfo>?) {
        // Any reply, whether a first page or more, stops the pull-to-refresh spinner.
        view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.mRefreshLayout)?.isRefreshing = false
        // A null or empty page ends loading more. Otherwise the rows are appended, so page 2
        // follows page 1's 10 rows.
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data)
            adapter.notifyDataSetChanged()
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    override fun loadFail() {
        view?.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.mRefreshLayout)?.isRefreshing = false
        if (page > 1) {
            page--
            adapter.loadMoreFail()
        }
    }

    /**
     * Selecting a customer resets paging and reloads that customer's orders from page 1.
     */
    @Subscriber(tag = "selected_customer")
    fun onSelectedCustomerEvent(ownerCustomerId: String) {
        this.ownerCustomerId = ownerCustomerId
        /**
         * 刷新数据
         * */
        page = 1
        data.clear()
        adapter.notifyDataSetChanged()
        presenter.getApplyAfterSaleOrderData(page, this.ownerCustomerId)
    }
}

/*
 * Shows a goods item's reviews in a paged list, asking GoodsCommentPresenter for 20 per page and
 * receiving the result through setComment or loadFail. page and data are the shared state.
 * Load-more increments page, pull-to-refresh clears data and resets page to 1, and a failed later
 * page steps page back. itemId is read when onViewCreated issues the first request, so it should
 * be assigned before then.
 */
package com.evvotia.ecommerce.ui.goods.detail.comment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evvotia.common.beans.ecommerce.Count
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.ui.order.comment.CommentDetailsActivity

class GoodsCommentFragment : BaseFragment(), GoodsCommentContract.View {
    private lateinit var adapter: GoodsCommentAdapter
    /**
     * Number of the most recently requested page, starting at 1.
     */
    private var page = 1
    private val data = arrayListOf<GoodsInfo>()
    private val presenter = GoodsCommentPresenter(this)
    var itemId: Int = -1
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goods_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = GoodsCommentAdapter(R.layout.adapter_goods_comment, this)
        requireView().findViewById<RecyclerView>(R.id.mRvGoodsComment).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.mRvGoodsComment).layoutManager = LinearLayoutManager(context)
        // The adapter is given this list, and each later change to it is followed by
        // notifyDataSetChanged.
        adapter.setNewData(data)
        presenter.getComment(itemId, page, 20)
        adapter.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(context, CommentDetailsActivity::class.java)
            // The tapped GoodsInfo is cast to Parcelable and passed under the "data" key.
            intent.putExtra("data", data[i] as Parcelable)
            startActivity(intent)
        }
        adapter.setOnLoadMoreListener({
            page++
            presenter.getComment(itemId, page, 20)
        }, requireView().findViewById<RecyclerView>(R.id.mRvGoodsComment))
        requireView().findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            // Clearing before page 1 returns means setComment's count check starts again from
            // zero.
            data.clear()
            adapter.notifyDataSetChanged()
            page = 1
            presenter.getComment(itemId, page, 20)
        }
        requireView().findViewById<RecyclerView>(R.id.mRvGoodsComment).addItemDecoration(HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(Utils.dip2px(context, 10f)).build())
        // With no view cache, rows scrolled back into view are bound again through convert.
        requireView().findViewById<RecyclerView>(R.id.mRvGoodsComment).setItemViewCacheSize(0)
    }

    override fun setComment(data: List<GoodsInfo>, count: Count) {
        // The size is checked before the new page is added. With rate_count 45 and pages of 20,
        // the list holds 20, 40, then 45 after page 3. The page 4 reply then finds 45 >= 45, so
        // load-more ends and that reply's rows are not added.
        if (this.data.size >= count.rate_count) {
            adapter.loadMoreEnd()
        } else {
            this.data.addAll(data)
            adapter.loadMoreComplete()
        }
        // Both outcomes stop the refresh spinner. view is null-checked because the reply can
        // arrive after the view is gone.
        view?.findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)?.isRefreshing = false
        adapter.notifyDataSetChanged()
    }

    override fun loadFail() {
        view?.findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)?.isRefreshing = false
        // A failed first page leaves page at 1. A failed later page steps back, so the next
        // load-more asks for the same page again.
        if (page > 1) {
            page--
            adapter.loadMoreFail()
        }
    }
}

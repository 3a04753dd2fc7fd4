/*
 * Shows the user's already-commented goods as a paged list, fetched 20 rows at a time, with
 * swipe-to-refresh, load-more, and row actions to delete a comment, change it to a good rating,
 * add a follow-up comment or open its details. Every fetch goes through getCommentData, which
 * appends into the shared data list. Each reset path clears that list and sets page back to 1
 * before it fetches again. EventBus ties it to the rest of the app: posts tagged "commented"
 * trigger a reset, and every successful fetch posts the result's count under "comment_count".
 */
package com.evvotia.ecommerce.ui.order.comment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Parcelable

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.CommentResult
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.utils.MyDialogCancelSure
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.fragment_commented.*

import org.jetbrains.anko.bundleOf
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 已评论
 */
class CommentedFragment : BaseFragment() {
    /**
     * The adapter shows this list, so rows change only by mutating it in place and then calling
     * notifyDataSetChanged.
     */
    var data: ArrayList<GoodsInfo> = arrayListOf()
    private lateinit var adapter: CommentedAdapter
    /**
     * One-based page number: load-more increments it, and every reset path sets it back to 1.
     */
    private var page = 1
    /**
     * While it stays -1, getCommentData requests the user's list by user id; any other value
     * requests the list for that tid.
     */
    private var tid: Long = -1

    /**
     * The value is read each time getCommentData runs, so it must be set before onViewCreated to
     * affect the first load.
     */
    fun setTid(tid: Long) {
        this.tid = tid
    }

    lateinit var myDialog: MyDialogCancelSure

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_commented, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        adapter = CommentedAdapter(this)
        mRvComment.adapter = adapter
        mRvComment.layoutManager = LinearLayoutManager(context!!)
        myDialog = MyDialogCancelSure()
        // The list is attached before the first request, so the rows appended by the callbacks
        // appear without rebinding.
        adapter.setNewData(data)
        getCommentData()

        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page number is advanced before the fetch, so the request asks for the next
                // page.
                page++
                getCommentData()
            }
        }, mRvComment)

        mRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Clearing first empties the screen at once, so stale rows are not shown while
                // page 1 reloads.
                data.clear()
                adapter.notifyDataSetChanged()
                page = 1
                getCommentData()
            }
        })

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, i: Int) {
                // i is the row position and indexes data directly. The same myDialog serves both
                // confirm actions: each click replaces its arguments and listener before showing
                // it.
                when (view!!.id) {
                    R.id.mTvDeleteComment -> {
                        val supportFragmentManager = (activity as AppCompatActivity).supportFragmentManager
                        val bundle = bundleOf("html_content" to "确定将此条评价<b><font color=\"#333333\">删除</font></b>？")
                        myDialog.setArguments(bundle)
                        myDialog.clickListener = object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                // data[i] is read when the user confirms, not when the dialog
                                // opens.
                                setDeleteComment(data[i].tid)
                                myDialog.dismiss()
                            }
                        }
                        myDialog.show(supportFragmentManager, "")
                    }
                    R.id.mTvComment -> {
                        val intent = Intent(context, OrderCommentActivity::class.java)
                        // This opens OrderCommentActivity with the row's goods, isAdd set to true
                        // and type "all".
                        intent.putExtra("data", data[i] as Parcelable)
                        intent.putExtra("isAdd", true)
                        intent.putExtra("type", "all")
                        startActivity(intent)
                    }
                    R.id.mTvGoodComment -> {
                        val supportFragmentManager = (activity as AppCompatActivity).supportFragmentManager
                        val bundle = bundleOf("html_content" to "确定将此条评价<b><font color=\"#333333\">改为好评</font></b>？")
                        myDialog.setArguments(bundle)
                        myDialog.clickListener = object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                setGoodComment(data[i].tid)
                                myDialog.dismiss()
                            }
                        }
                        myDialog.show(supportFragmentManager, "")
                    }
                    else -> {
                    }
                }
            }
        })

        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, i: Int) {
                val intent = Intent(context, CommentDetailsActivity::class.java)
                intent.putExtra("data", data[i] as Parcelable)
                startActivity(intent)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any String posted with this tag triggers a full reload from page 1. The payload itself is
     * ignored.
     */
    @Subscriber(tag = "commented")
    private fun onCommentedEvent(s: String) {
        data.clear()
        page = 1
        adapter.notifyDataSetChanged()
        getCommentData()
    }

    private fun getCommentData() {
        if (tid == -1L) {
            // No tid is set, so this asks for the user's comments by user id, one page of 20 rows.
            RetrofitFactory.getEcommerceRequestApi().getUserCommentList("rate.order.list", Util.getUserId(), 1, page, 20).enqueue(object : CustomRequestCallback<CommentResult> {
                override fun onParse(data: CommentResult) {
                    // The !! throws if the response has no list.
                    this@CommentedFragment.data.addAll(data.list!!)
                    EventBus.getDefault().post(data.count, "comment_count")
                    // Load-more stays open until the loaded rows reach rate_count. For example,
                    // with rate_count 45, pages give 20, then 40 rows, which calls
                    // loadMoreComplete, and then 45 rows, which calls loadMoreEnd.
                    if (this@CommentedFragment.data.size < data.count.rate_count) {
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd()
                    }
                    // The list and load-more state are updated before this check, so a response
                    // that arrives after the view is gone is still kept. Only the view-bound
                    // widgets are skipped.
                    if (view == null) return
                    mRefreshLayout.isRefreshing = false
                    adapter.notifyDataSetChanged()
                    if (this@CommentedFragment.data.size == 0) {
                        view_empty.visibility = View.VISIBLE
                    } else {
                        view_empty.visibility = View.GONE
                    }
                }

                // On failure, load-more is ended so no further pages are requested automatically.
                // The empty view shows only if nothing has been loaded.
                override fun onFail(msg: String) {
                    if (view == null) return
                    mRefreshLayout.isRefreshing = false
                    adapter.loadMoreEnd()
                    if (this@CommentedFragment.data.size == 0) {
                        view_empty.visibility = View.VISIBLE
                    } else {
                        view_empty.visibility = View.GONE
                    }
                }

                override fun onComplete() {
                }
            })
        } else {
            // This is the same flow as the branch above, but it requests the list for this tid.
            // Here the count is posted before the rows are appended.
            RetrofitFactory.getEcommerceRequestApi().getOrderCommentList("rate.order.list", tid, 1, page, 20).enqueue(object : CustomRequestCallback<CommentResult> {
                override fun onParse(data: CommentResult) {
                    EventBus.getDefault().post(data.count, "comment_count")
                    this@CommentedFragment.data.addAll(data.list!!)
                    if (this@CommentedFragment.data.size < data.count.rate_count) {
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd()
                    }
                    if (view == null) return
                    mRefreshLayout.isRefreshing = false
                    adapter.notifyDataSetChanged()
                    if (this@CommentedFragment.data.size == 0) {
                        view_empty.visibility = View.VISIBLE
                    } else {
                        view_empty.visibility = View.GONE
                    }
                }

                override fun onFail(msg: String) {
                    if (view == null) return
                    mRefreshLayout.isRefreshing = false
                    adapter.loadMoreEnd()
                    if (this@CommentedFragment.data.size == 0) {
                        view_empty.visibility = View.VISIBLE
                    } else {
                        view_empty.visibility = View.GONE
                    }
                }

                override fun onComplete() {
                }
            })
        }
    }

    //设置成好评的方法
    internal fun setGoodComment(tid: Long) {
        // hideLoading is called from onParse, onFail and onComplete, so the indicator is cleared
        // whichever of them the callback invokes.
        showLoading()
        RetrofitFactory.getEcommerceRequestApi().setGoodComment("rate.update.good", tid, Util.getUserId()).enqueue(object : CustomRequestCallback<Boolean> {
            override fun onParse(resultData: Boolean) {
                // Only a true result resets the list and reloads from page 1. A false result
                // leaves the list as it was.
                if (resultData) {
                    data.clear()
                    page = 1
                    adapter.notifyDataSetChanged()
                    getCommentData()
                }
                hideLoading()
            }

            override fun onFail(msg: String) {
                hideLoading()
            }

            override fun onComplete() {
                hideLoading()
            }
        })
    }

    //设置删除评论的方法
    internal fun setDeleteComment(tid: Long) {
        showLoading()
        // This works like setGoodComment, but it sends "rate.delete", and a true result reloads
        // the list so the deleted row disappears.
        RetrofitFactory.getEcommerceRequestApi().setDeleteComment("rate.delete", tid, Util.getUserId()).enqueue(object : CustomRequestCallback<Boolean> {
            override fun onParse(resultData: Boolean) {
                if (resultData) {
                    data.clear()
                    page = 1
                    adapter.notifyDataSetChanged()
                    getCommentData()
                }
                hideLoading()
            }

            override fun onFail(msg: String) {
                hideLoading()
            }

            override fun onComplete() {
                hideLoading()
            }
        })
    }
}

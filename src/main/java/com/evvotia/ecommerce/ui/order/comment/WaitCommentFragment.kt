/*
 * Shows the goods still waiting for a comment, either for one order or for the whole user, and
 * opens OrderCommentActivity when a row's comment button is tapped. setTid has to be called before
 * the view is created, because onViewCreated starts loading at once and -1 selects the user-wide
 * list. Loaded goods are kept in data, which child-click positions index into. A "commented" event
 * on the bus clears and reloads the list. Each successful load posts the server's count under
 * "comment_count".
 */
package com.evvotia.ecommerce.ui.order.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvotia.common.beans.ecommerce.CommentResult
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.utils.Util

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class WaitCommentFragment : BaseFragment() {

    /**
     * Mirrors the adapter's rows so a child-click position can be turned back into its GoodsInfo;
     * it must be cleared whenever the adapter is reset.
     */
    private var data = arrayListOf<GoodsInfo>()
    private lateinit var adapter: WaitCommentAdapter
    /**
     * -1 means no single order, so getCommentData loads the user's whole list.
     */
    private var tid = -1L

    fun setTid(tid: Long) {
        this.tid = tid
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wait_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration lasts from view creation until onDestroy, so bus events may arrive while no
        // view exists.
        EventBus.getDefault().register(this)

        adapter = WaitCommentAdapter()
        requireView().findViewById<RecyclerView>(R.id.mRvComment).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.mRvComment).layoutManager = LinearLayoutManager(requireContext())

        showLoading()
        getCommentData()

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                // i is the adapter position, which lines up with data because both are filled from
                // the same response list.
                OrderCommentActivity.startOrderCommentActivity(requireContext(), data[i])
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any "commented" event reloads from scratch; data is cleared first because onParse appends to
     * it and would otherwise hold duplicates.
     */
    @Subscriber(tag = "commented")
    private fun onCommentedEvent(out_trade_id:String) {
        data.clear()
        adapter.setNewData(arrayListOf())
        getCommentData()
    }

    // Without an order id the user's whole list is loaded, otherwise only that order's goods
    private fun getCommentData() {
        if (tid == -1L) {
            RetrofitFactory.getEcommerceRequestApi().getUserCommentList("rate.order.list", Util.getUserId(), 0, 1, 1000)
                .enqueue(object : CustomRequestCallback<CommentResult> {
                    override fun onFail(msg: String) {
                        // Callbacks can arrive after the view is gone, and requireView would throw
                        // then, so the method returns early.
                        if (view == null) return
                        // On failure the empty view is shown only if nothing was loaded before;
                        // earlier rows stay visible.
                        if (data.size == 0) {
                            requireView().findViewById<View>(R.id.view_empty).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.view_empty).visibility = View.GONE
                        }
                    }

                    override fun onComplete() {
                        // Neither onFail nor onParse hides the loading indicator; that is left to
                        // onComplete.
                        hideLoading()
                    }

                    override fun onParse(data: CommentResult) {
                        // data.list is force-unwrapped, so a response without a list throws here
                        // before the adapter is updated.
                        this@WaitCommentFragment.data.addAll(data.list!!)
                        adapter.setNewData(data.list)

                        // The count is posted before the view check, so listeners hear it even
                        // when this fragment's view is gone.
                        EventBus.getDefault().post(data.count, "comment_count")
                        if (view == null) return

                        if (this@WaitCommentFragment.data.size == 0) {
                            requireView().findViewById<View>(R.id.view_empty).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.view_empty).visibility = View.GONE
                        }
                    }

                })
        } else {
            // Same request and handling as the branch above, but keyed on the order id instead of
            // the user id.
            RetrofitFactory.getEcommerceRequestApi().getOrderCommentList("rate.order.list",tid, 0, 1, 1000)
                .enqueue(object : CustomRequestCallback<CommentResult> {
                    override fun onFail(msg: String) {
                        if (view == null) return
                        if (data.size == 0) {
                            requireView().findViewById<View>(R.id.view_empty).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.view_empty).visibility = View.GONE
                        }
                    }

                    override fun onComplete() {
                        hideLoading()
                    }

                    override fun onParse(data: CommentResult) {
                        this@WaitCommentFragment.data.addAll(data.list!!)
                        adapter.setNewData(data.list)

                        EventBus.getDefault().post(data.count, "comment_count")
                        // As in the user-wide branch, the adapter and data are updated even
                        // without a view; only the empty-view toggle needs one.
                        if (view == null) return

                        if (this@WaitCommentFragment.data.size == 0) {
                            requireView().findViewById<View>(R.id.view_empty).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<View>(R.id.view_empty).visibility = View.GONE
                        }
                    }

                })
        }
    }
}

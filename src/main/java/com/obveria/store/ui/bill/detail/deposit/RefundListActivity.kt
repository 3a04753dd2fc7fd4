/*
 * Shows a paged list of one customer's deposit bills and lets the user open a bill or refund part
 * of its amount. onCreate reads the "customer" extra, binds refundList to the adapter and loads
 * page 1. Swipe-to-refresh resets the page and load-more advances it, and both go through
 * getRefundData. A row tap calls getBillData to open the detail screen. A button tap opens
 * RefundDialog, whose confirmed amount goes to setRefund. All three requests read customerData, so
 * it must be set before the first load.
 */
package com.obveria.store.ui.bill.detail.deposit

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.store.Bill
import com.evvotia.common.beans.store.BillReceiptData
import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.StoreHomeData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.depositDetail.DepositDetailActivity

import kotlinx.android.synthetic.main.activity_refund_list.*

import org.simple.eventbus.EventBus

class RefundListActivity : BaseActivity() {
    /**
     * Set from the "customer" intent extra in onCreate; every request reads its customerId.
     */
    private lateinit var customerData: Customer
    /**
     * This same list instance is handed to the adapter by setNewData, so clear and addAll here
     * change what the adapter shows once it is notified.
     */
    var refundList = arrayListOf<Bill>()
    private var refundAdapter = RefundListAdapter()
    /**
     * The page number starts at 1, and page 1 means the list is replaced rather than appended to.
     */
    private var page = 1
    private val pageSize = 10
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refund_list)
        setCenterTitleToolbar(mToolbar, "退款", true)
        customerData = intent.getParcelableExtra("customer")

        mRvList.adapter = refundAdapter
        mRvList.layoutManager = LinearLayoutManager(this@RefundListActivity)
        refundAdapter.setNewData(refundList)

        refundAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page is raised before the request, so getRefundData fetches the next page,
                // for example page 2 after the first load.
                page++
                getRefundData()
            }
        }, mRvList)

        rfRefundList.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Going back to page 1 makes onSuccess clear the old rows before adding the fresh
                // ones.
                page = 1
                rfRefundList.isRefreshing = true
                getRefundData()
            }
        })

        refundAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View,
                i: Int
            ) {
                // The tapped position is kept and read again from refundList only when the amount
                // request returns.
                getBillData(i)
            }
        }

        refundAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                var dialog = RefundDialog()

                var bundle = Bundle()
                // The dialog gets the bill's current amount as two-decimal text, for example 12.5
                // becomes "12.50".
                bundle.putString("content", String.format("%.2f", refundList[i].amount))
                dialog.arguments = bundle

                dialog.clickListener = object : RefundDialog.RefundInterface {
                    override fun onSureClickListener(refundMoney: Double) {
                        dialog.dismiss()

                        // The confirmed Double is sent as its default string, for example 30.0
                        // becomes "30.0".
                        setRefund(i, refundMoney.toString())

                    }
                }

                dialog.show(supportFragmentManager, "")
            }
        }

        // First load, with page still at 1.
        getRefundData()
    }

    private fun getRefundData() {
        showLoading()
        RetrofitFactory.getStoreRequestApi()
            .getRefundList(
                customerData.customerId, "0", page,
                pageSize
            )
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<BillReceiptData>() {
                override fun onSuccess(data: BillReceiptData?) {
                    hideLoading()
                    rfRefundList.isRefreshing = false
                    // A first-page response replaces the list, and any later page is added to the
                    // end.
                    if (page == 1) {
                        refundList.clear()
                    }
                    // data!! throws if the response body is null, and a null or empty list adds
                    // nothing.
                    if (!data!!.list.isNullOrEmpty()) {
                        refundList.addAll(data.list!!)
                    }

                    refundAdapter.notifyDataSetChanged()
                    // With total 23 and pageSize 10, after page 3 the size is 23, which is at
                    // least 23, so loadMoreEnd stops further load-more calls. A smaller size calls
                    // loadMoreComplete so the next scroll can load again.
                    if (refundList.size >= data!!.total) {
                        refundAdapter.loadMoreEnd()
                    } else {
                        refundAdapter.loadMoreComplete()
                    }
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                    rfRefundList.isRefreshing = false
                    showMsg(errorMessage ?: "")
                    if (page > 1) {
                        page--
                        refundAdapter.loadMoreFail()
                    }

                }
            })
    }

    /**
     * Sends a refund for the bill at position and, on success, updates only that row in place
     * instead of reloading the list.
     */
    internal fun setRefund(position: Int, refundMoney: String) {

        showLoading()
        RetrofitFactory.getStoreRequestApi()
            .setRefund(refundList[position].id, refundMoney)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<String>() {
                override fun onSuccess(data: String?) {
                    hideLoading()
                    // Posts the value 1 under the tag "refund_completed" so EventBus subscribers
                    // on that tag can react.
                    EventBus.getDefault().post(1, "refund_completed")

                    // Local update, for example amount 50 minus a refund of 20 gives 30. The
                    // rebound row disables its button once the amount is 0 or less.
                    refundList[position].amount -= refundMoney.toDouble()
                    refundAdapter.notifyItemChanged(position)

                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                    showMsg(errorMessage ?: "")

                }
            })
    }

    /**
     * Fetches the customer's StoreHomeData only to pass its deposit field, along with the bill id
     * and is_deduct set to false, to DepositDetailActivity.
     */
    private fun getBillData(position: Int) {
        showLoading()
        RetrofitFactory.getStoreRequestApi()
            .getBillAmount(customerData.customerId)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<StoreHomeData>() {
                override fun onSuccess(data: StoreHomeData?) {
                    hideLoading()
                    val intent = Intent(this@RefundListActivity, DepositDetailActivity::class.java)
                    intent.putExtra("id", refundList[position].id)
                    intent.putExtra("deposit", data!!.deposit)
                    intent.putExtra("is_deduct", false)
                    startActivity(intent)

                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                    showMsg(errorMessage ?: "")
                }
            })
    }

}

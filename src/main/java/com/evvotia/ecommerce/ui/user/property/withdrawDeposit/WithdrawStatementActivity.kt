/*
 * Shows the user's withdrawal records as a paged list and opens a detail screen for the row the
 * user taps. onCreate sets up the list, the adapter and the load-more listener, then requests page
 * 1. Each load-more raises page and calls getStatementData, whose callback appends the new rows to
 * statementData. The adapter holds that same list, so appending and notifying refreshes the
 * screen, and a tap looks up the same list to pass the chosen GoodsInfo as the "data" extra.
 */
package com.evvotia.ecommerce.ui.user.property.withdrawDeposit

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvotia.common.beans.ecommerce.GoodsInfo
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.rvDivider.HorizontalDividerItemDecoration
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.user.property.withdrawDeposit.detail.WithdrawDetailActivity
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.activity_with_draw_statement.*

class WithdrawStatementActivity : BaseActivity() {

    // The adapter shares this list by reference, and the code only appends to it and never clears
    // it.
    private var statementData: ArrayList<GoodsInfo> = ArrayList()
    private var adapter: WithdrawStatementAdapter = WithdrawStatementAdapter()
    // This is the 1-based page number sent with each request.
    private var page: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_draw_statement)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)

        setCenterTitleToolbar(mToolbar, "账单", true)
        mRvWithDraw.layoutManager = LinearLayoutManager(this)
        val divider = HorizontalDividerItemDecoration.Builder(this)
            .size(1)
            .build()
        mRvWithDraw.addItemDecoration(divider)
        // Gives the adapter this exact list, so addAll plus notifyDataSetChanged in
        // getStatementData is enough to show new rows.
        adapter.setNewData(statementData)
        mRvWithDraw.adapter = adapter
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The page number goes up before the request, so the first time the user scrolls to
            // the end it fetches page 2.
            page += 1
            getStatementData()

        }, mRvWithDraw)
        // The loading indicator is hidden again in onComplete or onFail.
        showLoading()
        getStatementData()

        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, WithdrawDetailActivity::class.java)
            // position indexes statementData, which is also the adapter's data, so the record
            // passed on matches the tapped row.
            intent.putExtra("data", statementData[position] as Parcelable)
            startActivity(intent)
        }

    }

    private fun getStatementData() {
        // Asks for 10 records per page for the current user, starting at the current page.
        RetrofitFactory.getEcommerceRequestApi().getWithDrawStatement("user.deposit.getCash", Util.getUserId(), page, 10).enqueue(object : CustomRequestCallback<Result> {
            override fun onParse(data: Result) {
                // Compares the rows already held, counted before this response is added, with the
                // server's total; e.g. with count 25, pages 1 to 3 bring the list to 25, so the
                // page 4 response ends loading instead of appending.
                if (statementData.size >= data.count) {
                    adapter.loadMoreEnd()

                } else {
                    adapter.loadMoreComplete()
                    // The response list is asserted non-null here, so a null list throws.
                    statementData.addAll(data.list!!)
                    adapter.notifyDataSetChanged()
                }

            }

            override fun onFail(msg: String) {
                hideLoading()
                showMsg(msg)
                if (page > 1) {
                    page -= 1
                    adapter.loadMoreFail()
                }
            }

            override fun onComplete() {
                hideLoading()
            }
        })

    }

}

/*
 * Shows the current user's credit statement records, filtered by type, in a paged RecyclerView.
 * Each request asks for one page of ten records and appends them to statementData, a list the
 * adapter also holds. The adapter's load-more callback advances page and fetches again, and
 * tapping a row opens the detail screen with that record. setType_2 must be called before the view
 * is created, because type is read each time a request is built.
 */
package com.evvotia.ecommerce.ui.user.property.credit

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomAllowNullRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseFragment
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.fragment_credit_statement.*

class CreditStatementFragment : BaseFragment() {
    // One-based page number sent with each request; load-more increments it before the next fetch.
    var page = 1
    // This is the same list object handed to the adapter, so rows appended here appear once the
    // adapter is notified, and click positions index straight into it.
    var statementData = ArrayList<Result>()
    // Kept in the arguments, so a fragment that the fragment manager re-creates keeps its filter.
    val type: String get() = arguments?.getString("type") ?: ""

    val adapter: CreditStatementAdapter =
        CreditStatementAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_credit_statement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding by reference means later addAll calls need only a notify, not another
        // setNewData.
        adapter.setNewData(statementData)
        mRvCredit.adapter = adapter
        mRvCredit.layoutManager = LinearLayoutManager(context)


        // Fetches page 1; later pages come from the load-more listener as the user scrolls to the
        // end. A view made again (the pager dropped it) starts over rather than append again.
        page = 1
        statementData.clear()
        getCreditStatement()
        adapter.setOnLoadMoreListener({
            page++
            getCreditStatement()
        }, mRvCredit)

        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(context, CreditStatementDetailActivity::class.java)
            // Row position matches the statementData index because the adapter and the fragment
            // share the list.
            intent.putExtra("data", statementData[position])
            startActivity(intent)
        }

    }

    // Returns this so it can be chained right after construction, e.g.
    // CreditStatementFragment().setType_2(t).
    fun setType_2(type:String) : CreditStatementFragment{
        arguments = bundleOf("type" to type)
        return this
    }

    private fun getCreditStatement(){
        // Arguments are the method name, user id, type filter, page and a fixed page size of 10.
        RetrofitFactory.getEcommerceRequestApi().getCreditStatement("credit.list", Util.getUserId(), type, page, 10)
            .enqueue(object : CustomAllowNullRequestCallback<List<Result>> {
                override fun onParse(data: List<Result>?) {
                    // A null or empty page is taken as the end of the data, and loadMoreEnd marks
                    // the list as fully loaded.
                    if (data != null && data.isNotEmpty()){
                        statementData.addAll(data)
                        adapter.loadMoreComplete()
                        adapter.notifyDataSetChanged()
                    } else adapter.loadMoreEnd()
                }

                override fun onFail(msg: String) {
                    showMsg(msg)
                    // A failed later page shows the retry row and steps back, so a retry asks again.
                    if (page > 1) {
                        page--
                        adapter.loadMoreFail()
                    }
                }

                override fun onComplete() {
                }

            })
    }

}

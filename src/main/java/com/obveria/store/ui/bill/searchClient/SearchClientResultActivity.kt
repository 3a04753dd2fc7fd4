/*
 * Shows the customers that match a keyword passed from the search screen, loading them with one of
 * two server calls chosen by searchType. Type 0 uses getCustomerList with the keyword. Types 1 and
 * 2 use getAccount with the type, switch the adapter to that type and hide its edit button. Both
 * calls refill the one customerData list the adapter was bound to, so results are refreshed in
 * place. The list reloads on every resume and on each add_customer_success event, so the activity
 * stays registered on the EventBus while it lives.
 */
package com.obveria.store.ui.bill.searchClient

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.CustomerData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.BillCustomerAdapter
import com.obveria.store.ui.customer.AddCustomerActivity

import kotlinx.android.synthetic.main.activity_search_client_result.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 销货单 --- 搜索客户结果
 */
class SearchClientResultActivity : BaseActivity() {

    private var searchType = 0 // 搜索类型 0:业主+客户  1:欠款客户  2:预收客户

    /**
     * Bound to the adapter once; the loaders clear and refill this same list rather than
     * rebinding.
     */
    private var customerData = arrayListOf<Customer>()
    private val billCustomerAdapter = BillCustomerAdapter()

    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_client_result)
        setCenterTitleToolbar(mToolbar, "客户", true)
        EventBus.getDefault().register(this)

        billCustomerAdapter.setNewData(customerData)
        mRvCustomer.adapter = billCustomerAdapter
        mRvCustomer.layoutManager = LinearLayoutManager(this)

        // Only the edit child view reacts: it opens AddCustomerActivity with the tapped customer
        // from the adapter data.
        billCustomerAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.mTvEdit -> {
                    val intent = Intent(this, AddCustomerActivity::class.java)
                    intent.putExtra("customer", billCustomerAdapter.data[position])
                    startActivity(intent)
                }
            }
        }

        searchType = intent.getIntExtra("searchType", 0)
        // Type 0 keeps the adapter defaults, including the edit button.
        if (searchType == 1 || searchType == 2) {
            billCustomerAdapter.type = searchType
            billCustomerAdapter.showEdit = false
        }

        // Read before onResume runs, so the first load already has the keyword.
        keyword = intent.getStringExtra("keyword")
    }

    // 所有客户列表
    private fun search() {
        showLoading()

        RetrofitFactory.getStoreRequestApi().getCustomerList(keyword)
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<CustomerData?>() {
                    @SuppressLint("CheckResult")
                    override fun onSuccess(data: CustomerData?) {
                        hideLoading()
                        // The list is cleared on every success, and rows are copied in only when the
                        // response carries a non-empty list; the adapter is notified either way.
                        customerData.clear()
                        val list = data?.list
                        if (!list.isNullOrEmpty()) {
                            customerData.addAll(data!!.list)
                        }
                        billCustomerAdapter.notifyDataSetChanged()
                    }

                    override fun onFailure(errorMessage: String?) {
                        hideLoading()
                    }
                })
    }

    // 预付列表 与 欠款列表
    @SuppressLint("CheckResult")
    private fun searchTwo() {
        showLoading()
        // The type and keyword go to the server; the adapter is notified even for an empty result,
        // so old rows disappear.
        RetrofitFactory.getStoreRequestApi().getAccount("", searchType, keyword)
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<List<Customer>?>() {
                    override fun onSuccess(data: List<Customer>?) {
                        customerData.clear()
                        if (!data.isNullOrEmpty()) {
                            customerData.addAll(data)
                        }
                        billCustomerAdapter.notifyDataSetChanged()
                        hideLoading()
                    }

                    // On failure only the loading indicator is hidden and the current rows stay.
                    override fun onFailure(errorMessage: String?) {
                        hideLoading()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        Log.d("1111111111", "$e")
                    }
                })
    }

    /**
     * Loading here rather than in onCreate also refreshes the list after returning from
     * AddCustomerActivity.
     */
    override fun onResume() {
        super.onResume()
        if (searchType == 0) {
            search()
        } else {
            searchTwo()
        }
    }

    /**
     * The Int payload is ignored; the event only triggers a reload using the same type rule as
     * onResume.
     */
    @Subscriber(tag = "add_customer_success")
    private fun onAddCustomerSuccess(i: Int) {
        if (searchType == 0) {
            search()
        } else {
            searchTwo()
        }
    }

    override fun onDestroy() {
        // Unregisters so the bus stops delivering add_customer_success events here after
        // destruction.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

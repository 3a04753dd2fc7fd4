/*
 * Fetches customers matching the keyword passed in the intent and shows them in a single-column
 * list, with one selected row. Tapping a row sets the adapter's selectedPosition. The confirm
 * button posts that customer on EventBus with the tag "selected_customer", which the search screen
 * listens for, and then closes this screen. Results load once in onCreate through getCustomerList,
 * which clears the list and resets the selection to 0 before it sends the request.
 */
package com.obveria.store.ui.customer

import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.CustomerData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity

import kotlinx.android.synthetic.main.activity_customer_list_search_result.*

import org.simple.eventbus.EventBus

class CustomerListSearchResultActivity : BaseActivity() {

    private val customerData = arrayListOf<Customer>()
    private val customerAdapter = CustomerItemAdapter()
    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_list_search_result)

        setCenterTitleToolbar(mToolbar, "客户列表", true)

        keyword = intent.getStringExtra("keyword")
        mRvResultList.layoutManager = LinearLayoutManager(this)
        mRvResultList.adapter = customerAdapter
        // The adapter gets customerData itself, so a later addAll followed by notifyDataSetChanged
        // updates the list without another setNewData.
        customerAdapter.setNewData(customerData)

        customerAdapter.setOnItemClickListener { adapter, view, position ->
            customerAdapter.selectedPosition = position
        }

        mBtnOk.setOnClickListener {
            // With no results there is nothing to post; otherwise selectedPosition, which is 0
            // unless a row was tapped, picks the customer.
            if (customerData.isNotEmpty()) {
                EventBus.getDefault().post(
                    customerData[customerAdapter.selectedPosition], "selected_customer"
                )
                this.finish()
            } else {
                Toast.makeText(this, "数据有误", Toast.LENGTH_SHORT).show()
            }
        }

        getCustomerList()
    }

    private fun getCustomerList() {
        customerData.clear()
        customerAdapter.selectedPosition = 0
        RetrofitFactory.getStoreRequestApi().getCustomerList(keyword)
            .compose(observableIO2Main())
            .subscribe(object :BaseObserver<CustomerData>(){
                override fun onSuccess(data: CustomerData?) {
                    hideLoading()
                    // A null or empty list leaves the screen empty, so confirm then shows the
                    // toast.
                    if (data?.list!=null&&data.list.isNotEmpty()){
                        customerData.addAll(data.list)
                        customerAdapter.notifyDataSetChanged()
                    }
                }

                override fun onFailure(errorMessage: String?) {
                    // A failure only hides loading, and the list stays empty as cleared.
                    hideLoading()
                }

            })
    }

}

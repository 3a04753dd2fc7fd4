/*
 * Shows one customer's orders that match a keyword, loaded from the store request API one page at
 * a time. onCreate reads the customer, keyword and deposit from the launching intent. It binds the
 * adapter to the shared receiveListData list and runs the first search. Reaching the bottom of the
 * scroll view increments page and searches again. search clears the list only for page 1, appends
 * each page's rows and stops paging once the list holds the server's total. Tapping a row, or a
 * view inside it, opens a detail screen chosen by the row's autoFlag.
 */
package com.obveria.store.ui.bill.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.Delivery
import com.evvotia.common.beans.store.Receivable
import com.evvotia.common.beans.store.ReceivableData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.outStorage.OutStorageCompletedActivity
import com.obveria.store.view.ListenerScrollView

/**
 * 搜索客户所有订单的结果
 */
class SearchCustomerBillResultActivity : BaseActivity() {
    /**
     * The adapter is given this same list through setNewData, so changes made here followed by
     * notifyDataSetChanged are what the screen shows, and click positions index straight into it.
     */
    private val receiveListData = arrayListOf<Receivable>()
    private val debtListAdapter = CustomerDebtListAdapter()

    // 搜索订单的分页信息
    private var keyword = ""
    /**
     * Pages start at 1; page 1 means a fresh result set that replaces the list.
     */
    private var page = 1
    private val pageSize = 20

    private lateinit var scrollBottomListener: ListenerScrollView.onScrollTopBottomListener

    private lateinit var customerData:Customer

    /**
     * Only passed on to the detail screens; it is 0.0 when the intent carries no deposit extra.
     */
    private var deposit = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_customer_bill_result)
        // Both extras must be present, because !! throws if the launching intent left either one
        // out.
        customerData = intent.getParcelableExtra<Customer>("data")!!
        keyword = intent.getStringExtra("keyword")!!
        deposit = intent.getDoubleExtra("deposit",0.0)
        setCenterTitleToolbar(findViewById<Toolbar>(R.id.mToolbar), "全部订单", true)
        findViewById<RecyclerView>(R.id.mRvList).adapter = debtListAdapter
        findViewById<RecyclerView>(R.id.mRvList).layoutManager = LinearLayoutManager(this)

        // 添加尾部
        val headerView = (LayoutInflater.from(this).inflate(R.layout.view_footer_empty, null))
        debtListAdapter.addFooterView(headerView)

        debtListAdapter.setNewData(receiveListData)

        scrollBottomListener = object :
            ListenerScrollView.onScrollTopBottomListener {
            override fun onScrollTop() {
            }

            // Each time the scroll view reaches the bottom, the next page is requested until
            // search removes this listener.
            override fun onBottom() {
                page += 1
                search()
            }
        }
        findViewById<ListenerScrollView>(R.id.mScrollView).setOnScrollListener(scrollBottomListener)
        debtListAdapter.setOnItemClickListener { adapter, view, position ->
           val intent = Intent()
            val item = receiveListData[position]
            // An autoFlag of 1 opens ChickenOrderDetailsActivity with the id and deposit. Any
            // other value opens OutStorageCompletedActivity with a Delivery built from the row.
            if(receiveListData[position].autoFlag==1){
                intent.setClass(this@SearchCustomerBillResultActivity, ChickenOrderDetailsActivity::class.java)
                intent.putExtra("id", item.id)
                intent.putExtra("deposit", deposit)
            } else{
                intent.setClass(this@SearchCustomerBillResultActivity, OutStorageCompletedActivity::class.java)
                intent.putExtra("id", item.id)
                // The Delivery is built by position from amount, customer id, due date (empty when
                // null), id and payOff; every other field is zero or empty.
                val delivery = Delivery(
                    item.amount,
                    0.0,
                    0.0,
                    "",
                    customerData.customerId,
                    "",
                    item.dueDate ?: "",
                    item.id,
                    0,
                    item.payOff,
                    "",
                    ""
                )
                intent.putExtra("item", delivery)
                intent.putExtra("deposit", deposit)
            }
            startActivity(intent)
        }
        // A click on a child view navigates exactly as a click on the whole row does.
        debtListAdapter.setOnItemChildClickListener { adapter, view, position ->
              val intent = Intent()
              val item = receiveListData[position]
              if(receiveListData[position].autoFlag==1){
                intent.setClass(this@SearchCustomerBillResultActivity, ChickenOrderDetailsActivity::class.java)
                intent.putExtra("id", item.id)
                intent.putExtra("deposit", deposit)
            } else{
                  intent.setClass(this@SearchCustomerBillResultActivity, OutStorageCompletedActivity::class.java)
                  intent.putExtra("id", item.id)
                  val delivery = Delivery(
                      item.amount,
                      0.0,
                      0.0,
                      "",
                      customerData.customerId,
                      "",
                      item.dueDate ?: "",
                      item.id,
                      0,
                      item.payOff,
                      "",
                      ""
                  )
                  intent.putExtra("item", delivery)
                  intent.putExtra("deposit", deposit)
              }
             startActivity(intent)
          }
        search()
    }

    private fun search() {
        showLoading()
        val requestApi = RetrofitFactory.getStoreRequestApi()
        requestApi.getAllOrder(
            customerData.customerId,
            "",
            keyword,
            page,
            pageSize,
            "",
            "",
            "1"
        ).compose(observableIO2Main())
            .subscribe(object : BaseObserver<ReceivableData>() {
                override fun onSuccess(data: ReceivableData?) {
                    // Only the first page replaces earlier results; later pages are appended.
                    if (page == 1) {
                        receiveListData.clear()
                    }

                    // The response body is assumed non-null; a null body throws here.
                    val list = data!!.list
                    if (!list.isNullOrEmpty()) {
                        receiveListData.addAll(list)
                    }
                    debtListAdapter.notifyDataSetChanged()
                    hideLoading()
                    // Example: with a total of 45 and pageSize 20, page 2 brings the list to 40,
                    // which is below 45, so paging continues. Page 3 brings it to 45, so the
                    // listener is removed.
                    if (receiveListData.size >= data.total) {
                        findViewById<ListenerScrollView>(R.id.mScrollView).setOnScrollListener(null)
                    }
                }

                // Hides the loading indicator and shows the error text, or an empty message when
                // it is null.
                override fun onFailure(errorMessage: String?) {
                    if (page > 1) {
                        page -= 1
                    }
                    hideLoading()
                    showMsg(errorMessage ?: "")
                }
            })
    }
}

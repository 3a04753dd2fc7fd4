/*
 * Shows customers' deposits (type 1) or receivables (any other type), split into category tabs,
 * with a letter sidebar and a three-way sort toggle. Each onResume loads the categories for the
 * type, rebuilds the tabs and then fetches customers for the selected tab. The same fetch also
 * runs on tab selection and on two EventBus completion events. A fetch refills customerData, which
 * the adapter holds, gives each customer an initial, rebuilds the sidebar's letter-to-row map and
 * orders the rows by the current sortType. The sort button reorders the loaded list in place
 * without a new request.
 */
package com.obveria.store.ui.bill

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.Customer
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.ChineseCharToEnUtil
import com.evvotia.common.utils.WaveSideBarView
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.searchClient.SearchClientActivity
import kotlinx.android.synthetic.main.activity_deposit_receivable_list.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeSet

class DepositReceivableActivity : BaseActivity() {


    /**
     * 0 is letter order, 1 is amount descending, 2 is amount ascending; it cycles on each sort tap
     * and is also applied to every newly fetched list.
     */
    var sortType = 0
    /**
     * 1 uses the deposit field and receipt categories; any other value uses the receivable field
     * and pay categories. It is read from the "type" extra, defaulting to 1.
     */
    var type = 1

    private var keyword: String = ""
    /**
     * The adapter is given this one instance in onCreate, so it is always cleared and refilled,
     * never reassigned.
     */
    val customerData = ArrayList<Customer>()
    /**
     * After each successful load this refers to the same list object as customerData, so sorting
     * either one reorders the rows on screen.
     */
    var newCustomerData = ArrayList<Customer>()

    /**
     * Distinct initials, kept in alphabetical order by the TreeSet, which become the sidebar
     * entries.
     */
    val letters = TreeSet<String>()
    private val categoryList = ArrayList<Category>()
    /**
     * Maps each initial to the row of its first customer in letter order; for initials A, A, B it
     * holds A→0 and B→2.
     */
    private val letterPositionMap = HashMap<String, Int>()

    val customerAdapter = BillCustomerAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deposit_receivable_list)
        type = intent.getIntExtra("type", 1)
        EventBus.getDefault().register(this)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(
            mToolbar,
            "客户${if (type == 1) "定金" else "欠款"}列表",
            true
        )


        // Binds the list before any data arrives; later loads only change its contents and notify
        // the adapter.
        customerAdapter.setNewData(customerData)
        mRvCustomer.adapter = customerAdapter
        mRvCustomer.layoutManager = LinearLayoutManager(this)
        customerAdapter.type = type

        customerAdapter.showEdit = false

        // The stored rows match letter order only, which is why the sidebar is visible only in
        // sortType 0.
        mSideBar.onTouchLetterChangeListener = object : WaveSideBarView.OnTouchLetterChangeListener {
            override fun onLetterChange(letter: String) {
                // 该字母首次出现的位置
                val position: Int?=letterPositionMap[letter]
                (mRvCustomer.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position!!, 0)
            }

        }

        // Searching happens on a separate screen, which is told whether deposits or receivables
        // are meant.
        mTvSearch.setOnClickListener {
            startActivity(Intent(this, SearchClientActivity::class.java).apply {
                putExtra("searchType", type)
            })
        }

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Switching tabs refetches the list for the newly selected category.
                getCustomerList()
            }

        })

        mLayoutSort.setOnClickListener {
            // With the modulo below, taps step sortType 0→1→2→0.
            sortType += 1
            sortType %= 3
            Log.d("11111111111111",sortType.toString())
            when (sortType) {
                0 -> {
                    mIvSort.setImageResource(R.mipmap.icon_letter_sort)
                    // getCustomerList clears this field, so after a load the first branch runs;
                    // both lists are the same object then anyway.
                    if (mTvSearch.text.toString().isEmpty()) {
                        if (customerData.size > 1) {
                            // Uses the letter that handleLetter wrote into each customer during
                            // the last load.
                            customerData.sortBy { customer ->
                                customer.letter
                            }
                        }
                    } else {
                        if (newCustomerData.size > 1) {
                            newCustomerData.sortBy { customer ->
                                customer.letter
                            }
                        }
                    }
                    mSideBar.visibility = View.VISIBLE
                    mTvSort.text = "字母排序"
                }
                1 -> {
                    mIvSort.setImageResource(R.mipmap.icon_sort_down)
                    if (mTvSearch.text.toString().isEmpty()) {
                        if (customerData.size > 1) {
                            // The amount compared is deposit for type 1 and receivable otherwise,
                            // matching the title.
                            customerData.sortByDescending { customer ->
                                if (type == 1) customer.deposit else customer.receivable
                            }
                        }
                    } else {
                        if (newCustomerData.size > 1) {
                            newCustomerData.sortByDescending { customer ->
                                if (type == 1) customer.deposit else customer.receivable
                            }
                        }
                    }
                    mSideBar.visibility = View.GONE
                    mTvSort.text = "${if (type == 1) "定金" else "欠款"}倒序"
                }
                2 -> {
                    mIvSort.setImageResource(R.mipmap.icon_sort_up)
                    if (mTvSearch.text.toString().isEmpty()) {
                        if (customerData.size > 1) {
                            customerData.sortBy { customer ->
                                if (type == 1) customer.deposit else customer.receivable
                            }
                        }
                    } else {
                        if (newCustomerData.size > 1) {
                            newCustomerData.sortBy { customer ->
                                if (type == 1) customer.deposit else customer.receivable
                            }
                        }
                    }
                    mSideBar.visibility = View.GONE
                    mTvSort.text = "${if (type == 1) "定金" else "欠款"}正序"
                }
            }

            // In-place sorting does not tell the adapter anything, so the whole list is redrawn
            // here.
            customerAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Writes each customer's letter from the first spelling of its name, upper-cased, then records
     * the distinct initials and each initial's first row for the sidebar. On empty data it only
     * hides the sidebar.
     */
    private fun handleLetter(data: List<Customer>) {
        if (data.isNotEmpty()) {
            mSideBar.visibility = View.VISIBLE
            letters.clear()
            letterPositionMap.clear()
            // toMutableList copies the list but not the Customer objects, so the letters set below
            // are seen by the list that onSuccess sorts afterwards.
            val mutableList = data.toMutableList()
            mutableList.forEach {
                if (!it.name.isNullOrEmpty()) {
                    it.letter = ChineseCharToEnUtil.getFirstSpell(it.name).toUpperCase()
                } else {
                    // Customers without a name still get a letter, so they sort and jump under W.
                    it.letter = "W"
                }
            }
            var temp = ""
            // This is the same stable sort on the same key as sortType 0 in onSuccess, so each
            // index equals the adapter row. For letters "AN", "AB", "BE" the order is AB, AN, BE,
            // giving A→0 and B→2.
            mutableList.sortedBy { it.letter }.forEachIndexed { index, customer ->
                val letter = customer.letter!!.substring(0, 1)
                letters.add(letter)
                if (temp != letter) {
                    letterPositionMap[letter] = index
                    temp = letter
                }
            }
            mSideBar.setLetters(letters.toList())
        } else {
            mSideBar.visibility = View.GONE
        }
    }


    /**
     * Reloading on every resume means returning from another screen refreshes both the tabs and
     * the customers.
     */
    override fun onResume() {
        super.onResume()
        if (type == 1) {
            getReceiptCategoryList()
        } else {
            getPayCategoryList()
        }
    }

    /**
     * Replaces the tabs with the returned categories and refills categoryList with them in tab
     * order. Null or empty data leaves the tabs unchanged but still reloads customers.
     */
    private fun handleCategory(data: List<Category>?) {
        if (!data.isNullOrEmpty()) {
            mTabLayout.removeAllTabs()
            categoryList.clear()
            categoryList.addAll(data)
            data.forEachIndexed { _, category ->
                mTabLayout.addTab(
                    mTabLayout.newTab().apply {
                        text = category.name
                    }
                )
            }
        }

        // getCustomerList looks up categoryList by the selected tab's index, so it relies on tabs
        // and categoryList lining up.
        getCustomerList()
    }


    private fun getPayCategoryList() {
        RetrofitFactory.getStoreRequestApi()
            .payCategory
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<List<Category>>() {
                override fun onSuccess(data: List<Category>?) {
                    handleCategory(data)
                }

                override fun onFailure(errorMessage: String?) {
                    // Only clears the loading state; the existing tabs and list stay as they were.
                    hideLoading()
                }
            })
    }


    private fun getReceiptCategoryList() {
        RetrofitFactory.getStoreRequestApi()
            .receiptCategory
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<List<Category>>() {
                override fun onSuccess(data: List<Category>?) {
                    handleCategory(data)
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }
            })

    }


    /**
     * Posted under this tag when a deposit receipt finishes; the int payload is ignored and the
     * list is simply refetched.
     */
    @Subscriber(tag = "receive_completed")
    private fun receiveDepositCompleted(value: Int) {
        getCustomerList()
    }

    /**
     * Same as above for the "pay_completed" tag.
     */
    @Subscriber(tag = "pay_completed")
    private fun payCompleted(value: Int) {
        getCustomerList()
    }


    private fun getCustomerList() {
        if (mTabLayout.selectedTabPosition !in categoryList.indices) return
        showLoading()
        // Clearing the search text sends the sort handler back to customerData.
        mTvSearch.text = ""
        // Requests customers for the selected tab's category and the current type, with an empty
        // third argument.
        RetrofitFactory.getStoreRequestApi()
            .getAccount(
                categoryList[mTabLayout.selectedTabPosition].id,
                type,
                ""
            )
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<List<Customer>>() {
                override fun onSuccess(data: List<Customer>?) {
                    // Clearing happens before the branch, so an empty or null result leaves an
                    // empty list on screen.
                    customerData.clear()
                    letters.clear()
                    if (!data.isNullOrEmpty()) {
                        handleLetter(data)
                        // handleLetter shows the sidebar; it is hidden here and shown again only
                        // when letter order is active.
                        mSideBar.visibility = View.GONE

                        when (sortType) {
                            0 -> {
                                customerData.addAll(data.sortedBy { it.letter })
                                mSideBar.visibility = View.VISIBLE
                            }
                            1 -> {
                                customerData.addAll(data.sortedByDescending {
                                    if (type == 1) it.deposit else it.receivable
                                })
                            }
                            2 -> {
                                customerData.addAll(data.sortedBy {
                                    if (type == 1) it.deposit else it.receivable
                                })
                            }
                        }

                        // Aliases rather than copies, which keeps the sort handler's two branches
                        // working on the same rows.
                        newCustomerData = customerData


                    } else {
                        mSideBar.visibility = View.GONE
                    }

                    // Notifies in both branches so the adapter reflects cleared or refilled data.
                    customerAdapter.notifyDataSetChanged()
                    hideLoading()

                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }

                // Keeps the base handling and adds a debug log; it does not hide the loading state
                // itself.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    Log.d("1111111111",e.toString())
                }
            })

    }

    override fun onDestroy() {
        // Balances the register call in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


}

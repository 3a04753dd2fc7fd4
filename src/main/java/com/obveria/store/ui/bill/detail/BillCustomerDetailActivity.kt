/*
 * Shows one customer's account: deposit and receivable totals at the top, then three main tabs
 * (deposits, outstanding receivables, all orders). Each tab's list is filtered by a row of
 * product-category tabs, and the last two are also filtered by a date range chosen in a right-hand
 * drawer. Tab and category changes, the drawer's confirm button, scroll-to-bottom paging and
 * EventBus notifications from other screens all end in getData, which picks one of three paged
 * requests by the selected main tab. Page 1 replaces the backing list, later pages append, and the
 * scroll listener is detached once the list holds the server's total. The deposits tab uses
 * billListAdapter over billListData; the other two share debtListAdapter and receiveListData, and
 * isCanReceivable decides whether item taps toggle a selection for collection or open a detail
 * screen.
 */
package com.obveria.store.ui.bill.detail

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.evvotia.common.beans.store.Bill
import com.evvotia.common.beans.store.BillReceiptData
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.Delivery
import com.evvotia.common.beans.store.Receivable
import com.evvotia.common.beans.store.ReceivableData
import com.evvotia.common.beans.store.StoreHomeData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.globalCategoryData
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.NewCollectionMoneyActivity
import com.obveria.store.ui.bill.debt.DebtDetailActivity
import com.obveria.store.ui.bill.depositDetail.DepositDetailActivity
import com.obveria.store.ui.bill.detail.deposit.DepositActivity
import com.obveria.store.ui.bill.receivable.ReceivableActivity
import com.obveria.store.ui.outStorage.OutStorageCompletedActivity
import com.obveria.store.view.ListenerScrollView
import com.umeng.analytics.MobclickAgent
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Also serves as the click listener for the four preset range chips in the filter drawer, handled
 * by onClick below.
 */
class BillCustomerDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Adapter for the deposits tab (main tab 0); it is attached to mRvList at startup and again
     * whenever tab 0 is selected.
     */
    private val billListAdapter = CustomerBillListAdapter()
    /**
     * Shared by the receivables and all-orders tabs; its isCanReceivable flag is true only on the
     * receivables tab, and its selectedPositionList holds selected receivable ids, not positions.
     */
    private val debtListAdapter = CustomerDebtListAdapter()

    /**
     * Backing list for billListAdapter; only the receipt request writes to it.
     */
    private val billListData = ArrayList<Bill>()
    /**
     * Backing list for debtListAdapter, written by both the receivables request and the all-orders
     * request, so switching between those tabs reuses the same list.
     */
    private val receiveListData = ArrayList<Receivable>()

    /**
     * One-based page number sent with every list request; category selection and the completion
     * events reset it to 1, and reaching the bottom of the scroll view increments it.
     */
    private var page = 1

    /**
     * Assigned first in onCreate; every request and every detail intent reads its customerId or
     * name.
     */
    private lateinit var customerData: Customer

    /**
     * Sent as the search keyword for the receivables and all-orders requests; this class only ever
     * assigns it the empty string.
     */
    private var keyword = ""
    /**
     * Preset range chosen with the chips: -1 none, 1 one month, 2 three months, 3 six months, 4
     * one year; it is turned into dates only when the drawer's confirm button is pressed.
     */
    private var timeType = -1

    /**
     * Range bounds as "yyyy-MM-dd" strings, sent with the receivables and all-orders requests; an
     * empty string leaves that side unset.
     */
    private var startDate = ""
    private var endDate = ""

    /**
     * The two pickers limit each other: choosing a start date sets the end picker's bounds, and
     * choosing an end date sets the start picker's bounds.
     */
    private lateinit var startPickerDialog: DatePickerDialog
    private lateinit var endPickerDialog: DatePickerDialog
    /**
     * Category tab index maps directly into this list, so it must keep the same order as the tabs
     * in mCategoryTabLayout.
     */
    private val newGlobalCategoryData = ArrayList<Category>()

    /**
     * Main-tab position seen at the last category change; a category reselect uses it to reload
     * only when the main tab has changed since then.
     */
    private var oldTabPosition = 0

    /**
     * Kept as a field so it can be attached again after a request detaches it on the last page.
     */
    private lateinit var scrollBottomListener: ListenerScrollView.onScrollTopBottomListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bill_customer_detail)
        // The launching intent must carry a Customer under "data", since the non-null property
        // cannot hold a missing value.
        customerData = intent.getParcelableExtra("data")
        setCenterTitleToolbar(findViewById<Toolbar>(R.id.mToolbar), "${customerData.name}详情", true)
        // A synthetic entry labelled "全部" with empty fields is placed first, so category tab 0
        // stands for all categories and the global categories follow from index 1.
        newGlobalCategoryData.add(Category(ArrayList(), ArrayList(), "", "", "全部", "", "", "", "", "", "", ""))
        newGlobalCategoryData.addAll(globalCategoryData)

        findViewById<TextView>(R.id.toolbarRightText).visibility = View.GONE

        EventBus.getDefault().register(this)

        // Start-date callback: stores the date, makes it the end picker's minimum, and caps the
        // end picker at one year after the start when the start is more than 365 days ago,
        // otherwise at today. For example, a start 400 days ago allows ends up to about 35 days
        // ago, while a start 100 days ago allows ends up to today.
        startPickerDialog = DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                // The picker's month is zero-based, so one is added; month and day are
                // zero-padded, e.g. monthOfYear 2, day 5 gives "-03-05".
                startDate = "$year-${if (monthOfYear + 1 < 10) "0${monthOfYear + 1}" else "${monthOfYear + 1}"}-${if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"}"
                val ca = Calendar.getInstance()
                ca.time = Date(RxTimeTool.string2Milliseconds(startDate, SimpleDateFormat("yyyy-MM-dd")))
                endPickerDialog.minDate = ca
                // differentDaysByMillisecond counts whole days from the chosen start to now.
                if (differentDaysByMillisecond(ca.time, RxTimeTool.getCurTimeDate()) > 365) {
                    ca.add(Calendar.YEAR, 1)
                } else {
                ca.time = RxTimeTool.getCurTimeDate()
                }
                endPickerDialog.maxDate = ca
                findViewById<TextView>(R.id.mTvStartDate).text = startDate
                // Once both date fields are filled, the custom range overrides any preset chip, so
                // the chip highlight and timeType are cleared.
                if (findViewById<TextView>(R.id.mTvStartDate).text.isNotEmpty() && findViewById<TextView>(R.id.mTvEndDate).text.isNotEmpty()) {
                    unSelectText()
                    timeType = -1
                }
            }
        })
        // End-date callback: stores the date and limits the start picker to the year before it,
        // with the day before the end as the latest start, so the start always falls strictly
        // before the end.
        endPickerDialog = DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                endDate = "$year-${if (monthOfYear + 1 < 10) "0${monthOfYear + 1}" else "${monthOfYear + 1}"}-${if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"}"
                findViewById<TextView>(R.id.mTvEndDate).text = endDate
                val ca = Calendar.getInstance()
                ca.time = Date(RxTimeTool.string2Milliseconds(endDate, SimpleDateFormat("yyyy-MM-dd")))
                // Moving back one day first makes the start picker's maximum the day before the
                // end; the following step moves the same Calendar back one more year for the
                // minimum.
                ca.add(Calendar.DAY_OF_MONTH, -1)
                startPickerDialog.maxDate = ca
                ca.add(Calendar.YEAR, -1)
                startPickerDialog.minDate = ca
                if (findViewById<TextView>(R.id.mTvStartDate).text.isNotEmpty() && findViewById<TextView>(R.id.mTvEndDate).text.isNotEmpty()) {
                    unSelectText()
                    timeType = -1
                }
            }
        })
        // Seeds the initial bounds from the current date, then moves the same Calendar back one
        // day for the start picker's maximum.
        val newTime = Calendar.getInstance()
        newTime.time = RxTimeTool.getCurTimeDate()
        endPickerDialog.maxDate = newTime
        newTime.add(Calendar.DAY_OF_MONTH, -1)
        startPickerDialog.maxDate = newTime
        // Confirm button: takes the dates from the two text fields, but a preset overrides them
        // with today as the end and today minus the preset span as the start. For example,
        // timeType 2 on a given day gives a start three calendar months earlier; with no preset
        // and empty fields both bounds are empty. It then closes the drawer and reloads the
        // current tab.
        findViewById<Button>(R.id.mBtnSure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startDate = findViewById<TextView>(R.id.mTvStartDate).text.toString()
                endDate = findViewById<TextView>(R.id.mTvEndDate).text.toString()
                if (timeType != -1) {
                    endDate = RxTimeTool.getCurrentDateTime("yyyy-MM-dd")
                    val ca = Calendar.getInstance()
                    ca.time = RxTimeTool.getCurTimeDate()
                    when (timeType) {
                        1 -> ca.add(Calendar.MONTH, -1)
                        2 -> ca.add(Calendar.MONTH, -3)
                        3 -> ca.add(Calendar.MONTH, -6)
                        4 -> ca.add(Calendar.YEAR, -1)
                    }
                    startDate = RxTimeTool.milliseconds2String(ca.timeInMillis, SimpleDateFormat("yyyy-MM-dd"))
                }
                Log.d("1111111111111111", "start: $startDate --- end: $endDate")
                findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(Gravity.RIGHT)
                getData()
            }
        })
        findViewById<TextView>(R.id.mTvStartDate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startPickerDialog.show(supportFragmentManager, "")
            }
        })
        findViewById<TextView>(R.id.mTvEndDate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                endPickerDialog.show(supportFragmentManager, "1")
            }
        })
        findViewById<TextView>(R.id.mTvFilter).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<DrawerLayout>(R.id.mDrawerLayout).openDrawer(Gravity.RIGHT)
            }
        })
        // Opens the deposit screen for this customer with the Category object of the selected
        // category tab.
        findViewById<LinearLayout>(R.id.mLlDeposit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@BillCustomerDetailActivity, DepositActivity::class.java)
                intent.putExtra("customer", customerData)
                intent.putExtra("cate", newGlobalCategoryData[findViewById<TabLayout>(R.id.mCategoryTabLayout).selectedTabPosition])
                startActivity(intent)
            }
        })
        // Same as the deposit panel, but opens the receivable screen.
        findViewById<LinearLayout>(R.id.mLlReceivable).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@BillCustomerDetailActivity, ReceivableActivity::class.java)
                intent.putExtra("customer", customerData)
                intent.putExtra("cate", newGlobalCategoryData[findViewById<TabLayout>(R.id.mCategoryTabLayout).selectedTabPosition])
                startActivity(intent)
            }
        })
        // Tab order matters: position 0 is deposits, 1 receivables, 2 all orders, and getData,
        // search, selection and the receive button all branch on these positions.
        arrayListOf(
                "客户定金",
                "应收欠款",
                "全部订单"
        ).forEach {
            findViewById<TabLayout>(R.id.mTabLayout).addTab(findViewById<TabLayout>(R.id.mTabLayout).newTab().setText(it))
        }

        // One category tab per entry of newGlobalCategoryData, added in the same order so tab
        // index equals list index.
        findViewById<TabLayout>(R.id.mCategoryTabLayout).removeAllTabs()
        newGlobalCategoryData.map {
            it.name
        }.forEach {
            findViewById<TabLayout>(R.id.mCategoryTabLayout).addTab(findViewById<TabLayout>(R.id.mCategoryTabLayout).newTab().setText(it))
        }

        // The deposits adapter is attached first because main tab 0 is selected by default.
        findViewById<RecyclerView>(R.id.mRvList).adapter = billListAdapter
        findViewById<RecyclerView>(R.id.mRvList).layoutManager = LinearLayoutManager(this)
        debtListAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.view_footer_empty, null))

        // Later updates change these lists in place and only call notifyDataSetChanged, so the
        // adapters must keep showing these same list objects.
        billListAdapter.setNewData(billListData)
        debtListAdapter.setNewData(receiveListData)
        // Tapping a deposit row opens its detail for viewing (is_deduct false); the deposit total
        // is taken by parsing the header text that getBillData writes.
        billListAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this@BillCustomerDetailActivity, DepositDetailActivity::class.java)
            intent.putExtra("id", billListData[position].id)
            intent.putExtra("deposit", findViewById<TextView>(R.id.mTvDeposit).text.toString().toDouble())
            intent.putExtra("is_deduct", false)
            startActivity(intent)
        }
        // A child-view tap on a deposit row opens the same detail in deduct mode, also passing the
        // row's amount.
        billListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val intent = Intent(this@BillCustomerDetailActivity, DepositDetailActivity::class.java)
            intent.putExtra("id", billListData[position].id)
            intent.putExtra("money", billListData[position].amount)
            intent.putExtra("deposit", findViewById<TextView>(R.id.mTvDeposit).text.toString().toDouble())
            intent.putExtra("is_deduct", true)
            startActivity(intent)
        }
        // On the receivables tab a tap toggles the row's id in the selection, enables the receive
        // button when anything is selected, and relabels it "合并收款" for more than one item and "收款"
        // otherwise.
        debtListAdapter.setOnItemClickListener { adapter, view, position ->
            if (debtListAdapter.isCanReceivable) {
                if (debtListAdapter.selectedPositionList.contains(receiveListData[position].id)) {
                    debtListAdapter.selectedPositionList.remove(receiveListData[position].id)
                } else {
                    debtListAdapter.selectedPositionList.add(receiveListData[position].id)
                }
                debtListAdapter.notifyDataSetChanged()
                findViewById<Button>(R.id.mBtnReceive).isEnabled = debtListAdapter.selectedPositionList.isNotEmpty()
                if (debtListAdapter.selectedPositionList.size > 1) {
                    findViewById<Button>(R.id.mBtnReceive).text = "合并收款"
                } else {
                    findViewById<Button>(R.id.mBtnReceive).text = "收款"
                }
            } else {
                // On the all-orders tab a tap opens a detail screen instead: rows with autoFlag 1
                // go to ChickenOrderDetailsActivity, and the rest go to
                // OutStorageCompletedActivity with a Delivery built from the row's amount, id,
                // payOff and due date (empty when null), with the unpaid amount set to zero.
                val intent = Intent()
                val receivable = receiveListData[position]
                if (receiveListData[position].autoFlag == 1) {
                    intent.setClass(this@BillCustomerDetailActivity, ChickenOrderDetailsActivity::class.java)
                    intent.putExtra("id", receivable.id)
                    intent.putExtra("deposit", findViewById<TextView>(R.id.mTvDeposit).text.toString().toDouble())
                } else {
                    intent.setClass(this@BillCustomerDetailActivity, OutStorageCompletedActivity::class.java)
                    intent.putExtra("id", receivable.id)
                    intent.putExtra("item", Delivery(
                            receivable.amount,
                            0.00,
                            0.00,
                            "",
                            customerData.customerId,
                            "",
                            receivable.dueDate ?: "",
                            receivable.id,
                            0,
                            receivable.payOff,
                            "",
                            ""
                    ))
                    intent.putExtra("deposit", findViewById<TextView>(R.id.mTvDeposit).text.toString().toDouble())
                    // In this branch isCanReceivable is false, so the row's status is always
                    // attached.
                    if (!debtListAdapter.isCanReceivable) {
                        intent.putExtra("status", receiveListData[position].status)
                    }
                }
                startActivity(intent)
            }
        }
        // A child-view tap routes by row type: types 4 and 5 open DebtDetailActivity, and the rest
        // route like an item tap, except that the Delivery carries the row's unpaidAmount and
        // status is added only outside selection mode.
        debtListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val intent = Intent()
            val receivable = receiveListData[position]
            // Types 4 and 5 are the same set that the receive button sends as receipt ids rather
            // than receivable ids.
            if (receivable.type == 4 || receivable.type == 5) {
                intent.setClass(this@BillCustomerDetailActivity, DebtDetailActivity::class.java)
                intent.putExtra("id", receivable.id)
                intent.putExtra("name", customerData.name)
                intent.putExtra("deposit", findViewById<TextView>(R.id.mTvDeposit).text.toString().toDouble())
            } else {
                if (receivable.autoFlag == 1) {
                    intent.setClass(this@BillCustomerDetailActivity, ChickenOrderDetailsActivity::class.java)
                    intent.putExtra("id", receivable.id)
                    intent.putExtra("deposit", findViewById<TextView>(R.id.mTvDeposit).text.toString().toDouble())
                } else {
                    intent.setClass(this@BillCustomerDetailActivity, OutStorageCompletedActivity::class.java)
                    intent.putExtra("id", receivable.id)
                    intent.putExtra("item", Delivery(
                            receivable.amount,
                            receivable.unpaidAmount,
                            0.00,
                            "",
                            customerData.customerId,
                            "",
                            receivable.dueDate ?: "",
                            receivable.id,
                            0,
                            receivable.payOff,
                            "",
                            ""
                    ))
                    intent.putExtra("deposit", findViewById<TextView>(R.id.mTvDeposit).text.toString().toDouble())
                    if (!debtListAdapter.isCanReceivable) {
                        intent.putExtra("status", receiveListData[position].status)
                    }
                }
            }
            startActivity(intent)
        }

        // Infinite paging: reaching the bottom asks for the next page of whichever tab is showing;
        // the request handlers detach this listener once all rows are loaded.
        scrollBottomListener = object : ListenerScrollView.onScrollTopBottomListener {
            override fun onBottom() {
                page++
                getData()
            }

            override fun onScrollTop() {
            }
        }
        findViewById<ListenerScrollView>(R.id.mScrollView).setOnScrollListener(scrollBottomListener)
        // Search is offered only on the receivables and all-orders tabs; it passes the tab
        // position as searchType and, for receivables, the current selection, which comes back
        // through the selected_receivable_changed event.
        findViewById<TextView>(R.id.mTvSearch).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (findViewById<TabLayout>(R.id.mTabLayout).selectedTabPosition) {
                    1, 2 -> {
                        val intent = Intent(this@BillCustomerDetailActivity, SearchCustomerBillActivity::class.java)
                        intent.putExtra("data", customerData)
                        intent.putExtra("deposit", findViewById<TextView>(R.id.mTvDeposit).text.toString().toDouble())
                        intent.putExtra("searchType", findViewById<TabLayout>(R.id.mTabLayout).selectedTabPosition)
                        if (findViewById<TabLayout>(R.id.mTabLayout).selectedTabPosition == 1) {
                            // The cast picks the Serializable overload of putExtra for the
                            // selection list.
                            intent.putExtra("selectList", debtListAdapter.selectedPositionList as Serializable)
                        }
                        startActivity(intent)
                    }
                }
            }
        })
        findViewById<TabLayout>(R.id.mTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Switching the main tab clears the keyword, the date field texts and the preset,
            // swaps the adapter and the visibility of the button and search bar, and then selects
            // category tab 0 to trigger the reload.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                keyword = ""
                findViewById<TextView>(R.id.mTvEndDate).text = ""
                findViewById<TextView>(R.id.mTvStartDate).text = ""
                unSelectText()
                timeType = -1
                when (tab!!.position) {
                    0 -> {
                        MobclickAgent.onEvent(this@BillCustomerDetailActivity, "Kehuxiangqing-kehudingjin-button")
                        findViewById<RecyclerView>(R.id.mRvList).adapter = billListAdapter
                        findViewById<LinearLayout>(R.id.mLayoutSearch).visibility = View.GONE
                        findViewById<Button>(R.id.mBtnReceive).visibility = View.GONE
                    }
                    1 -> {
                        MobclickAgent.onEvent(this@BillCustomerDetailActivity, "Kehuxiangqing-yingshouqiankuan-button")
                        findViewById<Button>(R.id.mBtnReceive).visibility = View.VISIBLE
                        // Turns row taps into selection toggles for combined collection.
                        debtListAdapter.isCanReceivable = true
                        findViewById<RecyclerView>(R.id.mRvList).adapter = debtListAdapter
                        findViewById<LinearLayout>(R.id.mLayoutSearch).visibility = View.VISIBLE
                    }
                    else -> {
                        MobclickAgent.onEvent(this@BillCustomerDetailActivity, "Kehuxiangqing-quanbudingdan-button")
                        findViewById<Button>(R.id.mBtnReceive).visibility = View.GONE
                        debtListAdapter.isCanReceivable = false
                        findViewById<RecyclerView>(R.id.mRvList).adapter = debtListAdapter
                        findViewById<LinearLayout>(R.id.mLayoutSearch).visibility = View.VISIBLE
                    }
                }
                // If another category was selected, this fires onTabSelected and reloads; if
                // category 0 was already selected, it fires onTabReselected, which reloads only
                // because oldTabPosition differs from the new main tab. For example, going from
                // deposits with category 0 to receivables compares 0 with 1, so page 1 of the
                // receivables is fetched.
                findViewById<TabLayout>(R.id.mCategoryTabLayout).getTabAt(0)!!.select()
            }
        })
        // Collects the selection: for every selected id it scans the loaded rows, adds each
        // match's full amount to the total, and sorts its id into receipt ids (types 4 and 5) or
        // receivable ids. For example, A (type 4, 50), B (type 1, 30) and C (type 1, 20) give a
        // total of 100, receiptId "A" and receivableId "B,C". Selected ids not among the loaded
        // rows add nothing.
        findViewById<Button>(R.id.mBtnReceive).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var receivableId = ""
                var receiptId = ""
                MobclickAgent.onEvent(this@BillCustomerDetailActivity, "Kehuxiangqing-hebingshoukuan-button")
                var totalAmount = 0.00
                debtListAdapter.selectedPositionList.forEach { selId ->
                    receiveListData.forEach {
                        if (selId == it.id) {
                            totalAmount += it.amount
                            if (it.type == 4 || it.type == 5) {
                                receiptId += it.id + ","
                            } else {
                                receivableId += it.id + ","
                            }
                        }
                    }
                }
                // Drops the trailing comma left by the join; an empty string stays empty.
                if (receivableId.isNotEmpty()) receivableId = receivableId.substring(0, receivableId.length - 1)
                if (receiptId.isNotEmpty()) receiptId = receiptId.substring(0, receiptId.length - 1)

                NewCollectionMoneyActivity.startCollectionMoneyActivity(this@BillCustomerDetailActivity, customerData.customerId,
                        totalAmount, findViewById<TextView>(R.id.mTvDeposit).text.toString().toDouble(), receivableId, receiptId)
            }
        })
        // Category changes always clear the selection and disable the receive button. A new
        // category always reloads from page 1 with paging attached again, while a reselect reloads
        // only when the main tab changed since the last category change.
        findViewById<TabLayout>(R.id.mCategoryTabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (oldTabPosition != findViewById<TabLayout>(R.id.mTabLayout).selectedTabPosition) {
                    oldTabPosition = findViewById<TabLayout>(R.id.mTabLayout).selectedTabPosition
                    page = 1
                    findViewById<ListenerScrollView>(R.id.mScrollView).setOnScrollListener(scrollBottomListener)
                    getData()
                }
                debtListAdapter.selectedPositionList.clear()
                findViewById<Button>(R.id.mBtnReceive).isEnabled = debtListAdapter.selectedPositionList.isNotEmpty()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (oldTabPosition != findViewById<TabLayout>(R.id.mTabLayout).selectedTabPosition) {
                    oldTabPosition = findViewById<TabLayout>(R.id.mTabLayout).selectedTabPosition
                }
                debtListAdapter.selectedPositionList.clear()
                page = 1
                findViewById<ListenerScrollView>(R.id.mScrollView).setOnScrollListener(scrollBottomListener)
                findViewById<Button>(R.id.mBtnReceive).isEnabled = debtListAdapter.selectedPositionList.isNotEmpty()
                getData()
            }
        })
        // This runs after the listeners are registered, so selecting the receivables tab from a
        // "debt" or "type" extra also triggers its category reset and load.
        if (intent.getBooleanExtra("debt", false)) {
            findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.select()
        }
        findViewById<TextView>(R.id.mTvOneMonth).setOnClickListener(this)
        findViewById<TextView>(R.id.mTvThreeMonth).setOnClickListener(this)
        findViewById<TextView>(R.id.mTvSixMonth).setOnClickListener(this)
        findViewById<TextView>(R.id.mTvOneYear).setOnClickListener(this)
        if (intent.getIntExtra("type", -1) != -1) {
            findViewById<TabLayout>(R.id.mTabLayout).getTabAt(1)!!.select()
        }
        // At startup the deposit list and header totals are always requested, whichever tab the
        // extras selected.
        getReceiptList()
        getBillData()
    }

    /**
     * Sends the request for the selected main tab; callers set page beforehand.
     */
    private fun getData() {
        when (findViewById<TabLayout>(R.id.mTabLayout).selectedTabPosition) {
            0 -> getReceiptList()
            1 -> getReceivableList()
            else -> {
                getAllOrderList()
            }
        }
    }

    /**
     * Loads one page of 20 deposit receipts for the selected category. Page 1 replaces the list
     * and later pages append; once the list size reaches data.total, paging stops. For example, a
     * total of 45 fills to 20, 40 and then 45 rows, and the third response detaches the scroll
     * listener.
     */
    private fun getReceiptList() {
        showLoading()
        RetrofitFactory.getStoreRequestApi().getReceiptList(
                customerData.customerId,
                newGlobalCategoryData[findViewById<TabLayout>(R.id.mCategoryTabLayout).selectedTabPosition].id,
                page,
                20)
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<BillReceiptData>() {
                    override fun onSuccess(data: BillReceiptData?) {
                        hideLoading()
                        if (page == 1) {
                            billListData.clear()
                        }
                        // A null or empty list adds nothing, so a first page with no rows leaves
                        // the list empty.
                        data!!.list?.let {
                            if (!it.isNullOrEmpty()) {
                                billListData.addAll(it)
                            }
                        }
                        billListAdapter.notifyDataSetChanged()
                        if (billListData.size >= data.total) {
                            findViewById<ListenerScrollView>(R.id.mScrollView).setOnScrollListener(null)
                        }
                    }

                    override fun onFailure(errorMessage: String?) {
                        if (page > 1) {
                            page--
                        }
                        hideLoading()
                        showMsg(errorMessage ?: "")
                    }
                })
    }

    /**
     * Same paging rules as the receipt list, but it also sends the keyword, the date range and a
     * fixed debtFlag "1", and fills the shared receivable list.
     */
    private fun getReceivableList() {
        showLoading()
        Log.d("112233", "###################### " + findViewById<TabLayout>(R.id.mCategoryTabLayout).selectedTabPosition + " --- " + newGlobalCategoryData[findViewById<TabLayout>(R.id.mCategoryTabLayout).selectedTabPosition].id)
        RetrofitFactory.getStoreRequestApi().getReceivableList(
                customerData.customerId,
                newGlobalCategoryData[findViewById<TabLayout>(R.id.mCategoryTabLayout).selectedTabPosition].id,
                keyword,
                page,
                20,
                startDate,
                endDate,
                "1"
        )
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<ReceivableData>() {
                    override fun onSuccess(data: ReceivableData?) {
                        if (page == 1) {
                            receiveListData.clear()
                        }
                        data!!.list?.let {
                            if (!it.isNullOrEmpty()) {
                                receiveListData.addAll(it)
                            }
                        }
                        debtListAdapter.notifyDataSetChanged()
                        hideLoading()
                        // Once every row the server reports is loaded, the scroll listener is
                        // removed so no further pages are requested.
                        if (receiveListData.size >= data.total) {
                            findViewById<ListenerScrollView>(R.id.mScrollView).setOnScrollListener(null)
                        }
                    }

                    override fun onFailure(errorMessage: String?) {
                        if (page > 1) {
                            page--
                        }
                        hideLoading()
                        showMsg(errorMessage ?: "")
                    }
                })
    }

    /**
     * Identical to the receivables request except for the endpoint; it writes into the same
     * receiveListData and adapter.
     */
    private fun getAllOrderList() {
        showLoading()
        RetrofitFactory.getStoreRequestApi().getAllOrder(
                customerData.customerId,
                newGlobalCategoryData[findViewById<TabLayout>(R.id.mCategoryTabLayout).selectedTabPosition].id,
                keyword,
                page,
                20,
                startDate,
                endDate,
                "1"
        )
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<ReceivableData>() {
                    override fun onSuccess(data: ReceivableData?) {
                        if (page == 1) {
                            receiveListData.clear()
                        }
                        data!!.list?.let {
                            if (!it.isNullOrEmpty()) {
                                receiveListData.addAll(it)
                            }
                        }
                        debtListAdapter.notifyDataSetChanged()
                        hideLoading()
                        if (receiveListData.size >= data.total) {
                            findViewById<ListenerScrollView>(R.id.mScrollView).setOnScrollListener(null)
                        }
                    }

                    override fun onFailure(errorMessage: String?) {
                        if (page > 1) {
                            page--
                        }
                        hideLoading()
                        showMsg(errorMessage ?: "")
                    }
                })
    }

    /**
     * Fetches the customer's deposit and receivable totals and shows them with two decimals; the
     * deposit text is later parsed back into a Double for detail and collection intents.
     */
    private fun getBillData() {
        RetrofitFactory.getStoreRequestApi().getBillAmount(
                customerData.customerId
        )
                .compose(observableIO2Main())
                .subscribe(object : BaseObserver<StoreHomeData>() {
                    override fun onSuccess(data: StoreHomeData?) {
                        findViewById<TextView>(R.id.mTvDeposit).text = String.format("%.2f", data!!.deposit)
                        findViewById<TextView>(R.id.mTvReceivable).text = String.format("%.2f", data.receivable)
                        hideLoading()
                    }

                    override fun onFailure(errorMessage: String?) {
                        hideLoading()
                    }
                })
    }

    /**
     * Marks one preset chip as active with the yellow border and the orange text colour.
     */
    private fun selectText(tv: TextView) {
        tv.background = resources.getDrawable(R.drawable.bg_border_yellow_c_30)
        tv.setTextColor(Color.parseColor("#F23F00"))
    }

    /**
     * Returns all four preset chips to the gray inactive style, so at most one chip is highlighted
     * after selectText.
     */
    private fun unSelectText() {
        findViewById<TextView>(R.id.mTvOneMonth).background = resources.getDrawable(R.drawable.bg_border_gray_30)
        findViewById<TextView>(R.id.mTvOneMonth).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.mTvThreeMonth).background = resources.getDrawable(R.drawable.bg_border_gray_30)
        findViewById<TextView>(R.id.mTvThreeMonth).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.mTvSixMonth).background = resources.getDrawable(R.drawable.bg_border_gray_30)
        findViewById<TextView>(R.id.mTvSixMonth).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.mTvOneYear).background = resources.getDrawable(R.drawable.bg_border_gray_30)
        findViewById<TextView>(R.id.mTvOneYear).setTextColor(Color.parseColor("#333333"))
    }

    /**
     * The EventBus handlers below reload from page 1 after work done on other screens; they
     * refresh both the header totals and the current tab.
     */
    @Subscriber(tag = "receive_completed")
    private fun receiveDepositCompleted(i: Int) {
        page = 1
        getBillData()
        getData()
    }

    /**
     * After a payment the old selection is stale, so it is cleared and the receive button is reset
     * to its single-item label.
     */
    @Subscriber(tag = "pay_completed")
    private fun payCompleted(i: Int) {
        page = 1
        debtListAdapter.selectedPositionList.clear()
        findViewById<Button>(R.id.mBtnReceive).isEnabled = debtListAdapter.selectedPositionList.isNotEmpty()
        findViewById<Button>(R.id.mBtnReceive).text = "收款"
        getBillData()
        getData()
    }

    @Subscriber(tag = "refund_completed")
    private fun refundCompleted(i: Int) {
        page = 1
        getBillData()
        getData()
    }

    @Subscriber(tag = "add_receivable_completed")
    private fun addReceivableCompleted(i: Int) {
        page = 1
        getBillData()
        getData()
    }

    /**
     * A selection made on the search screen replaces the adapter's selection list, but only while
     * the receivables tab is showing.
     */
    @Subscriber(tag = "selected_receivable_changed")
    private fun selectReceivableChange(list: ArrayList<String>) {
        if (findViewById<TabLayout>(R.id.mTabLayout).selectedTabPosition == 1) {
            debtListAdapter.selectedPositionList = list
            debtListAdapter.notifyDataSetChanged()
            findViewById<Button>(R.id.mBtnReceive).isEnabled = debtListAdapter.selectedPositionList.isNotEmpty()
            findViewById<Button>(R.id.mBtnReceive).text = if (debtListAdapter.selectedPositionList.size > 1) "合并收款" else "收款"
        }
    }

    /**
     * Matches the register call in onCreate, so destroyed instances no longer receive events.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Preset chips behave as a toggle group: every tap clears all highlights and the custom dates,
     * then tapping the active chip sets timeType to -1, and tapping another chip highlights it and
     * sets its code. For example, with one month active, tapping three months gives 2, and tapping
     * it again gives -1 with nothing highlighted.
     */
    override fun onClick(v: View?) {
        unSelectText()
        findViewById<TextView>(R.id.mTvStartDate).text = ""
        findViewById<TextView>(R.id.mTvEndDate).text = ""
        when (v?.id) {
            R.id.mTvOneMonth -> {
                timeType = if (timeType != 1) {
                    selectText(findViewById<TextView>(R.id.mTvOneMonth))
                    1
                } else {
                    -1
                }
            }
            R.id.mTvThreeMonth -> {
                timeType = if (timeType != 2) {
                    selectText(findViewById<TextView>(R.id.mTvThreeMonth))
                    2
                } else {
                    -1
                }
            }
            R.id.mTvSixMonth -> {
                timeType = if (timeType != 3) {
                    selectText(findViewById<TextView>(R.id.mTvSixMonth))
                    3
                } else {
                    -1
                }
            }
            R.id.mTvOneYear -> {
                timeType = if (timeType != 4) {
                    selectText(findViewById<TextView>(R.id.mTvOneYear))
                    4
                } else {
                    -1
                }
            }
        }
    }

    /**
     * @desc 计算两个Date类型相差的天数
     */
    fun differentDaysByMillisecond(date1: Date, date2: Date): Int {
        // Integer division truncates to whole days, so 36 hours counts as 1, and the result is
        // negative when date1 is later than date2.
        val diff = (date2.time - date1.time) / (1000 * 60 * 60 * 24)
        return diff.toInt()
    }
}

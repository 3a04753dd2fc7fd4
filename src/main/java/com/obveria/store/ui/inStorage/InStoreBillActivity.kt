/*
 * Shows a paged, filterable list of inbound store bills, in one of two modes chosen by the
 * optional "status" intent extra. On start it loads the categories, turns each into a tab, then
 * fetches the first page of bills. Every fetch goes through getInStoreBill, which reads the shared
 * filter fields (pageNo, categoryId, startDate, endDate, status and the search text). Tabs,
 * pull-to-refresh and the drawer's confirm button reset pageNo to 1 before fetching, while the
 * adapter's load-more callback only advances it. The drawer offers either a preset range or two
 * linked date pickers, and choosing one clears the other.
 */
package com.obveria.store.ui.inStorage

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.evvotia.common.beans.store.BillItemDetailData
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.InStoreBillItemData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.UserInfoHelper
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import kotlinx.android.synthetic.main.activity_in_store_bill.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class InStoreBillActivity : BaseActivity(), View.OnClickListener {


    /**
     * Filled once from the category response, in the same order the tabs are added, so a tab's
     * position indexes straight into this list.
     */
    private var categoryList = arrayListOf<Category>()

    private var total = 0

    private lateinit var inStoreBillItemAdapter: InStoreBillItemAdapter

    /**
     * Accumulates every page loaded so far; it is cleared only when a page-1 response arrives.
     */
    private var inStoreBillList = arrayListOf<BillItemDetailData>()

    /**
     * One-based page sent to the server; 1 means a fresh load that replaces the list.
     */
    private var pageNo = 1

    private val pageSize = 6

    /**
     * Empty until a tab is selected; it is sent to the server as-is.
     */
    private var categoryId = ""

    // Preset range: 1 = one month, 2 = three months, 3 = six months, 4 = one year, -1 = none
    private var timeType = -1

    /**
     * Both dates are "yyyy-MM-dd" strings or empty, and are only committed to these fields by the
     * drawer's confirm button.
     */
    private var startDate = ""

    private var endDate = ""

    /**
     * Null means the normal list; any value is passed through to the category request, the bill
     * request and the search screen.
     */
    private var status: String? = null


    /**
     * Each picker's set handler narrows the other picker's allowed range, so both must exist
     * before either is shown; initDrawer creates them.
     */
    private lateinit var startPickerDialog: DatePickerDialog

    private lateinit var endPickerDialog: DatePickerDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_store_bill)
        setSupportActionBar(mToolbar)
        status = intent.getStringExtra("status")
        toolbarTitle.text = if (status == null) {
            "入库单列表"
        } else {
            "入库冲销列表"
        }


        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setElevation(0f)
        supportActionBar!!.setTitle("")

        // Only the normal mode gets the toolbar button that opens this same screen in the "2"
        // status mode.
        if (status == null) {
            setRightText(toolbarRightText, "冲销列表")
            toolbarRightText.setTextColor(resources.getColor(R.color.myYellowColor))
            toolbarRightText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    startActivity(
                        Intent(
                            this@InStoreBillActivity,
                            InStoreBillActivity::class.java
                        ).putExtra("status", "2")
                    )
                }
            })
        }

        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }
        })

        initDrawer()

        mRvGoodsBill.layoutManager = LinearLayoutManager(this@InStoreBillActivity)
        inStoreBillItemAdapter = InStoreBillItemAdapter()
        mRvGoodsBill.adapter = inStoreBillItemAdapter
        // Load-more only advances the page, so the active filters carry over to the next request.
        inStoreBillItemAdapter.setOnLoadMoreListener(object :
            BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                pageNo += 1
                getInStoreBill()
            }

        }, mRvGoodsBill)

        tvSelect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mDrawerLayout.openDrawer(Gravity.RIGHT)
            }
        })


        mTvSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startActivity(
                    Intent(
                        this@InStoreBillActivity,
                        InStorageListSearchActivity::class.java
                    ).putExtra("status", status)
                )
            }
        })

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            // Changing category restarts paging from page 1 so rows from another category are not
            // appended.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                val pos = mTabLayout.selectedTabPosition
                categoryId = categoryList[pos].id
                pageNo = 1
                getInStoreBill()
                Log.e("查看位置", "" + pos)
            }

        })

        rfBill.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                pageNo = 1
                getInStoreBill()
            }
        })

        getInStoreClassify()

    }


    /**
     * Builds the two date pickers and wires the drawer's preset chips and confirm button; it must
     * run before any picker or chip is used.
     */
    private fun initDrawer() {
        startPickerDialog = DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePickerDialog?,
                year: Int,
                monthOfYear: Int,
                dayOfMonth: Int

            ) {
                var month = ""

                // monthOfYear is zero-based, so it is raised by one and padded to two digits. For
                // example, 2 and day 5 become "03" and "05".
                month = if (monthOfYear + 1 < 10) {
                    "0${monthOfYear + 1}"
                } else {
                    (monthOfYear + 1).toString()
                }

                var day = ""

                day = if (dayOfMonth < 10) {
                    "0${dayOfMonth}"
                } else {
                    dayOfMonth.toString()
                }

                startDate = "${year}-${month}-${day}"

                val mCald = Calendar.getInstance()

                // Parses the just-built string back into a Calendar, so the start date is taken at
                // midnight.
                mCald.time = Date(
                    RxTimeTool.string2Milliseconds(
                        startDate,
                        SimpleDateFormat("yyyy-MM-dd")
                    )
                )
                // The end date can never fall before the chosen start date.
                endPickerDialog.setMinDate(mCald)

                var diff = 0

                // Whole days from the start date to now. For a start date 400 days back, diff is
                // 400, so the end limit becomes start plus one year; for 30 days back it stays
                // today.
                diff =
                    differentDaysByMillisecond(mCald.time, RxTimeTool.getCurTimeDate())

                // End date may be at most one year after the start date, or today otherwise
                if (diff > 365) {
                    mCald.add(Calendar.YEAR, 1)
                } else {
                    mCald.time = RxTimeTool.getCurTimeDate()
                }

                endPickerDialog.setMaxDate(mCald)


                // Only the label is updated here; the confirm button reads the labels back into
                // startDate and endDate.
                mTvStartDate.text = startDate

                // Once both dates are filled, a manual range replaces any preset, so the chips are
                // cleared and timeType goes back to -1.
                if (mTvStartDate.text.isNotEmpty() && mTvEndDate.text.isNotEmpty()) {
                    unSelectText()
                    timeType = -1
                }

            }


        })

        endPickerDialog = DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePickerDialog?,
                year: Int,
                monthOfYear: Int,
                dayOfMonth: Int

            ) {
                var month = ""

                month = if (monthOfYear + 1 < 10) {
                    "0${monthOfYear + 1}"
                } else {
                    (monthOfYear + 1).toString()
                }

                var day = ""
                day = if (dayOfMonth < 10) {
                    "0${dayOfMonth}"
                } else {
                    dayOfMonth.toString()
                }
                endDate = "${year}-${month}-${day}"


                mTvEndDate.text = endDate

                val mCald = Calendar.getInstance()

                mCald.time = Date(
                    RxTimeTool.string2Milliseconds(
                        endDate,
                        SimpleDateFormat("yyyy-MM-dd")
                    )
                )

                // The start picker is limited to at least one day before the end date and at most
                // one year before that day.
                mCald.add(Calendar.DAY_OF_MONTH, -1)

                startPickerDialog.maxDate = mCald

                mCald.add(Calendar.YEAR, -1)

                startPickerDialog.minDate = mCald


                if (mTvStartDate.text.isNotEmpty() && mTvEndDate.text.isNotEmpty()) {
                    unSelectText()
                    timeType = -1
                }
            }


        })

        // At first neither picker allows a date after today.
        val curTimeDate = Calendar.getInstance()

        curTimeDate.time = RxTimeTool.getCurTimeDate()


        endPickerDialog.maxDate = curTimeDate
        startPickerDialog.maxDate = curTimeDate



        mTvStartDate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                startPickerDialog.show(supportFragmentManager, "")
            }
        })

        mTvEndDate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                endPickerDialog.show(supportFragmentManager, "1")
            }
        })


        // Commits the drawer's choice. The label dates are used unless a preset is active, which
        // overrides them.
        mBtnSure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                startDate = mTvStartDate.text.toString()
                endDate = mTvEndDate.text.toString()

                // With a preset, the range ends today and starts the preset length back. For
                // example, timeType 2 shifts today back three months.
                if (timeType != -1) {
                    endDate = RxTimeTool.getCurrentDateTime("yyyy-MM-dd")
                    val calendar = Calendar.getInstance()
                    calendar.time = RxTimeTool.getCurTimeDate()
                    when (timeType) {
                        1 -> {
                            calendar.add(Calendar.MONTH, -1)
                        }

                        2 -> {
                            calendar.add(Calendar.MONTH, -3)
                        }

                        3 -> {
                            calendar.add(Calendar.MONTH, -6)
                        }
                        4 -> {
                            calendar.add(Calendar.YEAR, -1)
                        }

                    }
                    startDate = RxTimeTool.milliseconds2String(
                        calendar.timeInMillis,
                        SimpleDateFormat("yyyy-MM-dd")
                    )
                }

                Log.d("1111111111111111", "start: $startDate --- end: $endDate")
                // New filters restart paging so old results are replaced rather than appended.
                pageNo = 1
                mDrawerLayout.closeDrawer(Gravity.RIGHT)

                getInStoreBill()

            }

        })
        mTvOneMonth.setOnClickListener(this)

        mTvThreeMonth.setOnClickListener(this)

        mTvSixMonth.setOnClickListener(this)

        mTvOneYear.setOnClickListener(this)


    }


    /**
     * Fetches the categories for the current status and builds the tabs. On failure or an empty
     * result no tabs exist and no bill request is made from here.
     */
    private fun getInStoreClassify() {
        RetrofitFactory.getStoreRequestApi().getInStoreClassify(UserInfoHelper.getToken(), status)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<List<Category>>() {
                override fun onSuccess(data: List<Category>?) {
                    if (data.isNullOrEmpty()) {
                        return
                    }

                    // The list is filled before the tabs are added, so categoryList[pos] is valid
                    // when a tab selection fires.
                    categoryList.addAll(data)
                    for (item in data) {
                        val tab = mTabLayout.newTab()

                        tab.text = item.name
                        mTabLayout.addTab(tab)
                    }

                    getInStoreBill()

                }

                override fun onFailure(errorMessage: String?) {
                    Toast.makeText(
                        this@InStoreBillActivity,
                        errorMessage ?: "加载失败",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            })
    }


    /**
     * Requests one page with the current filters, including the search field's text, and merges it
     * into inStoreBillList.
     */
    private fun getInStoreBill() {

        // The spinner is shown only for a first-page load; load-more pages rely on the adapter's
        // own footer.
        if (pageNo == 1) {
            rfBill.isRefreshing = true
        }
        RetrofitFactory.getStoreRequestApi().getInStoreBill(
            pageNo,
            pageSize, categoryId, mTvSearch.text.toString(), startDate, endDate, status
        ).compose(
            observableIO2Main()
        ).subscribe(object : BaseObserver<InStoreBillItemData>() {
            override fun onSuccess(data: InStoreBillItemData?) {

                // Clearing happens inside the callback so the old rows stay visible until the new
                // first page arrives.
                if (pageNo == 1) {
                    inStoreBillList.clear()
                }
                val dataList = data?.list

                // An empty or missing page adds nothing and leaves the load-more state unchanged.
                if (dataList.isNullOrEmpty()) {

                } else {
                    inStoreBillList.addAll(dataList)
                    inStoreBillItemAdapter.setNewData(inStoreBillList)
                    // Paging ends once the loaded count reaches the server's total. For example,
                    // with total 14 and page size 6, the third page brings the count to 18, which
                    // is at least 14, so paging stops.
                    if (inStoreBillList.size >= data!!.total) {
                        inStoreBillItemAdapter.loadMoreEnd(true)//完全显示
                    } else {
                        inStoreBillItemAdapter.loadMoreComplete()
                    }
                }


                rfBill.isRefreshing = false
                inStoreBillItemAdapter.notifyDataSetChanged()

            }

            // A failure stops the spinners; a failed later page steps pageNo back so the next
            // load-more asks for the same page again.
            override fun onFailure(errorMessage: String?) {
                rfBill.isRefreshing = false
                hideLoading()
                if (pageNo > 1) {
                    pageNo -= 1
                    inStoreBillItemAdapter.loadMoreFail()
                }
            }

        })
    }

    /**
     * Handles the four preset chips, which act as a toggle group: pressing the active chip again
     * leaves none selected.
     */
    override fun onClick(v: View?) {
        // All chips are reset and both manual dates are blanked first, so a preset and a manual
        // range never coexist.
        unSelectText()
        mTvStartDate.text = ""
        mTvEndDate.text = ""
        when (v?.id) {
            R.id.mTvOneMonth -> {
                if (timeType != 1) {
                    selectText(mTvOneMonth)
                    timeType = 1
                } else {
                    timeType = -1

                }

            }
            R.id.mTvThreeMonth -> {

                if (timeType != 2) {
                    selectText(mTvThreeMonth)
                    timeType = 2
                } else {
                    timeType = -1
                }


            }

            R.id.mTvSixMonth -> {
                if (timeType != 3) {
                    selectText(mTvSixMonth)
                    timeType = 3
                } else {
                    timeType = -1
                }


            }

            R.id.mTvOneYear -> {

                if (timeType != 4) {
                    selectText(mTvOneYear)
                    timeType = 4
                } else {
                    timeType = -1
                }


            }
        }
    }


    /**
     * Restores all four preset chips to their unselected look; it only changes appearance and
     * leaves timeType alone.
     */
    private fun unSelectText() {

        mTvOneMonth.background = resources.getDrawable(R.drawable.bg_border_gray_30)
        mTvOneMonth.setTextColor(Color.parseColor("#333333"))

        mTvThreeMonth.background = resources.getDrawable(R.drawable.bg_border_gray_30)
        mTvThreeMonth.setTextColor(Color.parseColor("#333333"))

        mTvSixMonth.background = resources.getDrawable(R.drawable.bg_border_gray_30)
        mTvSixMonth.setTextColor(Color.parseColor("#333333"))

        mTvOneYear.background = resources.getDrawable(R.drawable.bg_border_gray_30)
        mTvOneYear.setTextColor(Color.parseColor("#333333"))

    }

    /**
     * Gives one chip the selected look; callers reset the others first.
     */
    private fun selectText(tv: TextView) {

        tv.background = resources.getDrawable(R.drawable.bg_border_yellow_c_30)
        tv.setTextColor(Color.parseColor("#F23F00"))

    }


    /**
     * Returns whole days from date1 to date2, truncated toward zero, so 36 hours gives 1. The
     * result is negative when date2 is earlier than date1.
     */
    fun differentDaysByMillisecond(date1: Date, date2: Date): Int {
        return ((date2.time - date1.time) / (1000 * 60 * 60 * 24)).toInt()
    }




}

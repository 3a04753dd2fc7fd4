/*
 * Shows a paged list of stock-check records fetched from the store API, filtered by a date range
 * and an optional check type chosen in a right-hand drawer. The filter state sits in shared fields
 * that onCreate's listeners, the chip handler onClick and the confirm button write, and
 * getCheckLog reads to build each request. The two date pickers limit each other: picking a start
 * date moves the end picker's limits, and picking an end date moves the start picker's limits.
 * Confirming resets paging to page 1, and load-more raises page and appends the next batch.
 */
package com.obveria.store.ui.checkStorage

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evvotia.common.beans.store.CheckData
import com.evvotia.common.beans.store.Record
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * The activity is its own click listener only for the eight filter chips; every other view gets
 * its own anonymous listener.
 */
class CheckStorageLogActivity : BaseActivity(), View.OnClickListener {

    /**
     * Both dialogs are built in onCreate before any click can show them, and each one's date
     * listener sets minDate and maxDate on the other, so both must exist before either is used.
     */
    private lateinit var startPickerDialog: DatePickerDialog
    private lateinit var endPickerDialog: DatePickerDialog

    /**
     * recordList is the accumulated result across pages; the success callback changes it and then
     * calls notifyDataSetChanged to refresh the list.
     */
    private val adapter = CheckStorageLogAdapter()
    private val recordList = ArrayList<Record>()
    /**
     * Dates are yyyy-MM-dd strings; empty means no date bound is sent, which is the state of the
     * first request from onCreate.
     */
    private var startDate = ""
    private var endDate = ""
    /**
     * Page number is 1-based and sent with a fixed page size of 10; load-more raises it and
     * confirming resets it to 1.
     */
    private var page = 1
    // Number of the latest request; only its result is applied.
    private var requestCount = 0
    // 1为一个月  2为三个月  3为六个月  4为一年
    private var timeType = -1
    /**
     * Empty string means no check type filter; the chips set "1", "2", "0" or "9", and a second
     * click on the active chip clears it back to empty.
     */
    private var checkType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_storage_log)

        setCenterTitleToolbar(findViewById<Toolbar>(R.id.mToolbar), "盘点记录", true)

        startPickerDialog = DatePickerDialog.newInstance(object :DatePickerDialog.OnDateSetListener{
            override fun onDateSet(
                datePickerDialog: DatePickerDialog?,
                year: Int,
                monthOfYear: Int,
                dayOfMonth: Int
            ) {
                // monthOfYear is zero-based, so it is raised by one, and month and day are
                // zero-padded, so month 2, day 5 gives "yyyy-03-05", which matches the pattern
                // parsed on the next lines.
                startDate = "${year}-${if (monthOfYear + 1 < 10) "0${monthOfYear+1}" else "${monthOfYear+1}"}-${if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"}"
                val instance = Calendar.getInstance()
                instance.time = java.util.Date(
                    RxTimeTool.string2Milliseconds(
                        startDate,
                        SimpleDateFormat("yyyy-MM-dd")
                    )
                )
                // The end date may not come before the chosen start date.
                endPickerDialog.minDate = instance
                // Whole days from the start date to now decide the end picker's upper limit: a
                // start 500 days back allows an end up to one year after the start, while a start
                // 100 days back allows an end up to today.
                val differentDays =
                    differentDaysByMillisecond(instance.time, RxTimeTool.getCurTimeDate())
                if (differentDays > 365) {
                    instance.add(Calendar.YEAR, 1)
                } else {
                    instance.time = RxTimeTool.getCurTimeDate()
                }
                endPickerDialog.maxDate = instance

                findViewById<TextView>(R.id.mTvStartDate).text = startDate
                // Once both date fields hold text, all chips are unhighlighted, timeType drops to
                // -1 and checkType is cleared, so on confirm the typed dates are used instead of a
                // computed period.
                if (findViewById<TextView>(R.id.mTvStartDate).text.isNotEmpty() && findViewById<TextView>(R.id.mTvEndDate).text.isNotEmpty()) {
                    unSelectText()
                    timeType = -1
                    checkType = ""
                }
            }

        })

        endPickerDialog = DatePickerDialog.newInstance(object :DatePickerDialog.OnDateSetListener{
            override fun onDateSet(
                datePickerDialog: DatePickerDialog?,
                year: Int,
                monthOfYear: Int,
                dayOfMonth: Int
            ) {
                // Same zero-based month fix and zero padding as the start date.
                endDate = "${year}-${if (monthOfYear + 1 < 10) "0${monthOfYear+1}" else "${monthOfYear+1}"}-${if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"}"
                findViewById<TextView>(R.id.mTvEndDate).text = endDate

                val instance = Calendar.getInstance()
                instance.time = java.util.Date(RxTimeTool.string2Milliseconds(endDate,
                    SimpleDateFormat("yyyy-MM-dd")
                ))
                // The start date must fall at least one day before the end, so the start picker
                // allows from one year and one day before the end up to one day before it.
                instance.add(Calendar.DATE, -1)
                startPickerDialog.maxDate = instance
                instance.add(Calendar.YEAR, -1)
                startPickerDialog.minDate = instance

                if (findViewById<TextView>(R.id.mTvStartDate).text.isNotEmpty() && findViewById<TextView>(R.id.mTvEndDate).text.isNotEmpty()) {
                    unSelectText()
                    timeType = -1
                    checkType = ""
                }
            }

        })

        // Before any pick, neither dialog offers a date later than today.
        val instance = Calendar.getInstance()
        instance.time = RxTimeTool.getCurTimeDate()
        endPickerDialog.maxDate = instance
        startPickerDialog.maxDate = instance


        findViewById<TextView>(R.id.mTvStartDate).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                startPickerDialog.show(supportFragmentManager, "")
            }

        })

        findViewById<TextView>(R.id.mTvEndDate).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                endPickerDialog.show(supportFragmentManager, "1")
            }

        })

        findViewById<Button>(R.id.mBtnSure).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // The dates shown in the drawer are read first, so an empty field sends an empty
                // bound.
                startDate = findViewById<TextView>(R.id.mTvStartDate).text.toString()
                endDate = findViewById<TextView>(R.id.mTvEndDate).text.toString()
                // A quick-period chip overrides the typed dates: the end becomes today and the
                // start is today moved back by the period.
                if (timeType != -1) {
                    endDate = RxTimeTool.getCurrentDateTime("yyyy-MM-dd")
                    val instance = Calendar.getInstance()
                    instance.time = RxTimeTool.getCurTimeDate()
                    // Calendar.add clamps the day of month, so one month back from the 31st lands
                    // on the last day of the shorter month.
                    when(timeType) {
                        1 -> {
                            instance.add(Calendar.MONTH, -1)
                        }
                        2 -> {
                            instance.add(Calendar.MONTH, -3)
                        }
                        3 -> {
                            instance.add(Calendar.MONTH, -6)
                        }
                        4 -> {
                            instance.add(Calendar.YEAR, -1)
                        }
                    }
                    // The computed start uses the same yyyy-MM-dd pattern as the picker strings.
                    startDate = RxTimeTool.milliseconds2String(instance.timeInMillis, SimpleDateFormat("yyyy-MM-dd"))
                }
                Log.d("1111111111111111", "start: $startDate --- end: $endDate")
                // A new filter starts from the first page, so the success callback clears the old
                // rows before adding the new ones.
                page = 1
                findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(Gravity.RIGHT)
                getCheckLog()
            }

        })

        adapter.setOnLoadMoreListener(object :BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                // The page number is raised before the request, so getCheckLog asks for the next
                // batch and the success callback appends it.
                page++
                getCheckLog()
            }
        }, findViewById(R.id.mRvLog))
        findViewById<TextView>(R.id.mTvOneMonth).setOnClickListener(this)
        findViewById<TextView>(R.id.mTvThreeMonth).setOnClickListener(this)
        findViewById<TextView>(R.id.mTvSixMonth).setOnClickListener(this)
        findViewById<TextView>(R.id.mTvOneYear).setOnClickListener(this)
        findViewById<TextView>(R.id.mTvPanYing).setOnClickListener(this)
        findViewById<TextView>(R.id.mTvPanKui).setOnClickListener(this)
        findViewById<TextView>(R.id.mTvCommon).setOnClickListener(this)
        findViewById<TextView>(R.id.mTvOther1).setOnClickListener(this)
        findViewById<TextView>(R.id.toolbarRightText).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
               findViewById<DrawerLayout>(R.id.mDrawerLayout).openDrawer(Gravity.RIGHT)
            }

        })
        // The initial load runs with empty dates and type and page 1, after the adapter and layout
        // manager are attached.
        findViewById<RecyclerView>(R.id.mRvLog).adapter = adapter
        adapter.setNewData(recordList)
        findViewById<RecyclerView>(R.id.mRvLog).layoutManager = LinearLayoutManager(this)
        getCheckLog()
    }

    /**
     * Highlights one chip; only one is highlighted at a time because every onClick calls
     * unSelectText first.
     */
    private fun selectText(tv: TextView) {
        tv.background = resources.getDrawable(R.drawable.bg_border_yellow_c_30)
        tv.setTextColor(Color.parseColor("#F23F00"))
    }

    /**
     * Resets all eight chips to the gray style; the date listeners and onClick both use this.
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
        findViewById<TextView>(R.id.mTvPanYing).background = resources.getDrawable(R.drawable.bg_border_gray_30)
        findViewById<TextView>(R.id.mTvPanYing).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.mTvPanKui).background = resources.getDrawable(R.drawable.bg_border_gray_30)
        findViewById<TextView>(R.id.mTvPanKui).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.mTvCommon).background = resources.getDrawable(R.drawable.bg_border_gray_30)
        findViewById<TextView>(R.id.mTvCommon).setTextColor(Color.parseColor("#333333"))
        findViewById<TextView>(R.id.mTvOther1).background = resources.getDrawable(R.drawable.bg_border_gray_30)
        findViewById<TextView>(R.id.mTvOther1).setTextColor(Color.parseColor("#333333"))
    }

    /**
     * The request carries the current checkType, startDate, endDate and page with 10 rows per
     * page, and its result is delivered to the callbacks below.
     */
    private fun getCheckLog() {
        val requestNo = ++requestCount
        RetrofitFactory.getStoreRequestApi()
            .getCheckLog(checkType, startDate, endDate, page, 10)
            .compose(observableIO2Main())
            .subscribe(object :BaseObserver<CheckData>(){
                override fun onSuccess(data: CheckData?) {
                    // Page 1 replaces the list and later pages append to it.
                    if (requestNo != requestCount) return
                    if (page == 1) {
                        recordList.clear()
                    }
                    // A null body adds nothing.
                    recordList.addAll(data?.list ?: ArrayList())
                    adapter.notifyDataSetChanged()
                    // Paging ends once the rows held reach the server total: with a total of 23,
                    // the pages bring 10, 20 and then 23 rows, and the third call ends load-more.
                    // A null body counts as a total of 0 and also ends it.
                    if (recordList.size >= data?.total ?: 0) {
                        adapter.loadMoreEnd(true)
                    } else {
                        adapter.loadMoreComplete()
                    }
                    // Load-more is turned off when the rows do not fill the RecyclerView, so a
                    // short first page does not start another request.
                    adapter.disableLoadMoreIfNotFullPage(findViewById(R.id.mRvLog))
                }

                override fun onFailure(errorMessage: String?) {
                    if (requestNo != requestCount) return
                    if (page > 1) {
                        page--
                        adapter.loadMoreFail()
                    }

                }

            })
    }

    /**
     * Any chip click clears the typed dates and all highlights first, so chips and typed dates
     * never both drive the filter.
     */
    override fun onClick(v: View?) {
        unSelectText()
        // After this, the confirm button reads empty date text unless a period chip supplies
        // computed dates.
        findViewById<TextView>(R.id.mTvStartDate).text = ""
        findViewById<TextView>(R.id.mTvEndDate).text = ""
        when(v?.id) {
            R.id.mTvOneMonth -> {
                // Clicking the active period chip again turns it off: timeType returns to -1 and
                // the chip stays unhighlighted.
                if (timeType != 1) {
                    selectText(findViewById(R.id.mTvOneMonth))
                    timeType = 1
                } else {
                    timeType = -1
                }
                // Choosing a period clears the check type, so only one kind of chip is active at a
                // time.
                checkType = ""
            }
            R.id.mTvThreeMonth -> {
                if (timeType != 2) {
                    selectText(findViewById(R.id.mTvThreeMonth))
                    timeType = 2
                } else {
                    timeType = -1
                }
                checkType = ""
            }
            R.id.mTvSixMonth -> {
                if (timeType != 3) {
                    selectText(findViewById(R.id.mTvSixMonth))
                    timeType = 3
                } else {
                    timeType = -1
                }
                checkType = ""
            }
            R.id.mTvOneYear -> {
                if (timeType != 4) {
                    selectText(findViewById(R.id.mTvOneYear))
                    timeType = 4
                } else {
                    timeType = -1
                }
                checkType = ""
            }
            R.id.mTvPanYing -> {
                // Toggle: a new type is set and highlighted, and the active type clicked again
                // clears to empty.
                checkType = if (checkType != "1") {
                    selectText(findViewById(R.id.mTvPanYing))
                    "1"
                } else {
                    ""
                }
                // Choosing a check type clears any quick period.
                timeType = -1
            }
            R.id.mTvPanKui -> {
                checkType = if (checkType != "2") {
                    selectText(findViewById(R.id.mTvPanKui))
                    "2"
                } else {
                    ""
                }
                timeType = -1
            }
            R.id.mTvCommon -> {
                checkType = if (checkType != "0") {
                    selectText(findViewById(R.id.mTvCommon))
                    "0"
                } else {
                    ""
                }
                timeType = -1
            }
            R.id.mTvOther1 -> {
                checkType = if (checkType != "9") {
                    selectText(findViewById(R.id.mTvOther1))
                    "9"
                } else {
                    ""
                }
                timeType = -1
            }
        }
    }

    /**
     * Whole days from date1 to date2 are found by dividing the millisecond gap by 86,400,000.
     */
    fun differentDaysByMillisecond(date1: java.util.Date, date2: java.util.Date): Int {
        // Integer division truncates toward zero, so a 36-hour gap gives 1, and date1 later than
        // date2 gives a negative count.
        return ((date2.time - date1.time) / (1000 * 3600 * 24)).toInt()
    }

}

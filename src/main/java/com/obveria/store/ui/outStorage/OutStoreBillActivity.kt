/*
 * Shows a paged list of outbound bills, filtered by a category tab, by the search text and by a
 * date range chosen in a right-hand drawer. onCreate wires the views, and getOutStoreClassify then
 * turns the categories into tabs and makes the first getOutStoreBill request. A tab change,
 * pull-to-refresh, the drawer's confirm button and the pay_completed event all set pageNo back to
 * 1 before requesting, while load-more moves pageNo forward. The drawer offers either a quick
 * range held in timeType or two picked dates, and picking both dates cancels the quick range.
 */
package com.obveria.store.ui.outStorage

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.OutBillItemDetailData
import com.evvotia.common.beans.store.OutStoreBillItemData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.UserInfoHelper
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.outStorage.outStorageDeduct.OutStoreBillDeductActivity
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_out_store_bill.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 *  Describe:出库单列表
 */
class OutStoreBillActivity : BaseActivity(), View.OnClickListener {

    /**
     * Holds the categories in the same order as the tabs, so a tab position is also an index into
     * this list.
     */
    private var categoryList = ArrayList<Category>()
    /**
     * Collects every loaded page in order and is cleared only when a page-1 response arrives.
     */
    private var outStoreBillList = ArrayList<OutBillItemDetailData>()
    private var pageNo = 1
    private val pageSize = 6
    private var categoryId = ""

    /**
     * Only onClick sets a positive value, and the date-picker callbacks reset it to -1 so that
     * picked dates are used instead.
     */
    private var timeType = -1 // -1 未点击 1 一个月 2 三个月 3 半年 4 一年

    private lateinit var startPickerDialog: DatePickerDialog
    private lateinit var endPickerDialog: DatePickerDialog

    /**
     * Both stay empty until the drawer is confirmed, and they are sent to the request exactly as
     * they are.
     */
    private var startDate = ""
    private var endDate = ""

    private lateinit var outStoreBillItemAdapter: OutStoreBillItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_store_bill)
        setSupportActionBar(mToolbar)
        toolbarTitle.text = "出库单列表"
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        supportActionBar!!.elevation = 0f
        supportActionBar!!.title = ""
        // Registration lets payCompleted receive events and is undone in onDestroy.
        EventBus.getDefault().register(this)

        mToolbar!!.setNavigationOnClickListener { onBackPressed() }
        initDrawer()

        mRvGoodsBill.layoutManager = LinearLayoutManager(this)
        outStoreBillItemAdapter = OutStoreBillItemAdapter()
        mRvGoodsBill.adapter = outStoreBillItemAdapter
        // Each load-more moves to the next page before requesting, and the response is appended to
        // outStoreBillList rather than replacing it.
        outStoreBillItemAdapter.setOnLoadMoreListener({
            pageNo += 1
            getOutStoreBill()
        }, mRvGoodsBill)

        toolbarRightText.setOnClickListener {
            startActivity(Intent(this, OutStoreBillDeductActivity::class.java))
        }

        tvSelect.setOnClickListener {
            mDrawerLayout.openDrawer(Gravity.RIGHT)
        }

        mTvSearch.setOnClickListener {
            startActivity(
                Intent(this, OutStorageListSearchActivity::class.java)
            )
        }

        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val selectedTabPosition = mTabLayout.selectedTabPosition
                // The position is safe to use as an index because getOutStoreClassify adds the
                // tabs in the same order it fills categoryList.
                categoryId = categoryList[selectedTabPosition].id
                pageNo = 1
                getOutStoreBill()
                Log.e("查看位置", "$selectedTabPosition")
            }
        })

        rfBill.setOnRefreshListener {
            pageNo = 1
            getOutStoreBill()
        }

        getOutStoreClassify()
    }

    private fun initDrawer() {
        // Picker months count from zero, so 1 is added and both parts are zero-padded: monthOfYear
        // 2 and dayOfMonth 5 give "03" and "05".
        startPickerDialog = DatePickerDialog.newInstance { view, year, monthOfYear, dayOfMonth ->
            var month = ""
            month = if (monthOfYear + 1 < 10) {
                "0${monthOfYear + 1}"
            } else {
                "${monthOfYear + 1}"
            }
            var day = ""
            day = if (dayOfMonth < 10) {
                "0$dayOfMonth"
            } else {
                "$dayOfMonth"
            }
            startDate = "${year}-${month}-${day}"

            // The end picker's minimum becomes the start date. Its maximum is one year after the
            // start if the start is more than 365 days ago, otherwise today, so the range stays
            // within about a year and never passes today.
            val instance = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            instance.time = Date(RxTimeTool.string2Milliseconds(startDate, simpleDateFormat))
            endPickerDialog.minDate = instance
            if (differentDaysByMillisecond(instance.time, RxTimeTool.getCurTimeDate()) > 365) {
                instance.add(Calendar.YEAR, 1)
            } else {
                instance.time = RxTimeTool.getCurTimeDate()
            }
            endPickerDialog.maxDate = instance

            mTvStartDate.text = startDate
            // Once both dates are filled in, the quick-range highlight and timeType are cleared so
            // that confirming uses these dates.
            if (mTvStartDate.text.isNotEmpty() && mTvEndDate.text.isNotEmpty()) {
                unSelectText()
                timeType = -1
            }
        }
        endPickerDialog = DatePickerDialog.newInstance { view, year, monthOfYear, dayOfMonth ->
            var month = ""
            month = if (monthOfYear + 1 < 10) {
                "0${monthOfYear + 1}"
            } else {
                "${monthOfYear + 1}"
            }
            var day = ""
            day = if (dayOfMonth < 10) {
                "0$dayOfMonth"
            } else {
                "$dayOfMonth"
            }
            endDate = "${year}-${month}-${day}"
            mTvEndDate.text = endDate

            val instance = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            instance.time = Date(RxTimeTool.string2Milliseconds(endDate, simpleDateFormat))
            // The start picker's maximum is the day before the end and its minimum is a year
            // earlier than that. For example, an end on the 10th allows starts from the 9th of the
            // previous year up to the 9th.
            instance.add(Calendar.DAY_OF_MONTH, -1)
            startPickerDialog.maxDate = instance

            instance.add(Calendar.YEAR, -1)
            startPickerDialog.minDate = instance

            if (mTvStartDate.text.isNotEmpty() && mTvEndDate.text.isNotEmpty()) {
                unSelectText()
                timeType = -1
            }
        }

        // Before any date is picked, both pickers stop at today.
        val instance = Calendar.getInstance()
        instance.time = RxTimeTool.getCurTimeDate()
        endPickerDialog.maxDate = instance
        startPickerDialog.maxDate = instance

        mTvStartDate.setOnClickListener {
            startPickerDialog.show(supportFragmentManager, "")
        }

        mTvEndDate.setOnClickListener {
            endPickerDialog.show(supportFragmentManager, "1")
        }

        mBtnSure.setOnClickListener {
            startDate = mTvStartDate.text.toString()
            endDate = mTvEndDate.text.toString()
            // A quick range takes priority over picked dates: the end becomes today and the start
            // is moved back by the period, so timeType 2 gives a start three months before today.
            if (timeType != -1) {
                endDate = RxTimeTool.getCurrentDateTime("yyyy-MM-dd")
                val instance = Calendar.getInstance()
                instance.time = RxTimeTool.getCurTimeDate()
                when (timeType) {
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
                startDate = RxTimeTool.milliseconds2String(
                    instance.timeInMillis,
                    SimpleDateFormat("yyyy-MM-dd")
                )
            }
            Log.d("1111111111111111", "start: $startDate --- end: $endDate")
            pageNo = 1
            // Clearing the search text means that confirming the drawer filters only by category
            // and dates.
            mTvSearch.text = ""
            mDrawerLayout.closeDrawer(Gravity.RIGHT)
            getOutStoreBill()
        }

        mTvOneMonth.setOnClickListener(this)
        mTvThreeMonth.setOnClickListener(this)
        mTvSixMonth.setOnClickListener(this)
        mTvOneYear.setOnClickListener(this)
    }

    // 获取出库分类
    private fun getOutStoreClassify() {
        RetrofitFactory.getStoreRequestApi()
            .getOutStoreClassify(UserInfoHelper.getToken(), null)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<List<Category>>() {
                override fun onSuccess(data: List<Category>?) {
                    // When the list is null or empty, or the request fails, no tabs are created
                    // and no bill request is made from here.
                    if (!data.isNullOrEmpty()) {
                        categoryList.addAll(data)
                        data.forEach {
                            // Adding the first tab to an empty TabLayout selects it, which runs
                            // the listener set in onCreate and sets categoryId before the request
                            // below.
                            val tab = mTabLayout.newTab()
                            tab.text = it.name
                            mTabLayout.addTab(tab)
                        }
                        getOutStoreBill()
                    }
                }

                override fun onFailure(errorMessage: String?) {
                }
            })
    }

    private fun getOutStoreBill() {
        // Only a first-page load shows the refresh spinner, so load-more pages use the adapter's
        // own footer instead.
        if (pageNo == 1) {
            rfBill.isRefreshing = true
        }

        RetrofitFactory.getStoreRequestApi()
            .getOutStoreBill(
                pageNo, pageSize, categoryId,
                mTvSearch.text.toString(), startDate, endDate, null
            )
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<OutStoreBillItemData>() {
                override fun onSuccess(data: OutStoreBillItemData?) {
                    // Clearing here rather than before the call keeps the old rows visible until
                    // the new first page arrives.
                    if (pageNo == 1) {
                        outStoreBillList.clear()
                    }
                    val list = data?.list
                    // A page with no items leaves the list and the load-more state unchanged, and
                    // only the spinner is stopped below.
                    if (!list.isNullOrEmpty()) {
                        outStoreBillList.addAll(list)
                        outStoreBillItemAdapter.setNewData(outStoreBillList)
                        // With pageSize 6 and a total of 14, the lists reach 6, 12 and then 14
                        // items, and the third page ends load-more.
                        if (outStoreBillList.size >= data!!.total) {
                            outStoreBillItemAdapter.loadMoreEnd(true)
                        } else {
                            outStoreBillItemAdapter.loadMoreComplete()
                        }
                    }
                    rfBill.isRefreshing = false
                    outStoreBillItemAdapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onFailure(errorMessage: String?) {
                    // On failure the spinner stops and outStoreBillList keeps whatever it already
                    // held; a failed later page steps pageNo back so the next load-more asks again.
                    rfBill.isRefreshing = false
                    hideLoading()
                    if (pageNo > 1) {
                        pageNo -= 1
                        outStoreBillItemAdapter.loadMoreFail()
                    }
                }
            })
    }

    /**
     * Puts all four quick-range buttons back to the unselected gray style and is used both before
     * a new highlight and when picked dates replace the quick range.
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
     * Any tap on a quick range first clears both date fields and all highlights. Tapping the
     * already active range again leaves timeType at -1 with nothing highlighted, which turns the
     * quick range off.
     */
    override fun onClick(v: View?) {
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
     * Reloads from the first page whenever an event tagged pay_completed is posted, and the Int
     * payload is ignored.
     */
    @Subscriber(tag = "pay_completed")
    private fun payCompleted(code: Int) {
        pageNo = 1
        getOutStoreBill()
    }

    //计算两个日期之间间隔天数
    fun differentDaysByMillisecond(date1: Date, date2: Date): Int {
        // Integer division truncates toward zero, so 36 hours gives 1 day, and the result is
        // negative when date1 is after date2. The divisor is 86,400,000, which fits in an Int.
        val timeInterval = date2.time - date1.time
        return (timeInterval / (1000 * 60 * 60 * 24)).toInt()
    }

    private fun selectText(tv: TextView) {
        tv.background = resources.getDrawable(R.drawable.bg_border_yellow_c_30)
        tv.setTextColor(Color.parseColor("#F23F00"))
    }

    override fun onDestroy() {
        // Unregistering stops events from reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

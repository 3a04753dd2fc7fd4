/*
 * Shows order statistics (order count, quantity bought, deal amount, and a unit or tip line) for
 * one goods category over an optional date range. onCreate loads the category list from the
 * network, which selects the first category and at once requests its statistics. A left drawer
 * holds a two-column category grid and two linked date pickers, and its confirm button requests
 * the statistics again. The chosen category id and name and the start and end date strings live in
 * fields that getOrderStatistics reads. Dates are sent as second timestamps, and the end date is
 * stretched to the last second of its day.
 */
package com.evvotia.ecommerce.ui.order.statistics

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager

import com.evvotia.common.beans.ecommerce.GoodsClassifyData
import com.evvotia.common.beans.ecommerce.OrderStatisticsData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_order_statistics.*

class OrderStatisticsActivity : BaseActivity(), View.OnClickListener {

    // Starts empty, and onClick checks for emptiness to decide between opening the drawer and
    // reloading the categories.
    private var mGoodsClassifyList = listOf<GoodsClassifyData>()
    private lateinit var mAdapter: GoodsClassifyAdapter
    // -1 means no category is chosen, and getOrderStatistics then shows a toast instead of
    // querying.
    private var selectGoodsClassifyId = -1
    private var selectGoodsClassifyName: String? = ""
    // Holds a "yyyy-MM-dd" string, or stays empty until a date is picked; an empty date is sent as
    // an empty timestamp.
    private var startDate=""
    private var endDate=""
    // Both pickers are created in initDrawer, and each one's listener changes the other's bounds,
    // so both must exist before either is shown.
    private lateinit var startPickerDialog: DatePickerDialog
    private lateinit var endPickerDialog: DatePickerDialog

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_statistics)
        val toolBar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolBar, "订单统计", true)
        setRightText(toolbarRightText, "筛选")
        toolbarSearch.visibility = View.VISIBLE
        toolbarSearch.setImageResource(R.mipmap.screen_black_icon)
        toolbarSearch.setOnClickListener(this)
        toolbarRightText.setOnClickListener(this)

        getGoodsClassify()
        initDrawer()

        mRvGoodsClassify.layoutManager = GridLayoutManager(this, 2)
        mAdapter = GoodsClassifyAdapter()
        mRvGoodsClassify.adapter = mAdapter
        // Binds the empty initial list; getGoodsClassify replaces it once the categories arrive.
        mAdapter.setNewData(mGoodsClassifyList)
        // A tap only records the selection and moves the highlight; statistics are not fetched
        // again until mBtnSure is pressed.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            selectGoodsClassifyId = mGoodsClassifyList[position].cat_id
            selectGoodsClassifyName = mGoodsClassifyList[position].cat_name
            mAdapter.setSelectPosition(position)
            mAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initDrawer() {
        startPickerDialog=DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                // The picker's month is zero-based, so 1 is added, and month and day are
                // zero-padded; for example year 2020, monthOfYear 2 and day 5 give "2020-03-05".
                startDate="${year}-${if (monthOfYear+1>=10) "${monthOfYear+1}" else "0${monthOfYear+1}"}-${if (dayOfMonth>=10) "$dayOfMonth" else "0$dayOfMonth"}"
                val maxMinDate=Calendar.getInstance()
                // The end picker now ranges from the chosen start date up to today, so the end
                // cannot come before the start.
                maxMinDate.time = Date(RxTimeTool.string2Milliseconds(startDate, SimpleDateFormat("yyyy-MM-dd")))
                endPickerDialog.minDate = maxMinDate
                maxMinDate.time = RxTimeTool.getCurTimeDate()
                endPickerDialog.maxDate = maxMinDate
                mTvStartDate.text = startDate
            }
        })
        endPickerDialog=DatePickerDialog.newInstance(object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                endDate="${year}-${if (monthOfYear+1>=10) "${monthOfYear+1}" else "0${monthOfYear+1}"}-${if (dayOfMonth>=10) "$dayOfMonth" else "0$dayOfMonth"}"
                mTvEndDate.text = endDate
                val maxMinDate=Calendar.getInstance()
                // Caps the start picker at the chosen end date, which keeps the range ordered from
                // the other side.
                maxMinDate.time = Date(RxTimeTool.string2Milliseconds(endDate, SimpleDateFormat("yyyy-MM-dd")))
                startPickerDialog.maxDate = maxMinDate
            }
        })
        // Before anything is picked, both pickers run from this fixed earliest date up to today.
        val maxMinDate=Calendar.getInstance()
        maxMinDate.time = Date(RxTimeTool.string2Milliseconds("2019-12-01", SimpleDateFormat("yyyy-MM-dd")))
        startPickerDialog.minDate = maxMinDate
        endPickerDialog.minDate = maxMinDate
        val startCalendar=Calendar.getInstance()
        startCalendar.time = RxTimeTool.getCurTimeDate()
        endPickerDialog.maxDate = startCalendar
        startPickerDialog.maxDate = startCalendar
        mTvStartDate.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startPickerDialog.show(supportFragmentManager, "")
                }
            }
        )
        mTvEndDate.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    endPickerDialog.show(supportFragmentManager, "1")
                }
            }
        )
        // Closes the drawer, then queries with whatever category and dates are currently held.
        mBtnSure.setOnClickListener {
            mDrawerLayout.closeDrawer(Gravity.LEFT)
            getOrderStatistics()
        }
    }

    //计算两个日期相差的天数
    private fun differentDaysByMillisecond(date1: Date, date2: Date): Int {
        // Divides by the milliseconds in a day, and the integer division truncates toward zero;
        // for example, 36 hours apart gives 1.
        val timeInterval: Long = (date2.time - date1.time) / (1000 * 3600 * 24)
        return timeInterval.toInt()
    }

    private fun getGoodsClassify() {
        showLoading()
        // Requests the categories with type "1".
        RetrofitFactory.getEcommerceRequestApi().getGoodsClassify(method = "category.cat.get.info", type = "1")
            .enqueue(object : CustomRequestCallback<List<GoodsClassifyData>> {
                override fun onParse(data: List<GoodsClassifyData>) {
                    // An empty response leaves the list empty and sends no statistics query, so
                    // the next toolbar tap fetches the categories again.
                    if (data.isNotEmpty()) {
                        mGoodsClassifyList = data
                        // The first category becomes the default selection and is highlighted,
                        // then its statistics load automatically.
                        selectGoodsClassifyId = mGoodsClassifyList[0].cat_id
                        mAdapter.setSelectPosition(0)
                        mAdapter.setNewData(mGoodsClassifyList)
                        selectGoodsClassifyName = mGoodsClassifyList[0].cat_name
                        getOrderStatistics()
                    }
                }

                // A failure only hides the loading indicator and shows no message.
                override fun onFail(msg: String) {
                    hideLoading()
                }

                override fun onComplete() {
                    hideLoading()
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun getOrderStatistics() {
        // Guards against querying before any category has been loaded or chosen.
        if (selectGoodsClassifyId == -1) {
            val toast = Toast.makeText(this, "请选择商品分类", Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        showLoading()
        // Type 1 gives the start of the day and type 2 the end of the day; empty dates become
        // empty strings.
        val timeStampStart=date2TimeStamp(startDate,1)
        val timeStampEnd=date2TimeStamp(endDate,2)
        RetrofitFactory.getEcommerceRequestApi().getOrderStatistics(
            method = "sysstat.market.trade", customer_id = Util.getCustomerId(), cat_id = selectGoodsClassifyId
                , created_time_start = timeStampStart,created_time_end = timeStampEnd
        )
            .enqueue(object : CustomRequestCallback<OrderStatisticsData> {
                override fun onParse(data: OrderStatisticsData) {
                    mTvClassify.text = "品类：${selectGoodsClassifyName ?: ""}"
                    // Null or empty values from the server are shown as a dash.
                    mTvOrderCount.text = if (!data.count.isNullOrEmpty()) data.count else "——"
                    mTvBuyCount.text = if (!data.num.isNullOrEmpty()) data.num else "——"
                    mTvDealSum.text = if (!data.money.isNullOrEmpty()) data.money else "——"
                    // A tip takes the place of the unit: a tip is shown at 12sp in grey, a unit at
                    // 14sp in yellow.
                    if (data.tips.isNullOrEmpty()) {
                        mTvUnit.text = if (!data.unit.isNullOrEmpty()) data.unit else "—"
                        mTvUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        mTvUnit.setTextColor(resources.getColor(R.color.myYellowColor))
                    } else {
                        mTvUnit.text = if (!data.tips.isNullOrEmpty()) data.tips else "—"
                        mTvUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        mTvUnit.setTextColor(resources.getColor(R.color.colorB2))
                    }
                }

                // Shows the failure message from the callback before hiding the loading indicator.
                override fun onFail(msg: String) {
                    showMsg(msg)
                    hideLoading()
                }

                override fun onComplete() {
                    hideLoading()
                }

            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both toolbar controls open the filter drawer if the categories are loaded, and
            // otherwise retry loading them.
            R.id.toolbarSearch, R.id.toolbarRightText -> {
                if (mGoodsClassifyList.isNotEmpty()) {
                    mDrawerLayout.openDrawer(Gravity.LEFT)
                } else {
                    getGoodsClassify()
                }
            }
        }
    }

    /**
     * 日期转时间戳
     */
    private fun date2TimeStamp(date_str: String, timeType:Int):String{
        // Empty input gives an empty string, and a parse failure below does the same.
        if (date_str==""){
            return ""
        }
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val date=sdf.parse(date_str)
            // Parsing uses the default time zone, so the result is local midnight of that date, in
            // seconds.
            val time=date.time/1000
            // 86399 is one second short of a day, so for an end date the result is the last second
            // of that day; a start of t seconds gives t+86399.
            return if(timeType==2){(time+86399).toString()}else{time.toString()}
        } catch (e:Exception) {
            return ""
        }
    }

}

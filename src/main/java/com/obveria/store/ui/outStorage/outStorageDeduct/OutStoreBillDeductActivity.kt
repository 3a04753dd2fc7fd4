/*
 * Shows a paged list of outbound bills with status "2", filtered by category tabs, a search text
 * and a date range chosen in a right-side drawer. onCreate wires the views, then
 * getOutStoreClassify fills the tabs and makes the first getOutStoreBill call. Tab changes,
 * pull-to-refresh, load-more, the drawer's confirm button and the "pay_completed" event all set
 * pageNo and call getOutStoreBill. That method reads the shared fields categoryId, startDate,
 * endDate and the search text. The activity is registered with EventBus in onCreate and
 * unregistered in onDestroy.
 */
package com.obveria.store.ui.outStorage.outStorageDeduct

import android.annotation.SuppressLint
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
import com.obveria.store.ui.outStorage.OutStorageListSearchActivity
import com.obveria.store.ui.outStorage.OutStoreBillItemAdapter
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_out_store_bill.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class OutStoreBillDeductActivity : BaseActivity() ,View.OnClickListener{
    /**
     * Filled once, in tab order, by getOutStoreClassify, so a tab position is also an index into
     * this list.
     */
    private var categoryList: ArrayList<Category> = ArrayList()
    private var outStoreBillList: ArrayList<OutBillItemDetailData> = ArrayList()
    private lateinit var outStoreBillItemAdapter: OutStoreBillItemAdapter
    /**
     * Page numbers start at 1; page 1 means the list is replaced and the refresh spinner is shown,
     * while higher pages append.
     */
    private var pageNo = 1
    private val pageSize = 6
    /**
     * Stays empty until a tab is selected, and is sent unchanged with every bill request.
     */
    private var categoryId = ""
    /**
     * Set by the quick-range buttons in onClick; when not -1 it overrides the picked dates on
     * confirm.
     */
    private var timeType=-1 //-1未选  1一个月 2三个月 3半年  4一年
    private var startDate = ""  //开始日期  yyyy-MM-dd
    private var endDate = ""    //结束日期

    private lateinit var endPickerDialog: DatePickerDialog
    private lateinit var startPickerDialog: DatePickerDialog


    /**
     * The same status goes to the category request and the bill request, and is passed to the
     * search screen, so all three query the same kind of bill.
     */
    private val status ="2"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_out_store_bill)
        setSupportActionBar(mToolbar)
        toolbarTitle.text = "出库冲销列表"
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.elevation = 0F
        supportActionBar!!.title = ""
        EventBus.getDefault().register(this)

        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
         initDrawer()
        mRvGoodsBill.layoutManager=LinearLayoutManager(this)
        outStoreBillItemAdapter = OutStoreBillItemAdapter()
        mRvGoodsBill.adapter = outStoreBillItemAdapter
        // Load-more moves to the next page before fetching, so a successful response is appended
        // to the list.
        outStoreBillItemAdapter.setOnLoadMoreListener({
            pageNo++
            getOutStoreBill()
        },mRvGoodsBill)

        toolbarRightText.visibility= View.GONE
        tvSelect.setOnClickListener {
            mDrawerLayout.openDrawer(Gravity.RIGHT)
        }

        mTvSearch.setOnClickListener {
            val intent = Intent(this, OutStorageListSearchActivity::class.java)
            intent.putExtra("status",status)
            startActivity(intent)
        }
        mTabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                val position = mTabLayout.selectedTabPosition
                // Reads the position from the TabLayout, which is valid only because tabs and
                // categoryList share the same order.
                categoryId = categoryList[position].id
                pageNo=1
                getOutStoreBill()
                Log.e("查看位置",position.toString())
            }
        })
        // Pull-to-refresh keeps all filters and reloads from the first page.
        rfBill.setOnRefreshListener {
            pageNo=1
            getOutStoreBill()
        }


        getOutStoreClassify()
    }
    private fun initDrawer(){
        // monthOfYear is zero-based, so it is shifted by one, and both parts are zero-padded;
        // month index 2 and day 5 give "-03-05".
        startPickerDialog = DatePickerDialog.newInstance({view, year, monthOfYear, dayOfMonth ->
            startDate = "$year-${if(monthOfYear+1<10) "0${monthOfYear+1}" else monthOfYear+1}-${if(dayOfMonth<10) "0${dayOfMonth}" else dayOfMonth}"

            val localTime = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val date = Date(RxTimeTool.string2Milliseconds(startDate, dateFormat))
            localTime.time = date
            // The end date may not be before the start date. Its upper limit is one year after the
            // start if the start is more than 365 days ago, otherwise today. So a start 400 days
            // ago limits the end to about 35 days ago, and a start 100 days ago limits it to
            // today.
            endPickerDialog.minDate = localTime
            if (this@OutStoreBillDeductActivity.differentDaysByMillisecond(localTime.time, RxTimeTool.getCurTimeDate())>365){
                localTime.add(Calendar.YEAR,1)
            }else{
                localTime.time = RxTimeTool.getCurTimeDate()
            }
            endPickerDialog.maxDate = localTime

            this@OutStoreBillDeductActivity.mTvStartDate.text = startDate
            // Once both dates are chosen, the custom range replaces any quick range, so the
            // highlight is cleared and timeType is reset.
            if (this@OutStoreBillDeductActivity.mTvStartDate.text.isNotEmpty() && this@OutStoreBillDeductActivity.mTvEndDate.text.isNotEmpty()){
                unSelectText()
                timeType = -1
            }
        })
        endPickerDialog = DatePickerDialog.newInstance({ view, year, monthOfYear, dayOfMonth ->
            endDate = "$year-${if(monthOfYear+1<10) "0${monthOfYear+1}" else monthOfYear+1}-${if(dayOfMonth<10) "0${dayOfMonth}" else dayOfMonth}"
            this@OutStoreBillDeductActivity.mTvEndDate.text = endDate

            val localTime = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val date = Date(RxTimeTool.string2Milliseconds(endDate, dateFormat))
            localTime.time = date
            // The start may be at most the day before the end and at least one year before that
            // day. The same Calendar is moved twice for this.
            localTime.add(Calendar.DAY_OF_MONTH,-1)
            startPickerDialog.maxDate = localTime
            localTime.add(Calendar.YEAR,-1)
            startPickerDialog.minDate = localTime


            if (this@OutStoreBillDeductActivity.mTvStartDate.text.isNotEmpty() && this@OutStoreBillDeductActivity.mTvEndDate.text.isNotEmpty()){
                unSelectText()
                timeType = -1
            }
        })
        // Before any pick, both pickers are limited to today at the latest.
        val localTime = Calendar.getInstance()
        localTime.time = RxTimeTool.getCurTimeDate()
        endPickerDialog.maxDate = localTime
        startPickerDialog.maxDate = localTime
        mTvStartDate.setOnClickListener {
            startPickerDialog.show(supportFragmentManager,"")
        }
        mTvEndDate.setOnClickListener {
            endPickerDialog.show(supportFragmentManager,"1")
        }
        mBtnSure.setOnClickListener {
            //点击确定之后 按开始日期、结束日期或 timeType 重新请求列表
            startDate = mTvStartDate.text.toString() //开始日期
            endDate = mTvEndDate.text.toString()   //结束日期

            // A quick range ignores the picked dates: the end is today and the start is today
            // minus the period, so timeType 2 gives a start three months back.
            if (timeType!=-1) {
                endDate = RxTimeTool.getCurrentDateTime("yyyy-MM-dd")
                val localTime = Calendar.getInstance()
                localTime.time = RxTimeTool.getCurTimeDate()
                when (timeType) {
                    1 -> localTime.add(Calendar.MONTH, -1)
                    2 -> localTime.add(Calendar.MONTH, -3)
                    3 -> localTime.add(Calendar.MONTH, -6)
                    4 -> localTime.add(Calendar.YEAR, -1)
                }
                startDate =
                    RxTimeTool.milliseconds2String(localTime.timeInMillis, SimpleDateFormat("yyyy-MM-dd"))
            }
            Log.d("1111111111111111", "start: $startDate --- end: $endDate")
            pageNo = 1
            // Clearing the search text means the drawer filters are not combined with an earlier
            // keyword, because getOutStoreBill reads this field.
            mTvSearch.text = ""
            mDrawerLayout.closeDrawer(Gravity.RIGHT)
            getOutStoreBill()
        }
        mTvOneMonth.setOnClickListener(this)
        mTvThreeMonth.setOnClickListener(this)
        mTvSixMonth.setOnClickListener(this)
        mTvOneYear.setOnClickListener(this)

    }
    //获取分类
    private fun getOutStoreClassify(){
        // A failed request is ignored, which leaves no tabs and no bill list loaded.
        RetrofitFactory.getStoreRequestApi().getOutStoreClassify(UserInfoHelper.getToken(),status)
            .compose(observableIO2Main())
            .subscribe(object :BaseObserver<List<Category>>(){
                override fun onSuccess(data: List<Category>?) {
                    // With no categories the bill list is never requested.
                    if (data.isNullOrEmpty()){
                        return
                    }
                    // Categories are appended rather than replaced, so repeated calls would
                    // duplicate tabs and list entries.
                    categoryList.addAll(data)
                    for (category in data) {
                        val tab = mTabLayout.newTab()
                        tab.text = category.name
                        mTabLayout.addTab(tab)
                    }
                    getOutStoreBill()
                }

                override fun onFailure(errorMessage: String?) {

                }
            })
    }
    @SuppressLint("CheckResult")
    private fun getOutStoreBill(){
        // Only a first-page load shows the spinner; load-more has its own footer.
        if (pageNo==1){
            rfBill.isRefreshing = true
        }
        RetrofitFactory.getStoreRequestApi()
            .getOutStoreBill(pageNo,pageSize,categoryId,mTvSearch.text.toString(),startDate,endDate,status)
            .compose(observableIO2Main())
            .subscribe(object :BaseObserver<OutStoreBillItemData>(){
                override fun onSuccess(data: OutStoreBillItemData?) {
                    if (pageNo==1){
                        outStoreBillList.clear()
                    }
                    // An empty page leaves the list as it is (emptied when on page 1) and does not
                    // change the load-more state.
                    if (!data?.list.isNullOrEmpty()){
                        outStoreBillList.addAll(data?.list!!)
                        outStoreBillItemAdapter.setNewData(outStoreBillList)

                        // The accumulated count is compared with the server total. With total 14
                        // and pageSize 6, pages 1 and 2 hold 12 rows and call loadMoreComplete,
                        // while page 3 reaches 14 and ends loading.
                        if (outStoreBillList.size >= data!!.total){
                            outStoreBillItemAdapter.loadMoreEnd(true)
                        }else{
                            outStoreBillItemAdapter.loadMoreComplete()
                        }
                    }
                    rfBill.isRefreshing = false
                    outStoreBillItemAdapter.notifyDataSetChanged()

                }
                // Stops the spinner and leaves the list unchanged; a failed later page steps pageNo
                // back so the next load-more asks again.
                override fun onFailure(errorMessage: String?) {
                    rfBill.isRefreshing = false
                    hideLoading()
                    if (pageNo > 1) {
                        pageNo--
                        outStoreBillItemAdapter.loadMoreFail()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            } )
    }

    /**
     * Returns all four quick-range buttons to their unselected border and text colour.
     */
    private fun unSelectText(){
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
     * Counts whole days from date1 to date2, truncated toward zero; 36 hours gives 1, and an
     * earlier date2 gives a negative result.
     */
    fun differentDaysByMillisecond(date1: Date, date2: Date): Int {
        return ((date2.time - date1.time) / (1000 * 60 * 60 * 24)).toInt()
    }

    /**
     * Any quick-range tap clears all highlights and both custom dates first. Tapping the active
     * button sets timeType to -1 with nothing highlighted, while tapping another button highlights
     * it and stores its code.
     */
    override fun onClick(v: View?) {
        unSelectText()
        mTvStartDate.text = ""
        mTvEndDate.text=""
        when(v?.id){
            R.id.mTvOneMonth ->{
                timeType = if (timeType==1) -1 else  {
                    selectText(mTvOneMonth)
                    1
                }
            }
            R.id.mTvThreeMonth ->{
                timeType = if (timeType==2) -1 else{
                    selectText(mTvThreeMonth)
                    2
                }

            }
            R.id.mTvSixMonth ->{
                timeType = if (timeType==3) -1 else{
                    selectText(mTvSixMonth)
                    3
                }

            }
            R.id.mTvOneYear ->{
                timeType = if (timeType==4) -1 else{
                    selectText(mTvOneYear)
                    4
                }

            }
        }
    }

    /**
     * Reloads the first page with the current filters when an EventBus event tagged
     * "pay_completed" arrives; the Int payload is not used.
     */
    @Subscriber(tag = "pay_completed")
    private fun payCompleted(i:Int){
        pageNo = 1
        getOutStoreBill()
    }
    /**
     * Marks the chosen quick-range button with the highlighted border and text colour.
     */
    private fun selectText(tv:TextView){
        tv.background = resources.getDrawable(R.drawable.bg_border_yellow_c_30)
        tv.setTextColor(Color.parseColor("#F23F00"))
    }

    override fun onDestroy() {
        // Balances the register call in onCreate so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

/*
 * Shows a seller's orders in seven tabs, one SellerOrderListFragment per order status, with a left
 * drawer of search filters. onCreate builds the fragments, date pickers, filter form and category
 * dialog, and gives every fragment its arguments before the pager adapter is attached. Confirming
 * the filters rewrites those arguments, posts an OrderSearchData on EventBus under "filter_order"
 * and refetches the per-status counts. getTabBadge stores the counts in num, and setTabStyle
 * redraws every tab from num and defaultIndex. Counts are also refreshed on resume and on the
 * "on_order_changed" event.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.billy.cc.core.component.CCUtil
import com.evvotia.common.beans.ecommerce.OrderSearchData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.beans.ecommerce.chooseGoodsType.LiveOneData
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.order.main.chooseGoods.MyChooseDialog
import com.evvotia.ecommerce.ui.sellerCenter.order.list.SellerOrderListFragment
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxKeyboardTool
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_seller_order.*
import kotlinx.android.synthetic.main.custom_tab_bar.view.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class SellerOrderActivity : BaseActivity() {

    /**
     * Date filter bounds as Unix seconds in string form, or null when no date applies.
     */
    private var createdTimeEnd: String? = null
    private var createdTimeStart: String? = null
    /**
     * Index of the tab drawn highlighted, set from the "status" navigation parameter and from page
     * changes.
     */
    private var defaultIndex = 0

    /**
     * Created in onCreate before getChooseGoodsData starts, so its callback can call setData on
     * it.
     */
    private lateinit var mDialog: MyChooseDialog

    /**
     * Not assigned anywhere in this class, so getTabBadge always sends null for it.
     */
    private var ownerCustomerId: String? = null
    private var ownerCustomerType: String? = null
    private var paymentId: String? = null
    private var receiverMobile: String? = null
    private var receiverName: String? = null
    private var shopName: String? = null
    private var tid: String? = null
    private var userId: String? = null
    /**
     * Counts from the last count response; setTabStyle matches them to tabs by com_status.
     */
    private var num = arrayListOf<Result>()
    /**
     * Category tree; its lv3 entries' isSeletted flags are read when the category dialog is
     * confirmed.
     */
    private var chooseGoodsData = arrayListOf<LiveOneData>()
    /**
     * Comma-joined cat_id values of the selected third-level categories, empty when none are
     * selected.
     */
    private var chooseGoodsId=""

    /**
     * Navigation "status" parameter, used as the tab index to open first; blank keeps tab 0.
     */
    private var orderStatus=""

    /**
     * titles[i], status[i] and fragments[i] describe the same tab, so the three lists must keep
     * the same length and order.
     */
    private val titles = listOf(
        "全部",
        "待审核",
        "待付款",
        "待发货",
        "待收货",
        "已完成",
        "已取消"
    )
    /**
     * Each value becomes a fragment's "status" argument and is compared as a string with
     * Result.com_status to find that tab's badge count.
     */
    private val status = listOf(
        0,
        1,
        10,
        20,
        30,
        40,
        50
    )

    /**
     * Held for the activity's lifetime; PagerAdapter.getItem returns these instances directly.
     */
    private val fragments = mutableListOf<SellerOrderListFragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_order)
        setCenterTitleToolbar(mToolbar, "销售订单", true)
        setRightText(toolbarRightText, "筛选")
        toolbarRightText.setOnClickListener {
            mDrawerLayout.openDrawer(Gravity.LEFT)
        }

        // type chooses the market or farmer mode further down; orderStatus is later parsed with
        // toInt, so it must be blank or numeric.
        val type = CCUtil.getNavigateParam(this, "type", "")
        orderStatus = CCUtil.getNavigateParam(this,"status","")
        // Registered so that "on_order_changed" posts reach onOrderChangedEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
        // 0..6 yields seven fragments, one for each entry in titles and status.
        for (i in 0..6) {
            fragments.add(SellerOrderListFragment())
        }
        val calendar = Calendar.getInstance()
        val maxCalendar = Calendar.getInstance()
        // Writes yyyy-MM-dd with zero padding; monthOfYear is zero-based, so 2 becomes "03", and
        // day 7 becomes "07".
        val mCalendar1 = DatePickerDialog.newInstance({ view, year, monthOfYear, dayOfMonth ->
            mTvEndDate.text = "$year-${if (monthOfYear + 1 < 10) "0${monthOfYear + 1}" else "${monthOfYear + 1}"}-${if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"}"
        })
        val mCalendar = DatePickerDialog.newInstance({ view, year, monthOfYear, dayOfMonth ->
            mTvStartDate.text = "$year-${if (monthOfYear + 1 < 10) "0${monthOfYear + 1}" else "${monthOfYear + 1}"}-${if (dayOfMonth < 10) "0$dayOfMonth" else "$dayOfMonth"}"
            // Parses the new start text back to a date so the end picker cannot go before the
            // chosen start day.
            calendar.time = Date(
                RxTimeTool.string2Milliseconds(
                    mTvStartDate.text.toString(),
                    SimpleDateFormat("yyyy-MM-dd")
                )
            )
            mCalendar1.minDate = calendar
        })
        // Both pickers are capped at the moment onCreate ran.
        mCalendar.maxDate = maxCalendar
        mCalendar1.maxDate = maxCalendar
        mTvStartDate.setOnClickListener {
            mCalendar.show(supportFragmentManager, "1")
        }
        mTvEndDate.setOnClickListener {
            mCalendar1.show(supportFragmentManager, "2")
        }

        mTvCancel.setOnClickListener {
            mDrawerLayout.closeDrawer(Gravity.LEFT)
        }

        mTvSure.setOnClickListener {
            tid = mEtOrderId.text.toString()
            paymentId = mEtPaymentId.text.toString()
            shopName = mEtShopName.text.toString()
            receiverName = mEtReceiverName.text.toString()
            receiverMobile = mEtReceiverPhone.text.toString()
            // Appending 00:00:00 and 23:59:59 makes the range cover whole days; dividing by 1000
            // turns milliseconds into seconds.
            createdTimeStart =
                (RxTimeTool.string2Milliseconds("${mTvStartDate.text} 00:00:00") / 1000).toString()
            createdTimeEnd =
                (RxTimeTool.string2Milliseconds("${mTvEndDate.text} 23:59:59") / 1000).toString()
            // A value of "0" is cleared to null so that bound is left out of the count request.
            if (createdTimeStart == "0") {
                createdTimeStart = null
            }
            if (createdTimeEnd == "0") {
                createdTimeEnd = null
            }

            // Length checks apply only to non-empty input; empty fields pass and are turned into
            // null by checkNull in getTabBadge.
            if (!tid.isNullOrEmpty() && tid!!.length != 16) {
                Toast.makeText(this, "订单号必须为16位！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!paymentId.isNullOrEmpty() && paymentId!!.length != 20) {
                Toast.makeText(this, "支付单号必须为20位！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (!receiverMobile.isNullOrEmpty() && receiverMobile!!.length != 11) {
                Toast.makeText(this, "手机号必须为11位！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            mDrawerLayout.closeDrawer(Gravity.LEFT)

            // Positional constructor, so argument order must match OrderSearchData's parameters.
            val filterData = OrderSearchData(
                tid, paymentId, shopName, receiverName, receiverMobile,
                createdTimeStart, createdTimeEnd,chooseGoodsId
            )

            // Puts the filter under "data" in each fragment's arguments for pages read later; the
            // EventBus post below delivers it to "filter_order" subscribers.
            fragments.forEachIndexed { index, mFragment ->
                mFragment.arguments = Bundle().apply {
                    putInt("status", status[index])
                    putString("ownerCustomerType", ownerCustomerType)
                    putString("userId", userId)
                    putParcelable("data", filterData)
                }
            }

            RxKeyboardTool.hideSoftInput(this@SellerOrderActivity)
            RxKeyboardTool.hideKeyboard(this@SellerOrderActivity, mEtShopName)

            // Cleared by hideLoading in getTabBadge's onComplete or onFail.
            showLoading()
            EventBus.getDefault().post(filterData, "filter_order")
            getTabBadge()
        }

        mDialog = MyChooseDialog()

        // chooseGoodsId is reset first so deselected categories drop out; each selected lv3 entry
        // appends "name," and "id,", and the trailing comma is trimmed, so ids 3 and 8 give "3,8".
        // The ids take effect only on the next filter confirm.
        mDialog.sureListener = View.OnClickListener {
            mDialog.dismiss()
            var typeData=""
            chooseGoodsId=""
            for (data in chooseGoodsData) {
                for (dataChild in data.lv2){
                    for (dataChild1 in dataChild.lv3 ){
                        if (dataChild1.isSeletted){
                            typeData+=("${dataChild1.cat_name},")
                            chooseGoodsId+=("${dataChild1.cat_id},")
                        }
                    }
                }
            }
            if (typeData.isNotEmpty())
                typeData=typeData.substring(0,typeData.length-1)
            if (chooseGoodsId.isNotEmpty())
                chooseGoodsId=chooseGoodsId.substring(0,chooseGoodsId.length-1)
            mTvGoodsType.text=typeData
        }

        mTvGoodsType.setOnClickListener {
            if (mDialog != null) {
                mDialog.show(supportFragmentManager,"")
            } else {
                Toast.makeText(this, "正在加载，请稍后", Toast.LENGTH_SHORT).show()
            }
        }

        // market and farmer set the title and ownerCustomerType and post that type under
        // "choose_self"; every path sets userId.
        if (type != null) {
            when (type) {
                "market" -> {
                    //超市模块
                    toolbarTitle.text = "超市订单"
                    EventBus.getDefault().post("self", "choose_self")
                    ownerCustomerType = "self"
                    userId = Util.getUserId()
                }
                "farmer" -> {
                    toolbarTitle.text = "养殖户订单"
                    EventBus.getDefault().post("customer", "choose_self")
                    ownerCustomerType = "customer"
                    userId = Util.getUserId()
                }
                else -> {
                    userId = Util.getUserId()
                }
            }
        } else {
            userId = Util.getUserId()
        }


        // Initial arguments carry no "data", so pages start unfiltered; they must be set before
        // the adapter is attached below.
        fragments.forEachIndexed { index, mFragment ->
            mFragment.arguments = Bundle().apply {
                putInt("status", status[index])
                putString("ownerCustomerType", ownerCustomerType)
                putString("userId", userId)
            }
        }
        getTabBadge()
        getChooseGoodsData()
        mViewPager.adapter = PagerAdapter()
        mTabLayout.setupWithViewPager(mViewPager)
        //需要初始化tab的position
        if (!orderStatus.isBlank()){
            mTabLayout.getTabAt(orderStatus.toInt())?.select()
            defaultIndex=orderStatus.toInt()
        }
        setTabStyle()
        // A limit of 10 exceeds the seven pages, so every page stays alive once it has been
        // created.
        mViewPager.offscreenPageLimit = 10
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Moves the highlight by storing the new index and redrawing all tabs.
            override fun onPageSelected(position: Int) {
                defaultIndex = position
                setTabStyle()
            }

        })
    }

    /**
     * Maps "" to null so empty filter fields go out as null.
     */
    private fun checkNull(str: String?): String? {
        return if (str.isNullOrEmpty()) null else str
    }

    /**
     * Sends the current filters; on success it replaces num and redraws the tabs. Both onFail and
     * onComplete call hideLoading, which ends the spinner shown by a filter confirm.
     */
    private fun getTabBadge() {
        RetrofitFactory
            .getEcommerceRequestApi()
            .getSellerOrderNumData(
                "trade.market.seller.trade.count",
                "statistics",
                ownerCustomerId,
                userId,
                ownerCustomerType,
                checkNull(tid),
                checkNull(paymentId),
                checkNull(shopName),
                checkNull(receiverName),
                checkNull(receiverMobile),
                checkNull(createdTimeStart),
                checkNull(createdTimeEnd)
            )
            .enqueue(object : CustomRequestCallback<List<Result>> {
                override fun onParse(data: List<Result>) {
                    num.clear()
                    num.addAll(data)
                    setTabStyle()
                }

                override fun onFail(msg: String) {
                    showMsg(msg)
                    hideLoading()
                }

                override fun onComplete() {
                    hideLoading()
                }

            })
    }

    /**
     * Any post tagged "on_order_changed" refreshes the counts; the Int value is not read.
     */
    @Subscriber(tag = "on_order_changed")
    private fun onOrderChangedEvent(value: Int) {
        getTabBadge()
    }

    /**
     * Requests "sysuser.customer.getRelaFarm" for Util.getCustomerId(); only failures produce
     * visible output, through showMsg.
     */
    private fun getAddress() {
        RetrofitFactory
            .getEcommerceRequestApi()
            .getSelfFarmData("sysuser.customer.getRelaFarm", Util.getCustomerId())
            .enqueue(object : CustomRequestCallback<List<Result>> {
                override fun onParse(data: List<Result>) {
                    val list = arrayListOf<Result>()
                }

                override fun onFail(msg: String) {
                    showMsg(msg)
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Position i returns fragments[i] and titles[i], so the pages and their titles stay in step.
     */
    inner class PagerAdapter : FragmentStatePagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }

    }

    /**
     * Also runs on the first start, so onCreate and onResume both request counts.
     */
    override fun onResume() {
        super.onResume()
        getTabBadge()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Rebuilds each tab's custom view from scratch. The badge is hidden on tab 0 and on the "已完成"
     * and "已取消" tabs. Other tabs use the num entry whose com_status matches: 0 hides the badge,
     * 150 shows "99+" and 42 shows "42". A tab with no matching entry keeps the layout's default
     * badge visibility.
     */
    private fun setTabStyle() {
        titles.forEachIndexed { index, s ->
            mTabLayout.getTabAt(index)?.run {
                // Clearing first makes the freshly inflated view replace the old one.
                this.customView = null
                val view = LayoutInflater.from(this@SellerOrderActivity).inflate(R.layout.custom_tab_bar, null)

                if (index == 0 || titles[index] == "已完成"|| titles[index] == "已取消") {
                    view.mTvNum.visibility = View.GONE
                } else {
                    num.forEachIndexed { _, result ->
                        if (result.com_status == status[index].toString()) {
                            if (result.count != 0) {
                                view.mTvNum.visibility = View.VISIBLE
                                if (result.count > 99) {
                                    view.mTvNum.text = "99+"
                                } else {
                                    view.mTvNum.text = "${result.count}"
                                }
                            } else view.mTvNum.visibility = View.GONE
                        }
                    }
                }

                view.mTvTitle.text = s
                // Only the tab at defaultIndex gets the black33 title color; the rest use colorB2.
                if (index == defaultIndex) {
                    view.mTvTitle.setTextColor(resources.getColor(R.color.black33))
                } else view.mTvTitle.setTextColor(resources.getColor(R.color.colorB2))
                this.customView = view
            }

        }
    }

    /**
     * Loads the category tree for the goods-type dialog; it is passed to mDialog only when
     * non-empty, and failures are ignored.
     */
    private fun getChooseGoodsData() {
        RetrofitFactory
            .getEcommerceRequestApi()
            .getAllCategoryTwo("category.cat.get.list")
            .enqueue(object: CustomRequestCallback<List<LiveOneData>>{
                override fun onParse(data: List<LiveOneData>) {
                    chooseGoodsData = data as ArrayList<LiveOneData>
                    if (chooseGoodsData.isNotEmpty())
                        mDialog.setData(chooseGoodsData)
                }

                override fun onComplete() {

                }

                override fun onFail(msg: String) {

                }

            })

    }
}

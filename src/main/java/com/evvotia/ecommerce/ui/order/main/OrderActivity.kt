/*
 * Shows the user's orders in seven status tabs, each backed by its own OrderListFragment held in a
 * ViewPager, with a side drawer for filtering. On confirm, the drawer's inputs are checked and
 * packed into an OrderSearchData. It is then written into every fragment's arguments and posted on
 * EventBus under "filter_order". getTabBadge requests per-status counts with the same filters,
 * stores them in num and redraws the tabs through setTabStyle, which also highlights defaultIndex.
 * A category dialog fills chooseGoodsId from the tree loaded by getChooseGoodsData. The fragments
 * and their arguments must exist before the adapter is attached, and mDialog must be assigned
 * before that load returns.
 */
package com.evvotia.ecommerce.ui.order.main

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
import com.evvotia.ecommerce.ui.order.list.OrderListFragment
import com.evvotia.ecommerce.ui.order.main.chooseGoods.MyChooseDialog
import com.evvotia.ecommerce.utils.Util
import com.vondear.rxtool.RxKeyboardTool
import com.vondear.rxtool.RxTimeTool
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import kotlinx.android.synthetic.main.activity_order.*
import kotlinx.android.synthetic.main.custom_tab_bar.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class OrderActivity : BaseActivity() {
    /**
     * Filter values copied from the drawer on confirm; getTabBadge passes them through checkNull,
     * so empty text goes out as null.
     */
    private var shopName: String? = null
    private var paymentId: String? = null
    private var receiverMobile: String? = null
    private var receiverName: String? = null
    private var tid: String? = null
    /**
     * Position of the highlighted tab, taken from the "status" parameter at start and from each
     * page change.
     */
    private var defaultIndex = 0
    /**
     * Unix seconds as decimal strings, or null when that bound is not set.
     */
    private var createdTimeStart: String? = null
    private var createdTimeEnd: String? = null
    private var ownerCustomerType: String? = null //商家自己self || 兽药客户customer
    private var ownerCustomerId: String? = null
    private var userId: String? = null

    /**
     * Per-status counts from the last badge response, replaced whole in onParse and matched by
     * com_status in setTabStyle.
     */
    private var num: ArrayList<Result> = ArrayList()

    /**
     * Three-level category tree whose lv3 items carry the isSeletted flags read when the dialog is
     * confirmed.
     */
    private var chooseGoodsData: ArrayList<LiveOneData> = ArrayList()
    /**
     * Comma-joined cat_id values of the selected level-three categories, empty when none are
     * selected, carried in OrderSearchData.
     */
    private var chooseGoodsId = ""

    /**
     * Raw "status" navigation parameter, later used as a tab position rather than as a value from
     * status.
     */
    private var orderStatus: String = ""

    /**
     * Tab labels, kept index-aligned with status and with fragments; all three lists have seven
     * entries.
     */
    private val titles = listOf("全部", "待审核", "待付款", "待发货", "待收货", "已完成", "已取消")

    /**
     * Status code sent to the fragment at the same index and compared with Result.com_status for
     * its badge.
     */
    private val status = listOf(0, 1, 10, 20, 30, 40, 50)

    /**
     * One fragment per tab; the adapter hands back these exact instances by position.
     */
    private val fragments = mutableListOf<OrderListFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)

        setCenterTitleToolbar(mToolbar, "全部订单", true)
        setRightText(toolbarRightText, "筛选")
        toolbarRightText.setOnClickListener {
            mDrawerLayout.openDrawer(Gravity.LEFT)
        }

        // Selects the toolbar title, ownerCustomerType and the "choose_self" event further down;
        // any other value leaves ownerCustomerType null.
        val type = CCUtil.getNavigateParam(this, "type", "") as String?

        val statusParam = CCUtil.getNavigateParam(this, "status", "") as String

        orderStatus = statusParam

        // Registration lets onOrderChangedEvent receive "on_order_changed" posts; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this)

        fragments.add(OrderListFragment())
        fragments.add(OrderListFragment())
        fragments.add(OrderListFragment())
        fragments.add(OrderListFragment())
        fragments.add(OrderListFragment())
        fragments.add(OrderListFragment())
        fragments.add(OrderListFragment())


        // Both calendars start at the current moment; maxCalendar caps both pickers at today and
        // minCalendar later holds the chosen start day.
        val maxCalendar = Calendar.getInstance()

        val minCalendar = Calendar.getInstance()

        // The picker's month is zero-based, hence the +1; month index 2 and day 7 are written as
        // 03 and 07, giving yyyy-MM-dd text.
        val endDatePickerDialog = DatePickerDialog.newInstance(DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            mTvEndDate.text = "$year-${if (monthOfYear + 1 < 10) "0${monthOfYear + 1}" else (monthOfYear + 1).toString()}-${if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth}"
        })
        // The end picker is created first because this listener refers to it.
        val startDatePickerDialog = DatePickerDialog.newInstance(DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            mTvStartDate.text = "$year-${if (monthOfYear + 1 < 10) "0${monthOfYear + 1}" else (monthOfYear + 1).toString()}-${if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth}"
            // Parses the start text back into a date and sets it as the end picker's minimum, so
            // the end day cannot be earlier than the start day.
            minCalendar.time = Date(RxTimeTool.string2Milliseconds(mTvStartDate.text.toString(), SimpleDateFormat("yyyy-MM-dd")))
            endDatePickerDialog.minDate = minCalendar
        })

        startDatePickerDialog.maxDate = maxCalendar
        endDatePickerDialog.maxDate = maxCalendar

        mTvStartDate.setOnClickListener {
            startDatePickerDialog.show(supportFragmentManager, "1")
        }

        mTvEndDate.setOnClickListener {
            endDatePickerDialog.show(supportFragmentManager, "2")
        }

        mTvCancel.setOnClickListener {
            mDrawerLayout.closeDrawer(Gravity.LEFT)
        }

        // Confirm button: reads every field, checks it, then refreshes the fragments and badges
        // with the new filter.
        mTvSure.setOnClickListener {
            tid = mEtOrderId.text.toString()
            paymentId = mEtPaymentId.text.toString()
            shopName = mEtShopName.text.toString()
            receiverName = mEtReceiverName.text.toString()
            receiverMobile = mEtReceiverPhone.text.toString()
            // Whole-day bounds: the start day begins at 00:00:00 and the end day runs to 23:59:59,
            // so the end day is included; integer division turns milliseconds into seconds.
            createdTimeStart = (RxTimeTool.string2Milliseconds("${mTvStartDate.text} 00:00:00")/1000).toString()
            createdTimeEnd = (RxTimeTool.string2Milliseconds("${mTvEndDate.text} 23:59:59")/1000).toString()

            // A zero result is treated as having no bound.
            if ("0" == createdTimeStart) {
                createdTimeStart = null
            }

            if ("0" == createdTimeEnd) {
                createdTimeEnd = null
            }

            // Empty fields pass. Non-empty ones must be exactly 16, 20 or 11 characters. The first
            // failure shows a toast and returns with the drawer still open and nothing sent.
            if (tid!!.isNotEmpty() && tid!!.length != 16) {
                Toast.makeText(this@OrderActivity, "订单号必须为16位！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (paymentId!!.isNotEmpty() && paymentId!!.length != 20) {
                Toast.makeText(this@OrderActivity, "支付单号必须为20位！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (receiverMobile!!.isNotEmpty() && receiverMobile!!.length != 11) {
                Toast.makeText(this@OrderActivity, "手机号必须为11位！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }


            mDrawerLayout.closeDrawer(Gravity.LEFT)

            // chooseGoodsId is only carried in this object; getTabBadge does not send it.
            val pair = OrderSearchData(tid, paymentId, shopName, receiverName, receiverMobile, createdTimeStart, createdTimeEnd, chooseGoodsId)

            // Each fragment gets a new bundle holding its status, owner type, user id and the
            // filter under "data".
            for ((index, value) in fragments.withIndex()) {
                val bundle = Bundle()
                bundle.putInt("status", status[index])
                bundle.putString("ownerCustomerType", ownerCustomerType)
                bundle.putString("userId", userId)
                bundle.putParcelable("data", pair)
                value.arguments = bundle
            }

            RxKeyboardTool.hideSoftInput(this@OrderActivity)
            RxKeyboardTool.hideKeyboard(this@OrderActivity, mEtShopName)

            // The loading indicator is hidden by getTabBadge's onFail or onComplete.
            showLoading()
            // Sends the filter under the tag "filter_order" to any subscriber.
            EventBus.getDefault().post(pair, "filter_order")
            getTabBadge()
        }

        // mDialog is lateinit, so it must be assigned here before getChooseGoodsData's callback
        // calls setData on it.
        mDialog = MyChooseDialog()
        mDialog.sureListener = View.OnClickListener {
            mDialog.dismiss()

            // Walks all three levels and joins the names and ids of the selected level-three
            // items; ids 5 and 9 give "5,9," and then "5,9" once the trailing comma is dropped.
            var goodsType = ""

            // Reset first, so a deselected category drops out of the filter.
            chooseGoodsId = ""

            for (one in chooseGoodsData) {
                for (two in one.lv2) {
                    for (three in two.lv3) {
                        if (three.isSeletted) {
                            goodsType += three.cat_name + ","
                            chooseGoodsId += "${three.cat_id},"
                        }
                    }
                }
            }

            if (goodsType.isNotEmpty()) {
                goodsType = goodsType.take(goodsType.length - 1)
            }

            if (chooseGoodsId.isNotEmpty()) {
                chooseGoodsId = chooseGoodsId.take(chooseGoodsId.length - 1)
            }

            mTvGoodsType.text = goodsType
        }


        mTvGoodsType.setOnClickListener {
            if (mDialog != null) {
                mDialog.show(supportFragmentManager, "")
            } else {
                Toast.makeText(this@OrderActivity, "正在加载，请稍后", Toast.LENGTH_SHORT).show()
            }
        }

        // "farmer" maps to owner type "customer" and "market" to "self", and each also posts that
        // value under "choose_self"; every branch sets userId.
        when (type) {
            "farmer" -> {
                toolbarTitle.text = "养殖户订单"
                EventBus.getDefault().post("customer", "choose_self")
                ownerCustomerType = "customer" //商家自己self || 兽药客户customer
                userId = Util.getUserId()
            }
            "market" -> {
                toolbarTitle.text = "超市订单"
                EventBus.getDefault().post("self", "choose_self")
                ownerCustomerType = "self" //商家自己self || 兽药客户customer
                userId = Util.getUserId()
            }
            else -> {
                userId = Util.getUserId()
            }
        }

        // Initial arguments carry no "data" entry, so the fragments start unfiltered.
        for ((index, value) in fragments.withIndex()) {
            val bundle = Bundle()
            bundle.putInt("status", status[index])
            bundle.putString("ownerCustomerType", ownerCustomerType)
            bundle.putString("userId", userId)
            value.arguments = bundle
        }


        // First badge load and category load; both results arrive later through callbacks.
        getTabBadge()

        getChooseGoodsData()

        // Attached only after every fragment has its arguments.
        mViewPager.adapter = PagerAdapter()

        mTabLayout.setupWithViewPager(mViewPager)

        // The parameter must be a digit string from 0 to 6; "2" selects the third tab and
        // highlights it.
        if (orderStatus.isNotBlank()) {
            mTabLayout.getTabAt(orderStatus.toInt())?.select()
            defaultIndex = orderStatus.toInt()
        }

        // Runs after setupWithViewPager, when the tabs exist, so custom views can be attached.
        setTabStyle()

        // Ten is more than the seven pages, so every fragment stays alive when the user swipes
        // between tabs.
        mViewPager.offscreenPageLimit = 10

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Moves the highlight by rebuilding all tab views with the new defaultIndex.
            override fun onPageSelected(position: Int) {
                defaultIndex = position
                setTabStyle()
            }
        })
    }

    /**
     * Turns null or empty text into null, so blank filters reach the request as null rather than
     * "".
     */
    private fun checkNull(str: String?): String? {
        return if (str == null || str.isEmpty()) {
            null
        } else {
            str
        }
    }

    /**
     * Requests order counts grouped by status, using the owner data and the current filters.
     * onParse replaces num and redraws the tabs. onFail shows the message, and both it and
     * onComplete hide the loading indicator.
     */
    private fun getTabBadge() {
        //tid,paymentId,shopName,receiverName,receiverMobile,createdTimeStart,createdTimeEnd
        (RetrofitFactory.getEcommerceRequestApi().getOrderNumData(
                "trade.get.by.all",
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
                    override fun onFail(msg: String) {
                        showMsg(msg)
                        hideLoading()
                    }

                    override fun onComplete() {
                        hideLoading()
                    }

                    override fun onParse(data: List<Result>) {
                        num.clear()
                        num.addAll(data)
                        setTabStyle()
                    }

                })

                )

    }

    /**
     * The posted index is ignored; any change just refetches the badge counts.
     */
    @Subscriber(tag = "on_order_changed")
    private fun onOrderChangedEvent(index: Int) {
        getTabBadge()
    }

    /**
     * Requests farm data for Util.getCustomerId(); a failure shows its message, and the parsed
     * list is not stored.
     */
    private fun getAddress() {
        RetrofitFactory.getEcommerceRequestApi().getSelfFarmData("sysuser.customer.getRelaFarm", Util.getCustomerId())
                .enqueue(object : CustomRequestCallback<List<Result>> {
                    override fun onFail(msg: String) {
                        showMsg(msg)
                    }

                    override fun onComplete() {

                    }

                    override fun onParse(data: List<Result>) {
                        val list = mutableListOf<Result>()
                    }

                })
    }

    /**
     * Refetches counts every time the activity returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        getTabBadge()
    }

    /**
     * Matches the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Serves the prebuilt fragments by position and uses titles as the tab labels.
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
     * Rebuilds every tab's custom view from titles, num and defaultIndex. The first tab, "已完成" and
     * "已取消" never show a badge. For the others, a count of 0 hides it, 120 shows "99+" and 7 shows
     * "7". With no matching entry the badge keeps its layout default. The selected tab gets the
     * darker colour.
     */
    private fun setTabStyle() {
        for (i in 0..titles.lastIndex) {

            val tab = mTabLayout.getTabAt(i)

            if (tab != null) {
                tab.customView = null
                val view = LayoutInflater.from(this).inflate(R.layout.custom_tab_bar, null)

                if (i == 0 || titles[i] == "已完成" || titles[i] == "已取消") {
                    view.mTvNum.visibility = View.GONE
                } else {
                    for (re in num) {
                        if (re.com_status == status[i].toString()) {
                            if (re.count == 0) {
                                view.mTvNum.visibility = View.GONE
                            } else {
                                view.mTvNum.visibility = View.VISIBLE
                                if (re.count > 99) {
                                    view.mTvNum.text = "99+"
                                } else {
                                    view.mTvNum.text = re.count.toString()
                                }
                            }

                        }
                    }
                }

                view.mTvTitle.text = titles[i]
                if (i == defaultIndex) {
                    view.mTvTitle.setTextColor(resources.getColor(R.color.black33))
                } else {
                    view.mTvTitle.setTextColor(resources.getColor(R.color.colorB2))
                }
                tab.customView = view
            }


        }
    }

    /**
     * Created in onCreate and filled with categories by getChooseGoodsData.
     */
    private lateinit var mDialog: MyChooseDialog

    /**
     * Loads the category tree and gives it to the dialog when it is non-empty. Failures are
     * ignored, which leaves the dialog without data.
     */
    private fun getChooseGoodsData() {
        RetrofitFactory.getEcommerceRequestApi().getAllCategoryTwo("category.cat.get.list")
                .enqueue(object : CustomRequestCallback<List<LiveOneData>> {
                    override fun onFail(msg: String) {

                    }

                    override fun onComplete() {

                    }

                    override fun onParse(data: List<LiveOneData>) {
                        // Casts the returned list, so it must actually be an ArrayList.
                        chooseGoodsData = data as ArrayList<LiveOneData>
                        if (chooseGoodsData.isNotEmpty()) {
                            mDialog.setData(chooseGoodsData)
                        }
                    }
                })
    }

}

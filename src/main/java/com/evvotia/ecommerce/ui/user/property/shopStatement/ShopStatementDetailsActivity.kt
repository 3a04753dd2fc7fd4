/*
 * Shows a shop's prepaid statement as five tabs: one StatementFragment for each entry of
 * methodStrs, each given that method and the vid from the intent. PageAdapter serves these
 * fragments to the ViewPager and takes each tab's title from titles at the same index. The
 * toolbar's right text opens a year-and-month picker, and each pick becomes a one-month window in
 * Unix seconds posted on the default EventBus under the tag shop_choose_time. The fragments list
 * must be filled before the adapter is set, because the adapter reads it directly.
 */
package com.evvotia.ecommerce.ui.user.property.shopStatement

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_statement_of_account.*

import org.simple.eventbus.EventBus

/**
 * 预付款明细
 */
class ShopStatementDetailsActivity : BaseActivity() {
    lateinit var vid: String
    lateinit var name: String
    /**
     * Matched to methodStrs by index, so tab 1, 充值, shows the recharge list.
     */
    val titles = arrayListOf("全部", "充值", "付款", "退款", "其他")
    val methodStrs = arrayListOf("all", "recharge", "pay", "refund", "adjust")
    val fragments = ArrayList<Fragment>() //碎片集合

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statement_of_account)

        val startDate = Calendar.getInstance()
        // The earliest moment the picker allows; the latest is the current time when the activity
        // is created.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2018-01-01 00:00:00")
        startDate.time = date
        //时间选择器
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _ ->
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Start and end are in seconds; picking March gives an end at the same moment in
            // April, because Calendar adds one calendar month.
            val start = date.time / 1000
            calendar.add(Calendar.MONTH, 1)
            val end = calendar.timeInMillis / 1000
            // Posted as a single string with start and end joined by a hyphen, so receivers of
            // this tag must split it at the hyphen to get both bounds.
            EventBus.getDefault().post("$start-$end", "shop_choose_time")
        }).setRangDate(startDate, Calendar.getInstance()) //可选日期范围
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .build()
        setRightText(toolbarRightText, "筛选")
        toolbarRightText.setOnClickListener {
            pvTime.show()
        }

        vid = intent.getStringExtra("vid")
        name = intent.getStringExtra("name")

        //标题
        setCenterTitleToolbar(mToolbar, "预付款明细", true)


        /*确定Fragment*/
        for (item in methodStrs) {
            val fragment = StatementFragment()
            val bundle = Bundle()
            bundle.putString("method", item)
            bundle.putString("vid", vid)
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        /* 初始化Tab标签 */
        mViewPager.adapter = PageAdapter() //设置适配器
        //关联TabLayout和ViewPager
        mTabLayout.setupWithViewPager(mViewPager)
        // This limit is larger than the five pages, so every page stays attached once created
        // instead of being torn down on a swipe.
        mViewPager.offscreenPageLimit = 10
    }
    /**
     * Returns the prebuilt fragments and titles by position, so the number of tabs equals the size
     * of fragments.
     */
    inner class PageAdapter : FragmentPagerAdapter(supportFragmentManager) {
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
}

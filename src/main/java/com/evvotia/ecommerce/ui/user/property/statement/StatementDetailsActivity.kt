/*
 * Shows one farm's transactions in three tabs, each a StatementFragment given a method key and the
 * farm's uuid from the launching Intent. A year-and-month picker opened from the toolbar turns the
 * chosen month into start and end times in Unix seconds and posts them on EventBus under the
 * "choose_time" tag. The activity never loads statement data itself; it builds the fragments and
 * the pager and broadcasts the chosen range.
 */
package com.evvotia.ecommerce.ui.user.property.statement

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.android.material.tabs.TabLayout
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.simple.eventbus.EventBus

class StatementDetailsActivity : BaseActivity() {
     lateinit var uuid:String
     lateinit var name:String
    /**
     * titles and methodStrs are parallel by index: tab i shows titles[i] and its fragment is built
     * with methodStrs[i].
     */
    val titles = arrayListOf("全部","付款","退款")
    val methodStrs = arrayListOf("all","pay","refund")
    val fragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statement_of_account)
        //时间范围
        val startDate = Calendar.getInstance()
        // The picker's lower bound is a fixed parsed timestamp; the upper bound is the current
        // time when the picker is built.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
                "2018-01-01 00:00:00")
        startDate.time = format
        val timePicker = TimePickerBuilder(this, object :OnTimeSelectListener{
            override fun onTimeSelect(date: Date?, v: View?) {
                val endDate = Calendar.getInstance()
                endDate.time = date
                // Start is the picked date in seconds; end is one calendar month later, so a
                // 30-day month gives values 2592000 apart.
                val startTime = date!!.time / 1000
                endDate.add(Calendar.MONTH,1)
                val endTime = endDate.timeInMillis / 1000
                // Payload is "start-end", e.g. "1000-2593000", posted with the tag as the second
                // argument.
                EventBus.getDefault().post("$startTime-$endTime","choose_time")
            }
        })
                .setRangDate(startDate,Calendar.getInstance())
                .setType(booleanArrayOf(true,true,false,false,false,false))
                .setCancelColor(resources.getColor(R.color.myYellowColor))
                .setSubmitColor(resources.getColor(R.color.myYellowColor))
                .setTitleColor(resources.getColor(R.color.myYellowColor))
                .setTitleText("选择日期")
                .build()
        setRightText(findViewById<TextView>(R.id.toolbarRightText),"筛选")
        findViewById<TextView>(R.id.toolbarRightText).setOnClickListener {
            timePicker.show()
        }
        // Both extras come from the click handler in StatementChooseFarmActivity.
        uuid=intent.getStringExtra("uuid")
        name = intent.getStringExtra("name")
        setCenterTitleToolbar(toolbar = findViewById(R.id.mToolbar),title = "$name" + "交易明细",isDisplayBack = true)
        //fragment
        for (item in methodStrs){
            val fragment = StatementFragment()
            val bundle = Bundle()
            bundle.putString("method",item)
            bundle.putString("uuid",uuid)
            fragment.arguments = bundle
            fragments.add(fragment)
        }
        findViewById<ViewPager>(R.id.mViewPager).adapter = PageAdapter()
        findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.mViewPager))
        // With three pages, a limit of 3 keeps every tab's fragment alive while swiping.
        findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = 3
    }

    /**
     * Serves the activity's fragments and titles lists by position, so both lists must have the
     * same length.
     */
    inner class PageAdapter:FragmentPagerAdapter(supportFragmentManager){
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

/*
 * Shows a bar chart ranking sales, with filters for time range, ranking type, category and how
 * many entries to show. onCreate wires the popup, the time switch and both tab bars so that every
 * filter change goes through a setter that stores the value and calls getRankData. getRankData
 * sends all five filter fields to the ranking API and passes the result to setData, which rebuilds
 * the axes, bars and labels. The first ranking request happens only after getCategoryList has
 * loaded the categories, because the category id is empty until then.
 */
package com.obveria.store.ui.cloudChart.saleRank

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.android.material.tabs.TabLayout
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.RankData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.UserInfoHelper
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.umeng.analytics.MobclickAgent
import com.wanglu.lib.Utils
import com.wanglu.lib.WPopup
import com.wanglu.lib.WPopupModel
import kotlinx.android.synthetic.main.activity_sale_rank.*

class SaleRankActivity : BaseActivity() {

    // Time range code from the four switch-view callbacks (0 to 3), sent as the first request
    // parameter.
    private var timeType = 0
    // Ranking type taken from the main tab position: 0 ranks products, 1 ranks customers. setData
    // also uses it to pick which name field labels each bar.
    private var type = 0
    // 0 ranks by count; any other value ranks by amount. The default of 1 means amounts. It picks
    // each bar's value, the axis maximum and the number format.
    private var orderBy = 1
    // Number of entries to request. The "show all" popup option sends 999.
    private var limit = 10
    // Stays empty until the category list arrives.
    private var categoryId = ""
    // Filled in the same order the category tabs are added, so a tab position indexes straight
    // into it.
    private var categoryList = ArrayList<Category>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sale_rank)
        setCenterTitleToolbar(
            mToolbar,
            UserInfoHelper.getMarketName() + "销售排行",
            true
        )

        // The four popup rows map by position to limits 10, 20, 30 and 999, and each choice
        // triggers a new request.
        val pop = WPopup.Builder(this)
            .setIsDim(true)
            .setPopupBgColor(Color.WHITE)
            .setDividerColor(Color.parseColor("#f7f7f7"))
            .setDividerSize(Utils.dp2px(this, 1))
            .setDividerMargin(Utils.dp2px(this, 10))
            .setTextColor(Color.parseColor("#333333"))
            .setData(arrayListOf(WPopupModel("展示前10"), WPopupModel("展示前20"), WPopupModel("展示前30"), WPopupModel("展示所有")))
            .setCancelable(true)
            .setOnItemClickListener(object : WPopup.Builder.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    when (position) {
                        0 -> setLimit(10)
                        1 -> setLimit(20)
                        2 -> setLimit(30)
                        3 -> setLimit(999)
                    }
                }
            })
            .create()
        mIvList.setOnClickListener {
            pop.showAtView(mIvList)
        }


        // The four callbacks map in order to time types 0 through 3.
        mSwitchTimeView.setOnClickListener({
            setTimeType(0)
        }, {
            setTimeType(1)
        }, {
            setTimeType(2)
        }, {
            setTimeType(3)
        })

        // Both tabs are added before the listener is registered, so creating them fires no request
        // and no analytics event.
        mTabLayout.newTab().run {
            text = "商品排行"
            mTabLayout.addTab(this)
        }
        mTabLayout.newTab().run {
            text = "客户排行"
            mTabLayout.addTab(this)
        }
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The new type is stored and the data is refetched before the analytics event for
                // that tab is logged.
                setType(tab!!.position)
                when (type) {
                    0 -> {
                        MobclickAgent.onEvent(this@SaleRankActivity,"xiaoshoupaihang-shangpinpaihang-button")
                    }
                    1 -> {
                        MobclickAgent.onEvent(this@SaleRankActivity,"xiaoshoupaihang-kehupaihang-button")
                    }
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
        mCategoryTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reads the category at the selected tab's position. This depends on categoryList
                // and the tabs sharing the same order.
                setCategoryId(categoryList[mCategoryTabLayout.selectedTabPosition].id)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })

        // Loading the categories is what starts the first ranking fetch.
        getCategoryList()
    }

    private fun setData(data: List<RankData>) {

        // Reversed, so the first item in the response gets the highest x index and is drawn at the
        // right end.
        val list = data.reversed()

        mBarChart.xAxis.setDrawGridLines(false)
        mBarChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Labels are matched to bars by index and cut to their first 10 characters. For example, a
        // 14-character name shows only its first 10.
        mBarChart.xAxis.valueFormatter = IndexAxisValueFormatter(list.map {
            when (type) {
                0 -> {
                    if (it.materialName.length > 10) it.materialName.substring(0, 10) else it.materialName
                }
                1 -> {
                    if (it.customerName.length > 10) it.customerName.substring(0, 10) else it.customerName
                }
                2 -> {
                    if (it.userName.length > 10) it.userName.substring(0, 10) else it.userName
                }
                else -> ""
            }
        })
        // Used by both y axes. With orderBy 0, 12.7 is shown as "12" (truncated); otherwise it is
        // shown as "12.70".
        val valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return if (orderBy == 0) {
                    String.format("%d", value.toInt())
                } else {
                    String.format("%.2f", value)
                }
            }
        }
        mBarChart.axisLeft.run {
            setDrawAxisLine(true)
            setDrawGridLines(true)
            axisMinimum = 0f
        }
        mBarChart.axisRight.run {
            setDrawAxisLine(true)
            setDrawGridLines(false)
            axisMinimum = 0f
        }
        valueFormatter.run {
            mBarChart.axisLeft.valueFormatter = this
            mBarChart.axisRight.valueFormatter = this
        }

        // One bar gets a single centered label. Fewer than 10 bars get one label per bar, and
        // larger sets get 10 labels.
        if (list.size == 1) { //1条数据的处理
            mBarChart.xAxis.setCenterAxisLabels(true);
            mBarChart.xAxis.setLabelCount(1, true);
        } else if (list.size < 10) {
            mBarChart.xAxis.setCenterAxisLabels(false);
            mBarChart.xAxis.setLabelCount(list.size, false);
        } else {
            mBarChart.xAxis.setLabelCount(10, false);
            mBarChart.xAxis.setCenterAxisLabels(false);
        }


        // Finds the largest value under the current ordering. An empty list gives null, which the
        // next step turns into 0.
        var max = list.maxByOrNull {
            if (orderBy == 0) {
                it.count.toFloat()
            } else {
                it.amount.toFloat()
            }
        }

        var maxValue = if (orderBy == 0) {
            max?.count?.toFloat() ?: 0f
        } else {
            max?.amount?.toFloat() ?: 0f
        }

        // Sets the axis ceiling. Any maximum below 6, including 0 for an empty list, becomes 6;
        // otherwise 30% headroom is added for the values drawn above the bars. For example, 200
        // becomes 260.
        if (maxValue < 6f) {
            maxValue = 6f
        } else {
            maxValue *= 1.3f
        }

        mBarChart.axisLeft.axisMaximum = maxValue
        mBarChart.axisRight.axisMaximum = maxValue


        val values = ArrayList<BarEntry>()
        // Each bar's x is its index in the reversed list and its y is the count or amount. The
        // RankData object is attached to the entry as its data.
        for (i in 0 until list.size) {
            val data = list[i]
            values.add(
                BarEntry(
                    i.toFloat(),
                    if (orderBy == 0) {
                        data.count.toFloat()
                    } else {
                        data.amount.toFloat()
                    }, data
                )
            )
        }

        val set1: BarDataSet
        set1 = BarDataSet(values, "DataSet 1")

        set1.setDrawIcons(false)
        set1.isHighlightEnabled = false
        // Colors are applied by cycling through this list by entry index, so bars come in runs of
        // three sharing a color, and the pattern repeats every nine bars.
        set1.setColors(
            arrayListOf(
                Color.parseColor("#FFB400"),
                Color.parseColor("#FFB400"),
                Color.parseColor("#FFB400"),
                Color.parseColor("#66CFC0"),
                Color.parseColor("#66CFC0"),
                Color.parseColor("#66CFC0"),
                Color.parseColor("#F57E7B"),
                Color.parseColor("#F57E7B"),
                Color.parseColor("#F57E7B")
            )
        )
        // The value printed above each bar follows the same integer or two-decimal rule as the
        // axis.
        set1.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                Log.d("2222222222222222222", "11111")
                return if (orderBy == 0) {
                    String.format("%d", value.toInt())
                } else {
                    String.format("%.2f", value)
                }
            }
        }
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set1)

        val barData = BarData(dataSets)
        barData.setValueTextSize(10f)
        barData.setValueTextColor(Color.BLACK)
        // Narrower bars for short lists: 4 bars give 0.2 and 9 give 0.45. Ten or more use 0.5.
        barData.barWidth = if (list.size < 10) list.size * 0.05f else 0.5f
        mBarChart.data = barData
        mBarChart.axisLeft.isEnabled = false
        mBarChart.axisRight.axisMinimum = 0F
        mBarChart.axisLeft.axisMinimum = 0F
        mBarChart.description.isEnabled = false
        mBarChart.setDrawValueAboveBar(true)
        mBarChart.setScaleEnabled(false)
        // With scaling disabled, at most 10 x units are visible at once.
        mBarChart.setVisibleXRangeMaximum(10f)
        mBarChart.legend.isEnabled = false
        mBarChart.invalidate()

    }


    // The chart is cleared before the request so stale bars never sit under the loading indicator.
    // On failure, or on success with null data, the chart stays empty and only the loading
    // indicator is hidden.
    private fun getRankData() {
        mBarChart.clear()
        mBarChart.removeAllViews()

        showLoading()
        RetrofitFactory.getStoreRequestApi().getRankingList(timeType, categoryId, type, orderBy, limit).compose(
            observableIO2Main()
        ).subscribe(object : BaseObserver<List<RankData>>() {
            override fun onSuccess(data: List<RankData>?) {
                hideLoading()
                data?.let {
                    setData(it)
                }
            }

            override fun onFailure(errorMessage: String?) {
                hideLoading()
            }
        })
    }

    // Requests categories with argument 0. A null or empty result adds no tabs and never starts a
    // ranking request.
    private fun getCategoryList() {
        RetrofitFactory.getStoreRequestApi().getOutStoreClassify(UserInfoHelper.getToken(), "0").compose(observableIO2Main()).subscribe(object :
            BaseObserver<List<Category>>() {
            override fun onSuccess(data: List<Category>?) {
                data?.let {
                    if (data.isNotEmpty()) {
                        categoryList.addAll(data)
                        it.forEach { category ->
                            mCategoryTabLayout.newTab().run {
                                text = category.name
                                mCategoryTabLayout.addTab(this)
                            }
                        }
                        // The first category becomes the default filter, and a ranking fetch
                        // follows.
                        setCategoryId(categoryList[0].id)
                        getRankData()
                    }
                }
            }

            override fun onFailure(errorMessage: String?) {
                hideLoading()
            }
        })
    }
    //设置时间类型
    private fun setTimeType(value: Int) {
        this.timeType = value
        getRankData()
    }
    //设置type：0 - 商品排行，1 - 客户排行
    private fun setType(value: Int) {
        this.type = value
        getRankData()
    }
    //设置排序字段:0 - 按成交量，1 - 按成交金额
    private fun setOrderBy(value: Int) {
        this.orderBy = value
        getRankData()
    }

    // Like the other setters, this writes its field and immediately refetches, so every filter
    // change costs one request.
    private fun setLimit(value: Int) {
        this.limit = value
        getRankData()
    }

    private fun setCategoryId(value: String) {
        this.categoryId = value
        getRankData()
    }

}

/*
 * Shows the market's stock ranking as a pie chart or a bar chart, one storage and one category at
 * a time. Data loads in a chain: getStorageList fills the storage tabs, selecting a storage tab
 * runs getCategory, which fills the category tabs, and selecting a category tab runs getData.
 * getData hands the ranking to setData, which draws the pie and passes the same list to
 * setBarData. stockId, cateId and limit are the shared query state. Each request reads them as
 * they stand when it is sent, so the tab listeners and setLimit must update them before fetching.
 */
package com.obveria.store.ui.cloudChart.stockAnalysis

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.google.android.material.tabs.TabLayout
import com.evvotia.common.beans.store.Category
import com.evvotia.common.beans.store.CategoryData
import com.evvotia.common.beans.store.RankData
import com.evvotia.common.beans.store.Store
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
import kotlinx.android.synthetic.main.activity_stock_analysis.*

class StockAnalysisActivity : BaseActivity() {

    // Query ids for getStockAnalysis; both stay empty until the first storage and category
    // responses arrive, and a fetch started earlier sends them empty.
    private var stockId = ""
    private var cateId = ""

    // Holds only storages with has == 1, in the same order as the tabs in mTabLayout, so a tab
    // position indexes straight into it; it is filled once and never cleared.
    private val storeList = arrayListOf<Store>()
    // Kept index-aligned with mCategoryTabLayout; getCategory clears both together before
    // refilling them.
    private var categoryData = arrayListOf<Category>()

    // Row limit sent with every ranking request; -1 until a mode or popup choice sets it, -1 again
    // in pie mode, and 10, 20, 30 or 999 in bar mode.
    private var limit = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_analysis)
        setCenterTitleToolbar(
            mToolbar,
            "${UserInfoHelper.getMarketName()}库存分析", true
        )
        // Hidden again by the first storage-list or ranking callback, on success or failure.
        showLoading()
        getStorageList()
        // Popup listing how many bars to show; it is opened only from mIvList, which is visible
        // only in bar mode.
        val pop = WPopup.Builder(this)
            .setIsDim(true)
            .setPopupBgColor(Color.WHITE)
            .setDividerColor(Color.parseColor("#f7f7f7"))
            .setDividerSize(Utils.dp2px(this, 1))
            .setDividerMargin(Utils.dp2px(this, 10))
            .setTextColor(Color.parseColor("#333333"))
            .setData(arrayListOf(
                WPopupModel("展示前10"),
                WPopupModel("展示前20"),
                WPopupModel("展示前30"),
                WPopupModel("展示所有")
            ))
            .setCancelable(true)
            .setOnItemClickListener(object : WPopup.Builder.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Positions follow the order of the four models above; the last entry sends
                    // 999 as the limit.
                    when (position) {
                        0 -> setLimit(10)
                        1 -> setLimit(20)
                        2 -> setLimit(30)
                        3 -> setLimit(999)
                    }
                }
            }).create()
        mIvList.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pop.showAtView(mIvList)
            }
        })
        // Pie mode restyles the two toggles, shows only the pie, hides the popup icon and
        // refetches with limit -1.
        mTvPie.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MobclickAgent.onEvent(this@StockAnalysisActivity,"kucunfenxi-bingtu-button")
                mTvPie.setBackgroundResource(R.drawable.bg_home_info_left)
                mTvPie.setTextColor(Color.parseColor("#333333"))
                mTvBar.setBackgroundColor(Color.TRANSPARENT)
                mTvBar.setTextColor(Color.parseColor("#ffb2b2b2"))
                mPieChart.visibility = View.VISIBLE
                mBarChart.visibility = View.GONE
                mIvList.visibility = View.GONE
                setLimit(-1)
            }

        })
        // Bar mode always resets the limit to 10, dropping any earlier popup choice.
        mTvBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MobclickAgent.onEvent(this@StockAnalysisActivity,"kucunfenxi-tiaozhuangtu-button")
                mTvBar.setBackgroundResource(R.drawable.bg_home_info_right)
                mTvBar.setTextColor(Color.parseColor("#333333"))
                mTvPie.setBackgroundColor(Color.TRANSPARENT)
                mTvPie.setTextColor(Color.parseColor("#ffb2b2b2"))
                mPieChart.visibility = View.GONE
                mBarChart.visibility = View.VISIBLE
                mIvList.visibility = View.VISIBLE
                setLimit(10)
            }

        })
        // Adding the first tab to an empty TabLayout selects it, so this also fires once the
        // storage list loads, starting the category request.
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab positions match storeList because tabs were added by iterating that list in
                // order.
                stockId = storeList[tab!!.position].id
                getCategory()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
        mCategoryTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Same alignment with categoryData; setting cateId before getData ensures the
                // request uses the new category.
                cateId = categoryData[tab!!.position].id
                getData()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
        // Slices hold percentages of the total, and setData's PercentFormatter prints them with a
        // percent sign.
        mPieChart.setUsePercentValues(true)
        mPieChart.getDescription().setEnabled(false)
        mPieChart.setExtraOffsets(5f, 10f, 5f, 5f)

        mPieChart.setDragDecelerationFrictionCoef(0.95f)

        mPieChart.setDrawHoleEnabled(true)
        mPieChart.setHoleColor(Color.WHITE)
        mPieChart.setTransparentCircleColor(Color.WHITE)
        mPieChart.setTransparentCircleAlpha(110)
        mPieChart.setHoleRadius(58f)
        mPieChart.setTransparentCircleRadius(61f)
        mPieChart.setDrawCenterText(true)

        mPieChart.setRotationAngle(0f)
        mPieChart.setRotationEnabled(false)
        mPieChart.setHighlightPerTapEnabled(true)

        // The animation is set up once here, before any data arrives.
        mPieChart.animateY(1400, Easing.EaseInOutQuad)

        mPieChart.setEntryLabelColor(Color.WHITE)
        mPieChart.setEntryLabelTextSize(12f)
    }

    // An empty list gives an axis maximum of 0 and draws no bars.
    private fun setBarData(data: List<RankData>) {
        val xAxis: XAxis = mBarChart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        // Labels come from the list index, which is also each bar's x value; names over 10
        // characters are cut to their first 10.
        xAxis.valueFormatter = IndexAxisValueFormatter(data.map {
            if (it.materialName.length > 10) {
                it.materialName.substring(0, 10)
            } else {
                it.materialName
            }
        })
        // One bar gets one centred label, fewer than 10 get one label each (4 bars → 4 labels),
        // and 10 or more are capped at 10 labels.
        if (data.size == 1) {
            xAxis.setCenterAxisLabels(true)
            xAxis.setLabelCount(1, true)
        } else if (data.size < 10) {
            xAxis.setCenterAxisLabels(false)
            xAxis.setLabelCount(data.size, false)
        } else {
            xAxis.setLabelCount(10, false)
            xAxis.setCenterAxisLabels(false)
        }

        val leftAxis: YAxis = mBarChart.axisLeft
        leftAxis.setDrawAxisLine(true)
        leftAxis.setDrawGridLines(true)
        leftAxis.axisMinimum = 0f

        val rightAxis: YAxis = mBarChart.axisRight
        rightAxis.setDrawAxisLine(true)
        rightAxis.setDrawGridLines(false)
        rightAxis.axisMinimum = 0f
        // Both axes get 30% headroom above the largest qty so the value labels above the bars fit;
        // a top qty of 200 gives an axis maximum of 260.
        val max = (data.maxByOrNull {
            it.qty
        }?.qty?.toFloat() ?: 0f) * 1.3f
        leftAxis.axisMaximum = max
        rightAxis.axisMaximum = max
        val values = arrayListOf<BarEntry>()

        // Each entry carries its RankData so the value formatter can read unit and unitType.
        data.forEachIndexed { index, rankData ->
            values.add(
                BarEntry(
                    index.toFloat(),
                    rankData.qty.toFloat(),
                    rankData
                )
            )
        }
        val set1 = BarDataSet(values, "DataSet 1")
        set1.setDrawIcons(false)
        set1.isHighlightEnabled = false
        // MPAndroidChart picks bar colors by index modulo the list size, so bars come in groups of
        // three per color and the pattern restarts at the tenth bar.
        set1.colors = mutableListOf(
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
        set1.valueFormatter = object : ValueFormatter() {
            // unitType 3 prints two decimals and any other type truncates to an integer; qty 12.5
            // with unit "kg" shows "12.50kg" in the first case and "12kg" in the second, and a
            // null unit adds nothing.
            override fun getBarLabel(barEntry: BarEntry?): String {
                val rankData = barEntry!!.data as RankData
                val format = if (rankData.unitType == 3) {
                    String.format("%.2f%s", rankData.qty, rankData.unit ?: "")
                } else {
                    String.format("%d%s", rankData.qty.toInt(), rankData.unit ?: "")
                }
                return format
            }
        }
        val dataSets: MutableList<IBarDataSet> = ArrayList()
        dataSets.add(set1)
        val barData = BarData(dataSets)
        barData.setValueTextSize(10f)
        barData.setValueTextColor(Color.BLACK)
        // Width is in x units, one unit per bar: 4 bars get 0.2 each, and 10 or more get 0.5.
        barData.setBarWidth(if (data.size < 10) data.size * 0.05f else 0.5f)
        mBarChart.data = barData
        // The left axis is hidden, but the maximum set above still scales the bars.
        mBarChart.axisLeft.isEnabled = false
        mBarChart.axisRight.axisMinimum = 0f
        mBarChart.axisLeft.axisMinimum = 0f
        mBarChart.description.isEnabled = false

        mBarChart.setDrawValueAboveBar(true)
        mBarChart.setScaleEnabled(false)
        // With scaling off, anything past 10 bars is reached by scrolling sideways.
        mBarChart.setVisibleXRangeMaximum(10f)
        mBarChart.legend.isEnabled = false
        mBarChart.invalidate()
    }

    // Reverses the incoming list once and feeds the same reversed order to both charts, so [A, B,
    // C] is drawn as C, B, A in both.
    private fun setData(_data: List<RankData>) {
        val entries = ArrayList<PieEntry>()
        val data = _data.reversed()
        setBarData(data)
        // NOTE: The order of the entries when being added to the entries array determines their position around the center of
        // the chart.
        for (rankData in data) {
            // Slices have empty labels; names appear only in the custom legend below.
            entries.add(PieEntry(rankData.qty.toFloat(), ""))
        }

        val dataSet = PieDataSet(entries, "Election Results")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace = 3f
        dataSet.iconsOffset = MPPointF(0f, 40f)
        dataSet.selectionShift = 5f

        // Six colors that repeat for longer lists; the legend applies the same index % 6 rule, so
        // each legend swatch matches its slice.
        val colors = ArrayList<Int>()
        colors.add(Color.parseColor("#F5B640"))
        colors.add(Color.parseColor("#81CDC0"))
        colors.add(Color.parseColor("#E6847F"))
        colors.add(Color.parseColor("#6C9F92"))
        colors.add(Color.parseColor("#FADF9C"))
        colors.add(Color.parseColor("#98A6AC"))
        dataSet.colors = colors
        val legend: Legend = mPieChart.legend
        legend.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.textColor = Color.BLACK
        // A custom legend is needed because the entries carry no labels; names use the same
        // 10-character cut as the bar axis.
        legend.setCustom(
            data.mapIndexed { index, rankData ->
                LegendEntry().apply {
                    label =
                        if (rankData.materialName.length > 10) {
                            rankData.materialName.substring(0, 10)
                        } else {
                            rankData.materialName
                        }
                    formColor = colors[index % colors.size]
                }
            }
        )
        val pieData = PieData(dataSet)
        // Given the chart, PercentFormatter adds the percent sign to the values produced by
        // setUsePercentValues.
        pieData.setValueFormatter(PercentFormatter(mPieChart))
        pieData.setValueTextSize(11f)
        pieData.setValueTextColor(Color.WHITE)
        mPieChart.data = pieData
        // Clears any highlight left over from the previous data.
        mPieChart.highlightValues(null)
        mPieChart.invalidate()

    }

    // Stores the limit before fetching, because getData reads the field rather than taking a
    // parameter.
    private fun setLimit(limit: Int) {
        this.limit = limit
        getData()
    }

    // Runs once from onCreate; an empty or fully filtered list leaves both tab bars empty, so no
    // category or ranking request follows.
    private fun getStorageList() {
        RetrofitFactory
            .getStoreRequestApi()
            .storageList
            .compose(observableIO2Main())
            .subscribe(object :
                BaseObserver<List<Store>?>() {
                override fun onSuccess(data: List<Store>?) {
                    hideLoading()
                    // A null body throws inside onSuccess rather than being treated as an empty
                    // list.
                    if (data == null) {
                        throw NullPointerException()
                    }
                    if (data.isNotEmpty()) {
                        storeList.addAll(data.filter {
                            it.has == 1
                        })
                        if (storeList.isNotEmpty()) {
                            // Set here and again by the tab listener when the first tab is added,
                            // so both give the same id.
                            stockId = storeList[0].id
                            storeList.forEach {
                                mTabLayout.addTab(mTabLayout.newTab().apply {
                                    text = it.name
                                })
                            }

                        }
                    }
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }
            })
    }

    // Resets the category id, list and tabs before the request so that a getData call during the
    // wait does not send the previous storage's category.
    private fun getCategory() {
        categoryData.clear()
        cateId = ""
        mCategoryTabLayout.removeAllTabs()
        val requestStockId = stockId
        RetrofitFactory
            .getStoreRequestApi()
            .getCategoryData(stockId)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<CategoryData?>() {
                override fun onSuccess(data: CategoryData?) {
                    if (requestStockId != stockId) {
                        return
                    }
                    if (data == null) {
                        throw NullPointerException()
                    }
                    categoryData.clear()
                    mCategoryTabLayout.removeAllTabs()
                    categoryData.addAll(data.category)
                    // Adding the first category tab selects it, which fires the listener and loads
                    // the ranking; an empty category list stops the chain here.
                    if (categoryData.size > 0) {
                        cateId = categoryData[0].id
                        categoryData.map {
                            it.name
                        }.forEach {
                            mCategoryTabLayout.addTab(mCategoryTabLayout.newTab().apply {
                                text = it
                            })
                        }
                    }


                }

                // On failure the category tabs stay empty and the charts keep their previous data.
                override fun onFailure(errorMessage: String?) {
                    showMsg(errorMessage ?: "")
                }
            })

    }

    // Only the pie is cleared up front; the bar chart keeps its last data until setBarData
    // replaces it.
    private fun getData() {
        mPieChart.clear()
        RetrofitFactory
            .getStoreRequestApi()
            .getStockAnalysis(cateId, stockId, limit)
            .compose(observableIO2Main())
            .subscribe(object : BaseObserver<List<RankData>?>() {
                override fun onSuccess(data: List<RankData>?) {
                    hideLoading()
                    // A null body leaves the pie cleared; any list, even an empty one, goes to
                    // setData and on to setBarData.
                    data?.let { setData(it) }
                }

                override fun onFailure(errorMessage: String?) {
                    hideLoading()
                }

            })
    }
}

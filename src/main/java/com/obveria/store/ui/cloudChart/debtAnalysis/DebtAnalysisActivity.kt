/*
 * Shows a bar chart of each customer's unpaid amount, loaded from the store API, and opens a
 * customer bill detail screen when a bar is tapped. Two fields hold the request state: a time
 * range and a customer limit. Changing either one, through the four-way time switch or the popup
 * menu, stores the new value and refetches at once. Each fetch clears the chart and shows a
 * loading indicator, and a successful list goes to setData, which rebuilds the axes, bars and tap
 * listener from scratch.
 */
package com.obveria.store.ui.cloudChart.debtAnalysis

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.evvotia.common.beans.store.Customer
import com.evvotia.common.beans.store.RankData
import com.evvotia.common.network.BaseObserver
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.observableIO2Main
import com.evvotia.common.utils.UserInfoHelper
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import com.obveria.store.ui.bill.detail.BillCustomerDetailActivity
import com.wanglu.lib.Utils
import com.wanglu.lib.WPopup
import com.wanglu.lib.WPopupModel

import kotlinx.android.synthetic.main.activity_debt_analysis.*

class DebtAnalysisActivity: BaseActivity() {

    // Time range index, passed as the first argument of getDebtAnalysis; only the values 0 to 3
    // are ever assigned, from the switch callbacks.
    private var timeType = 0
    // Maximum number of ranked customers requested; it starts at 10, matching the first popup
    // option.
    private var limit = 10

    // The field is stored before the fetch, so the request uses the new value together with the
    // unchanged limit.
    private fun setTimeType(type: Int){
        this.timeType = type
        getData()
    }

    private fun setLimit(limit: Int){
        this.limit = limit
        getData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debt_analysis)
        setCenterTitleToolbar(mToolbar,"${UserInfoHelper.getMarketName()}欠款分析",true)

        // The listener below maps popup positions 0 to 3 to limits 10, 20, 30 and 999; any other
        // position does nothing.
        val pop = WPopup.Builder(this)
            .setIsDim(true) // 是否变暗
            .setPopupBgColor(Color.WHITE) // 弹窗背景颜色
            .setDividerColor(Color.parseColor("#f7f7f7")) // 设置分割线颜色
            .setDividerSize(Utils.dp2px(this, 1)) // 分割线大小
            .setDividerMargin(Utils.dp2px(this, 10)) // 分割线Margin
            .setTextColor(Color.parseColor("#333333")) // 字体颜色
            .setData(arrayListOf(
                WPopupModel("展示前10"),
                WPopupModel("展示前20"),
                WPopupModel("展示前30"),
                WPopupModel("展示所有")
            ))// 设置数据
            .setCancelable(true)
            .setOnItemClickListener(object : WPopup.Builder.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    when(position){
                        0 -> setLimit(10)
                        1 -> setLimit(20)
                        2 -> setLimit(30)
                        3 -> setLimit(999)
                    }
                }
            })
            .create()
        mIvList.setOnClickListener { pop.showAtView(mIvList) }
        // The four lambdas map the switch's segments, in order, to time types 0 to 3.
        mSwitchTimeView.setOnClickListener({
            setTimeType(0)
        },{
            setTimeType(1)
        },{
            setTimeType(2)
        },{
            setTimeType(3)
        })

        // The first load uses the initial values, timeType 0 and limit 10.
        getData()
    }

    private fun setData(data1: List<RankData>){
        // The list is reversed, so its last item becomes x = 0; axis labels and bar entries both
        // use this reversed index.
        val data = data1.reversed()
        // maxByOrNull returns null on an empty list, so setData returns early and leaves the chart as
        // getData cleared it.
        val max = data.maxByOrNull { it.unpaidAmount } ?: return
        // leave headroom above the largest bar for its value label
        val mMax = max.unpaidAmount.toFloat() * 1.3f
        mBarChart.run {
            this.getAxisLeft().run{
                this.setDrawAxisLine(true)
                this.setDrawGridLines(true)
                this.setAxisMinimum(0F)
            }
            this.getAxisRight().run{
                this.setDrawAxisLine(true)
                this.setDrawGridLines(false)
                this.setAxisMinimum(0F)
            }
            this.getAxisRight().setAxisMaximum(mMax)
            this.getAxisLeft().setAxisMaximum(mMax)
            this.xAxis.run {
                this.setDrawGridLines(false)
                this.position = XAxis.XAxisPosition.BOTTOM
                // The formatter turns x value i into data[i].customerName, which matches the
                // BarEntry x = index set below.
                this.valueFormatter = IndexAxisValueFormatter(data.map { it.customerName })
                // One bar gets one centred label, fewer than ten bars get one label each, and more
                // are capped at ten labels to match setVisibleXRangeMaximum(10).
                if(data.size == 1){
                    this.setCenterAxisLabels(true)
                    this.setLabelCount(1,true)
                }else if(data.size < 10){
                    this.setCenterAxisLabels(false)
                    this.setLabelCount(data.size,false)
                }else{
                    this.setLabelCount(10,false)
                    this.setCenterAxisLabels(false)
                }
            }
        }

        // Each entry carries its RankData as payload, so the selection listener can read the
        // customer back.
        val values = arrayListOf<BarEntry>().apply {
            data.forEachIndexed { index, rankData ->
                add(BarEntry(index.toFloat(),rankData.unpaidAmount.toFloat(),rankData))
            }
        }
        val set1 = BarDataSet(values, "DataSet 1")
        set1.run {
            this.setDrawIcons(false)
            this.setHighLightColor(Color.TRANSPARENT)
            // The chart cycles through this list by entry index, so consecutive groups of three
            // bars share a colour.
            this.setColors(arrayListOf(
                Color.parseColor("#FFB400"),Color.parseColor("#FFB400"),Color.parseColor("#FFB400"),
                Color.parseColor("#66CFC0"),Color.parseColor("#66CFC0"),Color.parseColor("#66CFC0"),
                Color.parseColor("#F57E7B"),Color.parseColor("#F57E7B"),Color.parseColor("#F57E7B")
            ))
            valueFormatter = object : ValueFormatter() {
                override fun getBarLabel(barEntry: BarEntry?): String {
                    // Labels show two decimals; for example, 1234.5 is drawn as "1234.50".
                    return String.format("%.2f",barEntry!!.y)
                }
            }
        }
        val dataSets = arrayListOf<IBarDataSet>().apply { add(set1) }
        val dataq = BarData(dataSets)
        dataq.setValueTextSize(10f)
        dataq.setValueTextColor(Color.BLACK)
        // Bar width, in x units, grows with the count below ten: four bars are 0.2 wide each, and
        // ten or more bars are 0.5 wide.
        dataq.barWidth = if(data.size < 10) (data.size * 0.05f) else 0.5f
        mBarChart.data = dataq


        // Only the right axis is drawn, but the left axis keeps the same range so that both scales
        // agree.
        mBarChart.getAxisLeft().setEnabled(false)

        mBarChart.getAxisRight().setAxisMinimum(0f)
        mBarChart.getAxisLeft().setAxisMinimum(0f)

        mBarChart.getDescription().isEnabled = false

        mBarChart.setDrawValueAboveBar(true)
        mBarChart.isScaleEnabled = false
        // Scaling is off, so at most ten bars are in view and the rest lie outside the visible x
        // range.
        mBarChart.setVisibleXRangeMaximum(10F)
        mBarChart.legend.isEnabled = false
        mBarChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener{
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // The cast reads back the RankData payload attached to the tapped BarEntry.
                val value = e!!.data as RankData
                startActivity(Intent(this@DebtAnalysisActivity,BillCustomerDetailActivity::class.java).apply {
                    // Only the code and name come from the ranking; every other Customer field is
                    // filled with an empty string, false or 0.0.
                    putExtra("data",Customer(
                        value.customerCode, value.customerName, "", "", false,
                        false, false, false, "", "", "", "", "", "", "", 0.0, "", 0.0
                    ))
                    putExtra("debt",true)
                })
            }

            override fun onNothingSelected() {
            }
        })
        mBarChart.invalidate()
    }

    private fun getData(){
        // Clearing first means a null, empty or failed response leaves an empty chart rather than
        // the previous bars.
        mBarChart.clear()
        showLoading()
        RetrofitFactory.getStoreRequestApi().getDebtAnalysis(timeType,limit).compose(observableIO2Main()).subscribe(object : BaseObserver<List<RankData>>(){
            override fun onSuccess(data: List<RankData>?) {
                hideLoading()
                data?.apply { setData(this) }
            }

            // On failure the loading indicator is hidden, but the fields keep the newly chosen
            // values, so the next fetch reuses them.
            override fun onFailure(errorMessage: String?) {
                hideLoading()
            }
        })
    }
}

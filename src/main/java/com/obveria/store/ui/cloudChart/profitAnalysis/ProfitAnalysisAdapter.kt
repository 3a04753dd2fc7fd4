/*
 * Binds each ProfitData row of a list to a combined chart: optional bar sets for each material's
 * cost and sale totals, plus an always-present line of profit amounts, one x slot per material.
 * The two toggle flags live on the ProfitData item itself. A tap flips a flag and asks the adapter
 * to rebind that row, so convert runs again and rebuilds all chart data from the current flags.
 * Bar and line builders must agree on bar width and x placement so the profit points line up with
 * the bars.
 */
package com.obveria.store.ui.cloudChart.profitAnalysis

import android.graphics.Color
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.evvotia.common.beans.store.Material
import com.evvotia.common.beans.store.ProfitData
import com.obveria.store.R
import com.umeng.analytics.MobclickAgent

class ProfitAnalysisAdapter :
    BaseQuickAdapter<ProfitData, BaseViewHolder>(R.layout.adapter_profit_analysis_item) {
    /**
     * Takes an item that is not null; both parameters are force-unwrapped. Each call replaces the
     * chart's data, axis setup and marker, so a rebind never keeps state from the previous item
     * shown in the recycled view.
     */
    override fun convert(helper: BaseViewHolder?, item: ProfitData?) {
        val chart = helper!!.getView<CombinedChart>(R.id.mChart)
        helper.setText(R.id.mTvTitle, item!!.materialName)

        val inStorageLayout = helper.getView<LinearLayout>(R.id.mLayoutInStorage)
        val outStorageLayout = helper.getView<LinearLayout>(R.id.mLayoutOutStorage)
        val profitLayout = helper.getView<LinearLayout>(R.id.mLayoutProfit)

        // The flag is changed on the shared item, so the choice survives scrolling.
        // notifyItemChanged makes convert redraw the row with or without the cost bars.
        inStorageLayout.setOnClickListener {
            MobclickAgent.onEvent(mContext, "lirunfenxi-rukudanjai-button")
            item!!.isShowInStorage = !item.isShowInStorage
            notifyItemChanged(helper.layoutPosition)
        }

        outStorageLayout.setOnClickListener {
            MobclickAgent.onEvent(mContext, "lirunfenxi-chukudanjai-button")
            item!!.isShowOutStorage = !item.isShowOutStorage
            notifyItemChanged(helper.layoutPosition)
        }

        // The icons follow the flags read during this bind, so they switch together with the bars
        // after the rebind.
        helper.setImageResource(
            R.id.mIvInStorage,
            if (item.isShowInStorage) R.mipmap.icon_instorage_selected else R.mipmap.icon_instorage_unselected
        )

        helper.setImageResource(
            R.id.mIvOutStorage,
            if (item.isShowOutStorage) R.mipmap.icon_out_storage_selected else R.mipmap.icon_out_storage_unselected
        )

        profitLayout.setOnClickListener {
            MobclickAgent.onEvent(mContext, "lirunfenxi-lirun-button")
        }

        chart.xAxis.apply {
            resetAxisMinimum()
            setDrawGridLines(false)
            position = XAxis.XAxisPosition.BOTTOM
            labelRotationAngle = -40f
            // A range from -0.5 to size - 0.5 gives each material index a slot one unit wide
            // centred on the integer. For example, 3 materials span -0.5 to 2.5.
            axisMinimum = -0.5f
            axisMaximum = item.materialList.size - 0.5f
            // One material gets a single forced, centred label. Fewer than 10 get one label each,
            // and 10 or more are capped at 10 labels, which matches the 10-unit visible window set
            // below.
            if (item.materialList.size == 1) {
                isCenterAxisLabels = true
                setLabelCount(1, true)
            } else if (item.materialList.size < 10) {
                isCenterAxisLabels = false
                setLabelCount(item.materialList.size, false)
            } else {
                setLabelCount(10, false)
                isCenterAxisLabels = false
            }
            Log.d("22222222", this.labelCount.toString())
            // Labels are looked up by x index in the list of material onStr values, so their order
            // must match the entry indices used by both data builders.
            valueFormatter =
                IndexAxisValueFormatter(item.materialList.map { material -> material.onStr })
        }

        chart.axisRight.apply {
            isEnabled = false
        }

        val data = CombinedData()
        // With both toggles off, the bar builder returns null and the chart shows only the profit
        // line.
        generateBarData(item)?.let { data.setData(it) }
        data.setData(generateLineData(item))

        chart.axisLeft.granularity = 1f
        chart.axisRight.granularity = 1f

        val marker = object : MarkerView(mContext, R.layout.view_profit_maker) {
            override fun refreshContent(e: Entry?, highlight: Highlight?) {
                // Only line entries carry a Material as data. The bar sets have highlighting
                // disabled, so only line points can reach this cast.
                val material = e!!.data as Material
                findViewById<TextView>(R.id.mTvTime).text = material.onStr
                findViewById<TextView>(R.id.mTvInPrice).text =
                    "入库总价：${String.format("%.2f", material.costPrice)}"
                findViewById<TextView>(R.id.mTvOutPrice).text =
                    "出库总价：${String.format("%.2f", material.salePrice)}"
                findViewById<TextView>(R.id.mTvProfit).text =
                    "利润：${String.format("%.2f", material.profitAmount)}"
                super.refreshContent(e, highlight)
            }
        }
        // A negative offset of half the marker's width and height centres the marker on the
        // selected point.
        marker.setOffset(-marker.width / 2f, -marker.height / 2f)
        chart.marker = marker
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {

            }

            override fun onNothingSelected() {

            }
        })

        chart.data = data

        chart.description.isEnabled = false

        chart.setScaleEnabled(false)

        chart.legend.isEnabled = false
        // Scaling is disabled, so with more than 10 materials the chart shows a 10-unit window
        // that the user scrolls instead of zooming.
        chart.setVisibleXRangeMaximum(10f)
        chart.invalidate()

    }

    /**
     * Builds up to two bar sets, cost first and then sale, with one bar per material at its index.
     * Returns null when neither toggle is on.
     */
    private fun generateBarData(item: ProfitData): BarData? {
        val group = ArrayList<IBarDataSet>()

        if (item.isShowInStorage) {
            val entries1 = ArrayList<BarEntry>()
            item.materialList.forEachIndexed { index, material ->
                entries1.add(BarEntry(index.toFloat(), material.costPrice.toFloat()))
            }
            val set = BarDataSet(entries1, "hhh")
            set.setDrawValues(true)
            set.valueTextColor = Color.WHITE
            // Bars cannot be selected, so taps land only on line points, whose entries carry the
            // Material the marker needs.
            set.isHighlightEnabled = false
            set.color = Color.parseColor("#F57E7B")
            group.add(set)
        }

        if (item.isShowOutStorage) {
            val entries2 = ArrayList<BarEntry>()
            item.materialList.forEachIndexed { index, material ->
                entries2.add(BarEntry(index.toFloat(), material.salePrice.toFloat()))
            }
            val set = BarDataSet(entries2, "hhh")
            set.setDrawValues(true)
            set.valueTextColor = Color.WHITE
            set.isHighlightEnabled = false
            set.color = Color.parseColor("#FFB400")
            group.add(set)
        }

        if (group.isEmpty()) {
            return null
        }

        // Bar width grows by 0.025 per material up to 0.25. For example, 4 materials give 0.1, and
        // 10 or more give 0.25.
        val barData = BarData(group).apply {
            barWidth =
                if (item.materialList.size < 10) 0.025f * item.materialList.size else 0.25f
        }
        if (group.size > 1) {
            // Bars are grouped only when both the cost and sale sets are present. The group space
            // is 1 minus twice the bar width: 4 materials give 0.8, and 10 or more give 0.5.
            barData.groupBars(-0.5f, 1 - 2 * (if (item.materialList.size < 10) 0.025f * item.materialList.size else 0.25f), 0f)
        }

        // Values are shown truncated to whole numbers, so 12.9 is shown as 12.
        barData.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        })

        return barData
    }

    /**
     * Builds one profit point per material, with the Material attached as entry data for the
     * marker.
     */
    private fun generateLineData(item: ProfitData): LineData {
        val entries = ArrayList<Entry>()
        item.materialList.forEachIndexed { index, material ->
            if (item.isShowOutStorage && item.isShowInStorage) {
                entries.add(
                    BarEntry(
                        index + (if (item.materialList.size < 10) 0.025f * item.materialList.size else 0.25f) / 2,
                        material.profitAmount.toFloat(), material
                    )
                )
            } else {
                entries.add(
                    BarEntry(
                        index.toFloat(), material.profitAmount.toFloat(),


                        material
                    )
                )
            }
        }
        val set = LineDataSet(entries, "hhh").apply {
            mode = LineDataSet.Mode.LINEAR
            setDrawValues(false)
            circleColor = Color.parseColor("#66CFC0")
            color = Color.parseColor("#66CFC0")
            lineWidth = 2f
            circleRadius = 5f
            circleHoleRadius = 2.5f
        }

        // Labels are turned off for the set, so this formatter only matters if values are drawn.
        return LineData(set).apply {
            this.setValueFormatter(object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString()
                }
            })
        }
    }


}

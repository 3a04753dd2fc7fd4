/*
 * A bar chart renderer that builds one bar buffer per data set, each sized from that set's own
 * entry count and stacking.
 */
package com.obveria.store.view

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * 按数据集重新创建柱状图缓冲区
 */
class MyBarChartRenderer(chart: BarDataProvider?, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?) :
    BarChartRenderer(chart, animator, viewPortHandler) {
    override fun initBuffers() {
        // With no bar data, no buffers are created.
        val barData = mChart.barData ?: return
        mBarBuffers = arrayOfNulls(
            barData.dataSetCount
        )
        for (i in mBarBuffers.indices) {
            val set = barData.getDataSetByIndex(i)
            // Four floats per bar (left, top, right, bottom), times the stack size for stacked
            // sets. For example, 10 entries stacked 3 deep need 120.
            mBarBuffers[i] = BarBuffer(
                4 * set.entryCount * (if (set.isStacked) set.stackSize else 1), barData.dataSetCount, set.isStacked
            )
        }
    }


}

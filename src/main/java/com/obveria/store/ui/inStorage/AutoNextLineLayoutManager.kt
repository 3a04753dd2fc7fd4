package com.obveria.store.ui.inStorage

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * 流式布局：子项从左到右排列，一行放不下时换到下一行
 *
 * @param isAutoMeasure 为 true 时高度随内容
 */
class AutoNextLineLayoutManager(context: Context?, private val isAutoMeasure: Boolean) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun isAutoMeasureEnabled(): Boolean = isAutoMeasure

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val maxWidth = width - paddingRight
        var left = paddingLeft
        var top = paddingTop
        var lineHeight = 0
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
            val h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
            if (left + w > maxWidth && left > paddingLeft) {
                left = paddingLeft
                top += lineHeight
                lineHeight = 0
            }
            layoutDecoratedWithMargins(child, left, top, left + w, top + h)
            left += w
            lineHeight = maxOf(lineHeight, h)
        }
    }
}

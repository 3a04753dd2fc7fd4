/*
 * Lays items out left to right and starts a new line when the next item does not fit, like words
 * in a paragraph. mContentHeight holds the height of all lines after each layout, so a caller can
 * tell how many lines the items take. All items are laid out at once; the list does not scroll.
 */
package com.evvotia.ecommerce.customView

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class AutoNextLineLayoutManager(context: Context, private val autoMeasure: Boolean) : RecyclerView.LayoutManager() {

    var mContentHeight = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return autoMeasure
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val right = width - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val w = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin
            val h = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin
            // An item wider than what is left on the line starts the next line.
            if (x + w > right && x > paddingLeft) {
                x = paddingLeft
                y += lineHeight
                lineHeight = 0
            }
            layoutDecoratedWithMargins(child, x, y, x + w, y + h)
            x += w
            lineHeight = maxOf(lineHeight, h)
        }
        mContentHeight = y + lineHeight - paddingTop
    }
}

/*
 * Posted to a TabLayout once its tabs are laid out: makes each tab as wide as its title and puts
 * padding dp of margin on both sides, so the indicator under a tab is only as wide as its text.
 */
package com.evvotia.ecommerce.utils

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

class SetTabMarginRunnable(private val tabLayout: TabLayout, private val padding: Int) : Runnable {

    override fun run() {
        // A TabLayout holds a single child, the strip that holds one view per tab.
        val tabStrip = tabLayout.getChildAt(0) as LinearLayout
        val margin = (padding * tabLayout.resources.displayMetrics.density).toInt()
        for (i in 0 until tabStrip.childCount) {
            val tabView = tabStrip.getChildAt(i)
            tabView.setPadding(0, 0, 0, 0)
            var width = 0
            for (j in 0 until (tabView as LinearLayout).childCount) {
                val child = tabView.getChildAt(j)
                if (child is TextView && child.visibility == View.VISIBLE) {
                    width = child.paint.measureText(child.text.toString()).toInt()
                }
            }
            val params = tabView.layoutParams as LinearLayout.LayoutParams
            params.width = if (width > 0) width else tabView.width
            params.leftMargin = margin
            params.rightMargin = margin
            tabView.layoutParams = params
            tabView.invalidate()
        }
    }
}

package com.obveria.store.util

import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout

/**
 * 给 TabLayout 的每个 tab 左右各留出 padding 的间距，需在 tab 布局完成后执行
 */
class TabMarginRunnable(private val tabLayout: TabLayout, private val padding: Int) : Runnable {
    override fun run() {
        val strip = tabLayout.getChildAt(0) as? ViewGroup ?: return
        for (i in 0 until strip.childCount) {
            val tabView = strip.getChildAt(i)
            val params = tabView.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = padding
            params.rightMargin = padding
            tabView.layoutParams = params
            tabView.invalidate()
        }
    }
}

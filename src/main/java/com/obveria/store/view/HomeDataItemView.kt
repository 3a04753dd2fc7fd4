/*
 * A home-screen data tile that inflates a title and value pair into this frame. setArguments sets
 * the title and click handler, and setValue updates only the value.
 */
package com.obveria.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.obveria.store.R

/**
 * 首页常用数据项自定义组件
 */
class HomeDataItemView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val view = LayoutInflater.from(context).inflate(R.layout.view_home_data_item, this, false)

    init {
        addView(view)

    }

    fun setArguments(title: String, onClickListener: View.OnClickListener) {
        view.findViewById<TextView>(R.id.mTvTitle).text = title
        // The listener goes on the inflated child, not on this frame itself.
        view.setOnClickListener(onClickListener)
        // postInvalidate requests a redraw and may be called off the UI thread.
        postInvalidate()

    }

    fun setValue(value: String) {
        view.findViewById<TextView>(R.id.mTvValue).text = value
        postInvalidate()
    }
}

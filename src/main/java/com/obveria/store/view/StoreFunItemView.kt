package com.obveria.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obveria.store.R

/**
 * 首页功能入口自定义组件：图标加标题
 */
class StoreFunItemView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val view = LayoutInflater.from(context).inflate(R.layout.view_store_fun_item, this, false)

    init {
        addView(view)
    }

    fun setArguments(iconRes: Int, title: String, onClickListener: View.OnClickListener) {
        view.findViewById<ImageView>(R.id.mIvIcon).setImageResource(iconRes)
        view.findViewById<TextView>(R.id.mTvTitle).text = title
        view.setOnClickListener(onClickListener)
        postInvalidate()
    }
}

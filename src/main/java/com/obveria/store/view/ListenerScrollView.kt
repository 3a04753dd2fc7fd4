package com.obveria.store.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * 可监听滑到顶部、底部的ScrollView
 */
class ListenerScrollView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var listener: onScrollTopBottomListener? = null

    /**
     * 传 null 时不再监听
     */
    fun setOnScrollListener(listener: onScrollTopBottomListener?) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val child = getChildAt(0) ?: return
        if (t == 0 && oldt > 0) {
            listener?.onScrollTop()
        } else if (t > oldt && t + height >= child.height) {
            // 只在向下滑到底的那一次通知
            listener?.onBottom()
        }
    }

    interface onScrollTopBottomListener {
        fun onBottom()
        fun onScrollTop()
    }
}

/*
 * A NestedScrollView that reports every scroll change to one ScrollListener, so a screen can fade
 * or swap its header as the content moves.
 */
package com.evvotia.ecommerce.customView

import android.content.Context
import android.util.AttributeSet

import androidx.core.widget.NestedScrollView

class ListenerScrollView : NestedScrollView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private var listener: ScrollListener? = null

    fun setListener(listener: ScrollListener) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScroll(l, t, oldl, oldt)
    }

    interface ScrollListener {
        fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int)
    }
}

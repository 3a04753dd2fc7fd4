/*
 * A row with left and right labels inflated from one layout. setLRText fills both labels and can
 * also set a click handler.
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
 * 自定义的左右文字显示的view
 */
class LRTextView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated unattached and then added once in init.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.view_lr_text, this, false)

    init {
        addView(view)
    }

    /**
     * @param rightText 为null时，右侧显示空串
     */
    fun setLRText(leftText: String, rightText: String?, onClickListener: View.OnClickListener? = null) {
        view.findViewById<TextView>(R.id.mTvLeft).text = leftText
        view.findViewById<TextView>(R.id.mTvRight).text = rightText ?: ""
        // A null listener leaves any earlier listener on the row in place instead of removing it.
        onClickListener?.let { view.setOnClickListener(it) }
        postInvalidate()
    }
}

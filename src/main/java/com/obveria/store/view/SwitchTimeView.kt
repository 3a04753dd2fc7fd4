/*
 * Builds a four-segment period switch by inflating view_switch_time and adding it as this
 * LinearLayout's only child. Every constructor wires the same click handlers. Each tap first
 * resets all four segments through clearBackground, then styles the tapped segment, then forwards
 * the click to that segment's listener. No segment looks selected until one is tapped. The
 * listener fields are read at click time, so they can be set before or after construction.
 */
package com.obveria.store.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.obveria.store.R
import kotlinx.android.synthetic.main.view_switch_time.view.*

class SwitchTimeView : LinearLayout {
    // Null only skips the forwarding; the tapped segment is still restyled.
    internal var onWeekClickListener: View.OnClickListener? = null
    internal var onMonthClickListener: View.OnClickListener? = null
    internal var onQuarterClickListener: View.OnClickListener? = null
    internal var onYearClickListener: View.OnClickListener? = null

    // Inflating with attachToRoot false and then calling addView makes the layout root a child of
    // this view. That must happen before the mTv properties are used, since they look views up
    // among this view's children.
    constructor(context: Context?) : super(context) {
        addView(LayoutInflater.from(this.context).inflate(R.layout.view_switch_time, this, false))

        // Clearing must come first, because clearBackground resets every text color and would
        // otherwise undo the styling set here.
        mTvWeek.setOnClickListener {
            clearBackground()
            mTvWeek.setBackgroundResource(R.drawable.bg_home_info_left)
            mTvWeek.setTextColor(Color.parseColor("#333333"))
            if (onWeekClickListener != null) {
                onWeekClickListener?.onClick(it)
            }
        }

        // The two middle segments get a plain white fill, while the outer two use the left and
        // right drawables.
        mTvMonth.setOnClickListener {
            clearBackground()
            mTvMonth.setBackgroundColor(Color.WHITE)
            mTvMonth.setTextColor(Color.parseColor("#333333"))
            if (onMonthClickListener != null) {
                onMonthClickListener?.onClick(it)
            }
        }

        mTvQuarter.setOnClickListener {
            clearBackground()
            mTvQuarter.setBackgroundColor(Color.WHITE)
            mTvQuarter.setTextColor(Color.parseColor("#333333"))
            if (onQuarterClickListener != null) {
                onQuarterClickListener?.onClick(it)
            }
        }

        mTvYear.setOnClickListener {
            clearBackground()
            // Uses the right-hand drawable, matching the left-hand one on mTvWeek at the other
            // end.
            mTvYear.setBackgroundResource(R.drawable.bg_home_info_right)
            mTvYear.setTextColor(Color.parseColor("#333333"))
            if (onYearClickListener != null) {
                onYearClickListener?.onClick(it)
            }
        }

    }

    // The constructor used for XML inflation repeats the one-argument setup, so any change to
    // segment styling has to be made in all three constructors.
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        addView(LayoutInflater.from(this.context).inflate(R.layout.view_switch_time, this, false))

        mTvWeek.setOnClickListener {
            clearBackground()
            mTvWeek.setBackgroundResource(R.drawable.bg_home_info_left)
            mTvWeek.setTextColor(Color.parseColor("#333333"))
            if (onWeekClickListener != null) {
                onWeekClickListener?.onClick(it)
            }
        }

        mTvMonth.setOnClickListener {
            clearBackground()
            mTvMonth.setBackgroundColor(Color.WHITE)
            mTvMonth.setTextColor(Color.parseColor("#333333"))
            if (onMonthClickListener != null) {
                onMonthClickListener?.onClick(it)
            }
        }

        mTvQuarter.setOnClickListener {
            clearBackground()
            mTvQuarter.setBackgroundColor(Color.WHITE)
            mTvQuarter.setTextColor(Color.parseColor("#333333"))
            if (onQuarterClickListener != null) {
                onQuarterClickListener?.onClick(it)
            }
        }

        mTvYear.setOnClickListener {
            clearBackground()
            mTvYear.setBackgroundResource(R.drawable.bg_home_info_right)
            mTvYear.setTextColor(Color.parseColor("#333333"))
            if (onYearClickListener != null) {
                onYearClickListener?.onClick(it)
            }
        }
    }

    // Same setup again, for inflation with a default style attribute.
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        addView(LayoutInflater.from(this.context).inflate(R.layout.view_switch_time, this, false))

        mTvWeek.setOnClickListener {
            clearBackground()
            mTvWeek.setBackgroundResource(R.drawable.bg_home_info_left)
            mTvWeek.setTextColor(Color.parseColor("#333333"))
            if (onWeekClickListener != null) {
                onWeekClickListener?.onClick(it)
            }
        }

        mTvMonth.setOnClickListener {
            clearBackground()
            mTvMonth.setBackgroundColor(Color.WHITE)
            mTvMonth.setTextColor(Color.parseColor("#333333"))
            if (onMonthClickListener != null) {
                onMonthClickListener?.onClick(it)
            }
        }

        mTvQuarter.setOnClickListener {
            clearBackground()
            mTvQuarter.setBackgroundColor(Color.WHITE)
            mTvQuarter.setTextColor(Color.parseColor("#333333"))
            if (onQuarterClickListener != null) {
                onQuarterClickListener?.onClick(it)
            }
        }

        mTvYear.setOnClickListener {
            clearBackground()
            mTvYear.setBackgroundResource(R.drawable.bg_home_info_right)
            mTvYear.setTextColor(Color.parseColor("#333333"))
            if (onYearClickListener != null) {
                onYearClickListener?.onClick(it)
            }
        }
    }

    // Replaces all four listeners at once. The parameters are non-null, so removing a single
    // listener means setting its internal field to null directly.
    fun setOnClickListener(
        onWeekClickListener: View.OnClickListener,
        onMonthClickListener: View.OnClickListener,
        onQuarterClickListener: View.OnClickListener,
        onYearClickListener: View.OnClickListener
    ) {
        this.onWeekClickListener = onWeekClickListener
        this.onMonthClickListener = onMonthClickListener
        this.onQuarterClickListener = onQuarterClickListener
        this.onYearClickListener = onYearClickListener
    }

    // Returns every segment to the unselected look and calls no listener. After a call from
    // outside, no segment appears selected until the next tap.
    internal fun clearBackground() {
        mTvWeek.setBackgroundColor(Color.TRANSPARENT)
        mTvMonth.setBackgroundColor(Color.TRANSPARENT)
        mTvQuarter.setBackgroundColor(Color.TRANSPARENT)
        mTvYear.setBackgroundColor(Color.TRANSPARENT)
        resetTextColor()
    }

    // Called only from clearBackground, so the background and text color of all four segments are
    // always reset together.
    private fun resetTextColor() {
        mTvWeek.setTextColor(Color.parseColor("#ffb2b2b2"))
        mTvMonth.setTextColor(Color.parseColor("#ffb2b2b2"))
        mTvQuarter.setTextColor(Color.parseColor("#ffb2b2b2"))
        mTvYear.setTextColor(Color.parseColor("#ffb2b2b2"))
    }
}

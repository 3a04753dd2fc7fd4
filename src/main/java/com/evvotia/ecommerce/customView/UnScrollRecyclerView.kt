/*
 * A RecyclerView that never consumes touch events, so its rows cannot be scrolled by dragging the
 * list itself.
 */
package com.evvotia.ecommerce.customView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class UnScrollRecyclerView:RecyclerView{
    /**
     * These mirror RecyclerView's constructors, so the view works from code and from XML.
     */
    constructor(context: Context):super(context)
    constructor(context: Context,attrs: AttributeSet?):super(context,attrs)
    constructor(context: Context,attrs: AttributeSet?,defStyle:Int):super(context,attrs,defStyle)

    // Ignores touch events so the list cannot be scrolled by the user
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

}

/*
 * Turns a TextView into a resend countdown: startCountDown stores the first Context it gets, greys
 * the view and starts the timer. Each tick shows the whole seconds left and blocks clicks. On
 * finish the label, clickability, yellow border and text color are reset, and then the optional
 * listener runs.
 */
package com.evvotia.ecommerce.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.widget.TextView

import com.evvotia.ecommerce.R

class CountDown(val tv: TextView, val millisInFuture: Long, val countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    var onFinishListener : OnFinishListener? = null
    private var initBackground : Drawable? = null
    private var context : Context? = null

    init {
        this.initBackground = tv.background!!
    }

    interface OnFinishListener{
        fun onFinish()
    }

    override fun onFinish() {
        tv.text = "获取验证码"
        tv.isClickable = true
        // context is set only in startCountDown, so starting through plain start() makes this line
        // throw.
        tv.background = this.context!!.resources.getDrawable(R.drawable.bg_border_yellow_5)
        tv.setTextColor(Color.parseColor("#FFA200"))

        if (onFinishListener != null){
            onFinishListener!!.onFinish()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 59400 ms shows 59.
        tv.text = "${millisUntilFinished / 1000}秒后重发"
        tv.isClickable = false
    }

    fun startCountDown(context: Context){
        if (this.context == null){
            this.context = context
        }
        tv.background = context.resources.getDrawable(R.drawable.bg_border_gray_5)
        tv.setTextColor(context.resources.getColor(R.color.gray_80_80))
        start()
    }

    companion object
}

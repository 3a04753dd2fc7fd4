/*
 * Shows one stored-value card transaction. Each constructor inflates the same layout and adds it
 * as a child, and setData fills its text fields.
 */
package com.obveria.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.obveria.store.R

/**
 * 储值卡消费信息
 */
class DepositInfoView : LinearLayout {
    constructor(context: Context?) : super(context) {
        addView(LayoutInflater.from(context).inflate(R.layout.view_deposit_info, this, false))
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        addView(LayoutInflater.from(context).inflate(R.layout.view_deposit_info, this, false))
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addView(LayoutInflater.from(context).inflate(R.layout.view_deposit_info, this, false))
    }

    fun setData(name: String, cate: String, money: String,payType:String, time: String, remarkStr: String) {
        findViewById<TextView>(R.id.mTvPayType).text=payType
        findViewById<TextView>(R.id.mTvName).text=name
        findViewById<TextView>(R.id.mTvPayCate).text=cate
        findViewById<TextView>(R.id.mTvMoney).text=String.format("%.2f", money.toDouble())
        findViewById<TextView>(R.id.mTvTime).text=time
        // An empty remark shows the placeholder 无 instead of a blank.
        findViewById<TextView>(R.id.mTvRemark).text = if (remarkStr.isEmpty()) "无" else remarkStr

    }
}

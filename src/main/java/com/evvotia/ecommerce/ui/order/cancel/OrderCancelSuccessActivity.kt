/*
 * Shows a completion page whose title, content and detail id come from intent extras, together
 * with the current device date. It offers two exits that each finish this screen: the return-money
 * detail or the order list.
 */
package com.evvotia.ecommerce.ui.order.cancel

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.order.main.OrderActivity
import com.evvotia.ecommerce.ui.order.returnMoney.ReturnMoneyDetailActivity

import kotlinx.android.synthetic.main.activity_cancel_success.*

/**
 * describe：提交完成页
 *
 */
class OrderCancelSuccessActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_success)
        val stringExtra = intent.getStringExtra("content")

        // The title extra is optional and falls back to the content text.
        setCenterTitleToolbar(mToolbar, intent.getStringExtra("title")?:stringExtra, true)
        mTvContent.text = stringExtra
        mTvTime.text = TimeUtils.getDeviceTimeOfYMD()
        // The progress layout stays only when the content contains "申请"; a missing content extra
        // throws here.
        if (!stringExtra.contains("申请")){
            mLayoutProgress.visibility = View.GONE
        }
        mBtn.setOnClickListener {
            val detailIntent = Intent(this, ReturnMoneyDetailActivity::class.java)
            // Forwards this screen's own id extra unchanged to the detail page.
            detailIntent.putExtra("id", intent.getStringExtra("id"))
            startActivity(detailIntent)
            finish()
        }
       mBtnMyOrder.setOnClickListener { startActivity(Intent(this, OrderActivity::class.java)) ; finish()}
    }

}

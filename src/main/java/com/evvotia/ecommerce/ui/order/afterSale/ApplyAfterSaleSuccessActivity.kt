/*
 * Confirms a submitted after-sale request by showing today's date and the reason passed in by the
 * caller, then offers two exits. One button just closes the screen. The other opens the service
 * ticket details screen and forwards the caller's "bn" extra as its "id".
 */
package com.evvotia.ecommerce.ui.order.afterSale

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.utils.TimeUtils
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.order.afterSale.details.ServiceTicketsDetailsActivity

class ApplyAfterSaleSuccessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_after_sale_sibmit_success)
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "申请成功", true)
        val mTvTime = findViewById<TextView>(R.id.mTvTime)
        // The date comes from the device clock when the screen is built, not from any extra, so it
        // shows when the screen was displayed.
        mTvTime.text = TimeUtils.getStringTimeOfYMD(System.currentTimeMillis())

        val mTvPaymentPrice = findViewById<TextView>(R.id.mTvPaymentPrice)
        mTvPaymentPrice.text = intent.getStringExtra("reason")
        findViewById<Button>(R.id.mBtnAfterSaleHome)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                })
        findViewById<Button>(R.id.mBtnLookProgress)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(this@ApplyAfterSaleSuccessActivity,
                                ServiceTicketsDetailsActivity::class.java)
                        // The local intent shadows the activity's own intent here, so getIntent()
                        // is needed to read the extras this screen was launched with.
                        intent.putExtra("id", getIntent().getStringExtra("bn"))
                        startActivity(intent)
                    }
                })
    }
}

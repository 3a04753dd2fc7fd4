/*
 * Shows a payment-failure screen whose message comes from the launching intent's "content" extra.
 * The toolbar's right text and the re-pay button act the same way: when the shown message equals
 * the fixed failure text, the order activity is opened before this screen finishes; for any other
 * message the screen only finishes.
 */
package com.evvotia.ecommerce.ui.order.pay

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.order.main.OrderActivity

/**
 * 订单支付失败
 */

class OrderPayFailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_pay_fail)

        setCenterTitleToolbar(findViewById<Toolbar>(R.id.mToolbar), "订单支付失败", true)
        setRightText(findViewById<TextView>(R.id.toolbarRightText), "完成")

        // A missing extra leaves the text empty, so neither listener below will start
        // OrderActivity.
        findViewById<TextView>(R.id.mTvContent).text = intent.getStringExtra("content")

        findViewById<TextView>(R.id.toolbarRightText).setOnClickListener {
            if (findViewById<TextView>(R.id.mTvContent).text.toString() == "您的订单支付失败") {
                val intent = Intent(this, OrderActivity::class.java)
                startActivity(intent)
            }
            finish()
        }

        findViewById<Button>(R.id.mBtnRePay).setOnClickListener {
            if (findViewById<TextView>(R.id.mTvContent).text.toString() == "您的订单支付失败") {
                val intent = Intent(this, OrderActivity::class.java)
                startActivity(intent)
            }
            finish()
        }
        // Only shows a short toast with fixed text; no other screen is started.
        findViewById<Button>(R.id.mBtnContactService).setOnClickListener {
            val msg ="联系客服"
            val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            toast.show()
        }

    }
}

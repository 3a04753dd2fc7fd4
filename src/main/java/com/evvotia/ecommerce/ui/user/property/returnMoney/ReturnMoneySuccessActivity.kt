/*
 * Confirms a finished repayment by showing the amount from the "money" extra as "¥<amount>元", and
 * closes when the right toolbar text is tapped.
 */
package com.evvotia.ecommerce.ui.user.property.returnMoney

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

class ReturnMoneySuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_return_money_success)
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar,"还款成功",true)
        setRightText(findViewById<TextView>(R.id.toolbarRightText),"完成")
        // The amount is the raw text the user entered, so "50" shows as "¥50元".
        findViewById<TextView>(R.id.mTvMoney).text = "¥"+intent.getStringExtra("money")+"元"

        findViewById<TextView>(R.id.toolbarRightText).setOnClickListener {
            // This closes only this screen; the repayment form has already finished itself.
            finish()
        }
    }
}

/*
 * Offers a choice of transaction record: the farmer entry opens StatementChooseFarmActivity with
 * no extras, and the market entry opens StatementDetailsActivity for the current customer.
 */
package com.evvotia.ecommerce.ui.user.property.statement

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.utils.Util

class StatementActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statement_choose)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar, "交易记录", true)
        findViewById<LinearLayout>(R.id.mLayoutFarmer).setOnClickListener {
            startActivity(Intent(this, StatementChooseFarmActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.mLayoutMarket).setOnClickListener {
            val intent = Intent(this, StatementDetailsActivity::class.java)
            // The customer id is passed as "uuid" together with a fixed display name, so the
            // details screen gets both values from this screen's extras.
            intent.putExtra("uuid", Util.getCustomerId())
            intent.putExtra("name", "超市")
            startActivity(intent)
        }
    }
}

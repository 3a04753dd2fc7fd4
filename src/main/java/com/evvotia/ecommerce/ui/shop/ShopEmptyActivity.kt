/*
 * Shows a placeholder shop page with only the shop name from the launching intent and a back icon
 * that finishes the activity.
 */
package com.evvotia.ecommerce.ui.shop

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

class ShopEmptyActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_empty)
        // A missing extra becomes an empty string, so the title shows blank.
        val shopName = intent.getStringExtra("shop_name") ?: ""
        findViewById<TextView>(R.id.mTvShopName).text = shopName

        findViewById<ImageView>(R.id.mIvBack).setOnClickListener {
            finish()
        }
    }
}

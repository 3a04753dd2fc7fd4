/*
 * Logs the CCBPARAM string extra from the launching intent at debug level when the activity is
 * created.
 */
package com.evvotia.ecommerce.ui

import android.os.Bundle
import android.util.Log

import com.evvotia.ecommerce.base.BaseActivity

class TestActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d("建行返回的值为：",intent.getStringExtra("CCBPARAM") ?: "")
    }
}

/*
 * Shows a screen confirming that the qualification information was submitted. It has a centred
 * toolbar title and one button that closes the screen; no data is read or passed back.
 */
package com.evvotia.ecommerce.ui.sellerCenter.sellerQualification

import android.os.Bundle
import android.widget.Button

import androidx.appcompat.widget.Toolbar

import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

/**
 *资质信息提交成功界面
 */
class InformationSubmitSucceedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_information_submit_succeed)
        var toolbar: Toolbar = findViewById(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "提交成功", true)

        // Finishing only closes this screen, which returns to the activity that launched it.
        findViewById<Button>(R.id.btFinish).setOnClickListener {
            finish()
        }
    }
}

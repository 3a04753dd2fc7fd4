/*
 * A confirmation screen that, as soon as it is created, posts true on the event bus under the
 * "pwd_success" tag. PayPasswordActivity subscribes to that tag and re-checks whether the user has
 * a payment password.
 */
package com.evvotia.ecommerce.ui.user.password

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

import org.simple.eventbus.EventBus

class PasswordSuccessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_success)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar,"设置支付密码",true)
        EventBus.getDefault().post(true, "pwd_success")
    }
}

/*
 * Asks the server whether the current user has a payment password. If not, it shows the set
 * option; if so, it shows the change and forget options. The activity registers on the event bus
 * in onCreate and unregisters in onDestroy, so its "pwd_success" subscriber can repeat the same
 * check after a password is set on another screen. Until the first response arrives, all three
 * options keep the visibility given in the layout.
 */
package com.evvotia.ecommerce.ui.user.password

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.user.password.changePassword.CheckOldPasswordActivity
import com.evvotia.ecommerce.ui.user.password.forgetPassword.ForgetPasswordActivity
import com.evvotia.ecommerce.ui.user.password.setPassword.SetPasswordActivity
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.activity_pay_password.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class PayPasswordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_password)
        val mToolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(mToolbar,"支付密码",true)
        // The registration lasts until onDestroy, so an event posted while another screen is on
        // top still triggers a reload here.
        EventBus.getDefault().register(this)
        getUserHasPassword()
        mTvSetPassword.setOnClickListener { startActivity(Intent(this,SetPasswordActivity::class.java)) }
        mTvChangePassword.setOnClickListener { startActivity(Intent(this,CheckOldPasswordActivity::class.java)) }
        mTvForgetPassword.setOnClickListener { startActivity(Intent(this,ForgetPasswordActivity::class.java)) }


    }

    private fun getUserHasPassword() {
        RetrofitFactory.getEcommerceRequestApi()
            .isUserHasPassword("user.deposit.password.has", Util.getUserId())
            .enqueue(object : CustomRequestCallback<Result> {
                override fun onParse(data: Result) {
                    // true means a password exists, so set is hidden and change and forget are
                    // shown; false gives the reverse. A null result throws through !!.
                    val result = data.result!!
                    mTvSetPassword.visibility = if (result) View.GONE else View.VISIBLE
                    mTvChangePassword.visibility =  if (result) View.VISIBLE else View.GONE
                    mTvForgetPassword.visibility = if (result)View.VISIBLE else View.GONE

                }

                // A failed check leaves the option visibilities as they were.
                override fun onFail(msg: String) {
                }

                override fun onComplete() {
                }
            })

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscriber(tag = "pwd_success")
    private fun onPasswordSetSuccessEvent(data: Boolean?) {
        getUserHasPassword()
    }

}

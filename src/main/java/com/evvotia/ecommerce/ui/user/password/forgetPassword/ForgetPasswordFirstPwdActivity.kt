/*
 * Second step of resetting the payment password. It takes a new password, mirrors its length in a
 * row of dot views, and on Next forwards it to ConfirmPasswordActivity along with the phone and
 * code from the launching intent. Like the first step, it finishes on a pwd_forget_success event.
 */
package com.evvotia.ecommerce.ui.user.password.forgetPassword

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.user.password.setPassword.ConfirmPasswordActivity

import kotlinx.android.synthetic.main.activity_set_password.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * description: 修改密码第一步，输入密码
 */
class ForgetPasswordFirstPwdActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)

        setCenterTitleToolbar(mToolbar, "设置支付密码", true)

        EventBus.getDefault().register(this)

        // Both extras come from ForgetPasswordActivity and are passed on unchanged. getStringExtra
        // gives null if one is absent.
        val phone = intent.getStringExtra("phone")
        val code = intent.getStringExtra("code")

        mEtPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Shows the first n slot dots for n typed characters. Each ViewGroup child of
            // mPasswordLayout is a slot whose first child is its dot, and other children are
            // skipped and not counted. For example, with six slots and "abc" typed, slots 1 to 3
            // show and slots 4 to 6 become invisible rather than gone, so the row keeps its width.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val childCount = mPasswordLayout.childCount
                var index = 0
                val length = s.toString().length
                for (i in 0 until childCount) {
                    if (mPasswordLayout.getChildAt(i) is ViewGroup) {
                        val childAt = mPasswordLayout.getChildAt(i) as ViewGroup
                        val child = childAt.getChildAt(0)
                        if (index < length) {
                            child.visibility = View.VISIBLE
                            index++
                        } else {
                            child.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        })

        mBtnNext.setOnClickListener {
            val intent = Intent(this, ConfirmPasswordActivity::class.java)
            intent.putExtra("phone", phone)
            intent.putExtra("code", code)
            intent.putExtra("password", mEtPassword.text.toString())
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscriber(tag = "pwd_forget_success")
    private fun onPasswordSetSuccessEvent(o: String) {
        finish()
    }
}

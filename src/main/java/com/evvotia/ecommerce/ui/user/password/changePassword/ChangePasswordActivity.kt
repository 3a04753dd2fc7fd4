/*
 * Second step of changing the payment password: it takes the old password from the "password"
 * extra, lets the user type a new one and sends both to the server. onCreate stores the extra in
 * firstPassword, installs a watcher that shows one dot per typed character, and sets up the
 * complete button. The button's click handler checks the input, shows loading and enqueues the
 * change request. On success it opens PasswordSuccessActivity and finishes; on failure it shows
 * the server message and stays open.
 */
package com.evvotia.ecommerce.ui.user.password.changePassword

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.content.Intent

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.user.password.PasswordSuccessActivity
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.activity_new_password.*

class ChangePasswordActivity : BaseActivity() {

    // Old password passed on by the previous screen, sent as the third argument of changePassword
    // next to the new password.
    private var firstPassword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_password)

        val toolbar: Toolbar = findViewById(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "设置支付密码", true)

        // Set here before any click can happen, because the click handler reads firstPassword; the
        // key matches the one CheckOldPasswordActivity puts.
        firstPassword = intent.getStringExtra("password")

        //监听输入，显示或隐藏密码位
        mEtPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Redraws every slot on each change. With six slot groups and "123" typed, the first
            // three dots are visible and the other three invisible; deleting one character rerun
            // hides the third.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                //遍历子控件，打开或关闭
                val layout = mPasswordLayout

                val child_count = layout.childCount


                //字符个数
                val string_length = s.toString().length
                var count = 0
                for (i in 0 until child_count) {

                    val child_view = mPasswordLayout.getChildAt(i)

                    // Only ViewGroup children count as slots; other children are skipped and do
                    // not advance count.
                    if (child_view is ViewGroup) {
                        // The first child of each slot is the dot that is shown or hidden.
                        val tv = child_view.getChildAt(0)
                        //遍历子控件

                        if (count < string_length) {

                            tv.visibility = View.VISIBLE

                            count++
                        } else {

                            // INVISIBLE keeps the slot's space, so the row does not shift as dots
                            // appear.
                            tv.visibility = View.INVISIBLE
                        }
                    }
                }


            }
        })

        mBtnComplete.setOnClickListener {
            // Empty input stops here with a toast, so no loading indicator or request is started.
            if (mEtPassword.text.toString().isEmpty()) {
                val toast = Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT)
                toast.show()
                return@setOnClickListener
            }
            // The loading indicator stays up until onFail or onComplete hides it.
            showLoading()
            RetrofitFactory.getEcommerceRequestApi()
                    .changePassword("user.deposit.password.change", Util.getUserId(), firstPassword, mEtPassword.text.toString())
                    .enqueue(object : CustomRequestCallback<Result> {

                        override fun onParse(data: Result) {

                            // Finishing after the start keeps this screen off the back stack once
                            // the change succeeds.
                            startActivity(Intent(this@ChangePasswordActivity, PasswordSuccessActivity::class.java))
                            finish()
                        }

                        override fun onFail(msg: String) {
                            val toast = Toast.makeText(this@ChangePasswordActivity, msg, Toast.LENGTH_SHORT)
                            toast.show()
                            hideLoading()
                        }

                        override fun onComplete() {
                            hideLoading()
                        }

                    })
        }
    }
}

/*
 * First step of changing the payment password: it checks the password the user types against the
 * server before the new one can be set. A text watcher mirrors the input length into a row of dot
 * slots. The next button rejects empty input with a toast. Otherwise it shows loading and enqueues
 * checkOldPassword. On success it opens ChangePasswordActivity with the checked password in the
 * "password" extra and finishes. On failure it shows the message and keeps the user here to retry.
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
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.activity_check_old_password.*

class CheckOldPasswordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_old_password)

        val toolbar: Toolbar = findViewById(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "修改支付密码", true)
        //监听输入，显示或隐藏密码位
        mEtPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Same slot logic as the new password screen: the first N ViewGroup children show
            // their first child, where N is the input length, and the rest hide it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                //遍历子控件，打开或关闭
                val layout = mPasswordLayout

                val child_count = layout.childCount


                //字符个数
                val string_length = s.toString().length
                var count = 0
                for (i in 0 until child_count) {

                    val child_view = mPasswordLayout.getChildAt(i)

                    // Children that are not ViewGroups are ignored and do not use up a character.
                    if (child_view is ViewGroup) {
                        val tv = child_view.getChildAt(0)
                        //遍历子控件

                        if (count < string_length) {

                            tv.visibility = View.VISIBLE

                            count++
                        } else {

                            // INVISIBLE rather than GONE keeps each slot's place in the row.
                            tv.visibility = View.INVISIBLE
                        }
                    }
                }


            }
        })

        mBtnNext.setOnClickListener {

            // Read once, so the string that is checked is the same string forwarded to the next
            // screen.
            val oldPassword = mEtPassword.text.toString()
            if (oldPassword.isEmpty()) {
                val toast = Toast.makeText(this, "请输入原密码", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                showLoading()
                RetrofitFactory.getEcommerceRequestApi()
                        .checkOldPassword("user.check.deposit.oldpwd", Util.getUserId(), oldPassword)
                        .enqueue(object : CustomRequestCallback<Result> {

                            override fun onParse(data: Result) {
                                val changePasswordIntent = Intent(this@CheckOldPasswordActivity, ChangePasswordActivity::class.java)
                                // ChangePasswordActivity reads this key into firstPassword and
                                // sends it with the new password.
                                changePasswordIntent.putExtra("password", oldPassword)
                                startActivity(changePasswordIntent)
                                // Finishing means that pressing back on the next screen skips this
                                // check step.
                                finish()
                            }

                            override fun onFail(msg: String) {
                                val toast = Toast.makeText(this@CheckOldPasswordActivity, msg, Toast.LENGTH_SHORT)
                                toast.show()
                                // Loading is hidden here and again in onComplete, so the user can
                                // edit the input and press next again.
                                hideLoading()
                            }

                            override fun onComplete() {
                                hideLoading()
                            }

                        })
            }

        }
    }
}

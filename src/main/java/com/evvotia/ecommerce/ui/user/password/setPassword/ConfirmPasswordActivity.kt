/*
 * Collects the second entry of a payment password and submits it once it matches the first. The
 * first entry arrives as the "password" intent extra, and the optional "code" and "phone" extras
 * arrive the same way. While the user types, each character shows as a dot in the box row. Tapping
 * complete first compares the two entries. An empty phone sends a direct set request, and a
 * non-empty phone sends a reset that carries the verification code. On success the screen posts an
 * EventBus tag, opens PasswordSuccessActivity and finishes itself.
 */
package com.evvotia.ecommerce.ui.user.password.setPassword

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.user.password.PasswordSuccessActivity
import com.evvotia.ecommerce.utils.Util

import org.simple.eventbus.EventBus

class ConfirmPasswordActivity : BaseActivity() {
    /**
     * The first entry to match against; it stays "" when the extra is missing, and then only an
     * empty entry passes the check.
     */
    var firstPassword = ""
    /**
     * Verification code sent only on the reset path; "" when not supplied.
     */
    var code: String = ""
    /**
     * Picks the submit path: "" (no extra) means a direct set, anything else means a reset by
     * verification code.
     */
    var phone: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_password)
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar, "设置支付密码", true)
        // The fields are overwritten only when the extra exists, so a missing extra keeps the ""
        // default.
        intent.getStringExtra("password")?.let {
            password ->
           firstPassword = password
        }
        intent.getStringExtra("code")?.let {
            password ->
            code = password
        }
        intent.getStringExtra("phone")?.let {
            password ->
            phone = password
        }
        findViewById<EditText>(R.id.mEtPassword)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // Show one dot per entered character in the password boxes
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Only children that are ViewGroups count as boxes, and each box's first child
                    // is its dot; with 3 characters and six boxes, the first three dots become
                    // VISIBLE and the rest INVISIBLE, which keeps the boxes' layout space.
                    val childCount = findViewById<LinearLayout>(R.id.mPasswordLayout).childCount
                    val length = s.toString().length
                    var index = 0
                    (0 until childCount).forEach {
                        if (findViewById<LinearLayout>(R.id.mPasswordLayout).getChildAt(it) is ViewGroup) {
                            val childAt1 = findViewById<LinearLayout>(R.id.mPasswordLayout)
                                .getChildAt(it) as ViewGroup
                            val childAt =
                                childAt1.getChildAt(0)
                            if (index < length) {
                                childAt.visibility = View.VISIBLE
                                // index advances only on boxes, so any non-ViewGroup child in the
                                // row does not shift which dot matches which character.
                                index++
                            } else {
                                childAt.visibility = View.INVISIBLE
                            }

                        }
                    }
                }
            })
        findViewById<Button>(R.id.mBtnComplete)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val mEtPassword =
                        findViewById<EditText>(R.id.mEtPassword).text.toString()
                    // An exact string match is required; on a mismatch a toast is shown and no
                    // request is sent.
                    if (mEtPassword != firstPassword) {
                        Toast.makeText(
                            this@ConfirmPasswordActivity,
                            "两次支付密码不一致",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // Without a phone number the password is set directly, otherwise it is reset by verification code
                    if (phone.isEmpty()) {
                        // The loading indicator shown here is hidden in onComplete and in onFail.
                        showLoading()
                        RetrofitFactory
                            .getEcommerceRequestApi()
                            .setPayPassword("user.deposit.password.set", Util.getUserId(), mEtPassword)
                            .enqueue(object :
                                CustomRequestCallback<Result> {
                                override fun onComplete() {
                                    hideLoading()
                                }

                                override fun onParse(data: Result) {
                                    // SetPasswordActivity subscribes to "pwd_success" and finishes
                                    // on it, so the first-entry screen is also cleared after a
                                    // direct set; the String payload is just "".
                                    EventBus.getDefault().post("", "pwd_success")
                                    startActivity(
                                        Intent(
                                            this@ConfirmPasswordActivity,
                                            PasswordSuccessActivity::class.java
                                        )
                                    )
                                    // Finishing after starting the success screen keeps this
                                    // confirm screen off the back stack.
                                    finish()
                                }

                                override fun onFail(msg: String) {
                                    Toast.makeText(
                                        this@ConfirmPasswordActivity,
                                        msg,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    hideLoading()
                                }
                            })
                    } else {
                        showLoading()
                        // The reset sends the phone and the verification code along with the user
                        // id and the new password; the body is typed Any because onParse does not
                        // read it.
                        RetrofitFactory
                            .getEcommerceRequestApi()
                            .setPasswordByForget(
                                "user.set.deposit.password.vcode",
                                "depost_forgot",
                                phone,
                                code,
                                Util.getUserId(),
                                mEtPassword
                            )
                            .enqueue(object :
                                CustomRequestCallback<Any> {
                                override fun onComplete() {
                                    hideLoading()
                                }

                                override fun onParse(data: Any) {
                                    // This tag differs from the direct-set one, so
                                    // SetPasswordActivity, which listens only for "pwd_success",
                                    // does not finish on this path.
                                    EventBus.getDefault().post("", "pwd_forget_success")
                                    startActivity(
                                        Intent(
                                            this@ConfirmPasswordActivity,
                                            PasswordSuccessActivity::class.java
                                        )
                                    )
                                    finish()
                                }

                                override fun onFail(msg: String) {
                                    Toast.makeText(
                                        this@ConfirmPasswordActivity,
                                        msg,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    hideLoading()
                                }
                            })
                    }

                }
            })
    }
}

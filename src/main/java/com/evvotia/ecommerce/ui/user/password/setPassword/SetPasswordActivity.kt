/*
 * Takes the first entry of a payment password and shows each typed character as a dot in a row of
 * boxes. The Next button passes the raw text to ConfirmPasswordActivity as the "password" extra.
 * No phone or code extra is sent, so the confirm screen uses its direct-set path. The activity is
 * registered on EventBus from onCreate until onDestroy, and it finishes itself when the confirm
 * screen posts "pwd_success".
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

import androidx.appcompat.widget.Toolbar

import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class SetPasswordActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_password)
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setCenterTitleToolbar(toolbar,"设置支付密码",true)
        // Registration here is paired with unregister in onDestroy, so the bus stops delivering to
        // this activity once it is destroyed.
        EventBus.getDefault().register(this)
        findViewById<EditText>(R.id.mEtPassword).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Show one dot per entered character in the password boxes
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each ViewGroup child is a box whose first child is the dot; with 2 characters,
                // the first two dots are VISIBLE and every later box's dot is INVISIBLE.
                val childCount = findViewById<LinearLayout>(R.id.mPasswordLayout).childCount
                val length = s.toString().length
                var index = 0
                (0 until childCount).forEach {
                    if (findViewById<LinearLayout>(R.id.mPasswordLayout).getChildAt(it) is ViewGroup) {
                        val childAt1 =
                            findViewById<LinearLayout>(R.id.mPasswordLayout).getChildAt(it) as ViewGroup
                        val childAt =
                            childAt1.getChildAt(0)
                        if (index < length) {
                            childAt.visibility = View.VISIBLE
                            index ++
                        } else {
                            childAt.visibility = View.INVISIBLE
                        }

                    }
                }
            }
        })
        findViewById<Button>(R.id.mBtnNext).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(this@SetPasswordActivity, ConfirmPasswordActivity::class.java)
                // The text is passed without any length check, even when empty; the confirm screen
                // only compares the second entry against it.
                intent.putExtra("password",findViewById<EditText>(R.id.mEtPassword).text.toString())
                startActivity(intent)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The tag must equal the string ConfirmPasswordActivity posts after a direct set; the String
     * parameter receives its empty payload.
     */
    @Subscriber(tag = "pwd_success")
    private fun onPasswordSetSuccessEvent(tag: String) {
        finish()
    }
}

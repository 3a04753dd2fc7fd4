/*
 * Runs the first step of resetting the payment password. It shows the stored phone, has the
 * presenter send an SMS code, and on Next has the presenter check the typed code. A true result in
 * checkCodeResult opens ForgetPasswordFirstPwdActivity with the phone and the code. Each send
 * starts a countdown on the get-code button, and the no-code link stays hidden until that
 * countdown finishes.
 */
package com.evvotia.ecommerce.ui.user.password.forgetPassword

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.billy.cc.core.component.CCUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.orhanobut.hawk.Hawk
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.utils.CountDown

import kotlinx.android.synthetic.main.activity_forget_pay_password.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * description: 修改密码第一步，输入验证码
 */
class ForgetPasswordActivity : BaseActivity(), ForgetPasswordContract.View {

    /**
     * Takes this activity as its view, so the presenter's callbacks land in the overrides below.
     */
    private val presenter: ForgetPasswordPresenter = ForgetPasswordPresenter(this)

    /**
     * Read from Hawk in onCreate, then used for both requests and passed on to the next step.
     */
    private lateinit var phone: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_pay_password)
        //初始化toolbar
        val title = CCUtil.getNavigateParam(this, "title", "忘记支付密码")
        setCenterTitleToolbar(mToolbar, title, true)
        //注册事件
        EventBus.getDefault().register(this)
        //初始化 phone
        phone = Hawk.get("phone")
        mEtPhone.setText("+86 $phone")
        //设置"收不到？"
        mTvNoCode.visibility = View.GONE
        //弹框
        val dialog = layoutInflater.inflate(R.layout.dialog_no_code, null)
        // One sheet is built and reused: re-get code sends again and closes it, and cancel only
        // closes it.
        val bottomSheetDialog = BottomSheetDialog(this, R.style.DialogStyle)
        bottomSheetDialog.setContentView(dialog)
        dialog.findViewById<TextView>(R.id.mTvReGetCode).setOnClickListener {
            getCode()
            bottomSheetDialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.mTvCancel).setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        //获取验证码
        mTvGetCode.setOnClickListener {
            getCode()
        }
        mTvNoCode.setOnClickListener {
            bottomSheetDialog.show()
        }

        //下一步
        mTvNext.setOnClickListener {
            val code = mEtCode.text.toString()
            // An empty code never reaches the presenter.
            if (code.isEmpty()) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                //检查验证码
                presenter.checkCode(phone, code)
            }
        }
    }

    /**
     * Used by both the button and the sheet: it hides the no-code link again, starts a fresh
     * CountDown on mTvGetCode, then requests the SMS.
     */
    private fun getCode() {
        mTvNoCode.visibility = View.GONE
        val countDown = CountDown(mTvGetCode, 60000, 1000)
        countDown.startCountDown(this)
        countDown.onFinishListener = object : CountDown.OnFinishListener {
            override fun onFinish() {
                mTvNoCode.visibility = View.VISIBLE
            }
        }
        presenter.getCode(phone)
    }

    override fun getCodeSuccess() {
        this.showMsg("验证码发送成功")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. The payload is ignored and the step
     * just closes.
     */
    @Subscriber(tag = "pwd_forget_success")
    private fun onPasswordSuccessEvent(o: String) {
        finish()
    }

    override fun checkCodeResult(b: Boolean) {
        if (b) {
            val intent = Intent(this, ForgetPasswordFirstPwdActivity::class.java)
            intent.putExtra("phone", phone)
            // Read at callback time, so the field's current text is what gets passed on.
            intent.putExtra("code", mEtCode.text.toString())
            startActivity(intent)
        } else {
            Toast.makeText(this, "验证码输入错误", Toast.LENGTH_SHORT).show()
        }
    }
}

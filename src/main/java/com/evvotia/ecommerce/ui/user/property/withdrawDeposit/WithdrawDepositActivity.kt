/*
 * Screen for applying to withdraw money. It shows the withdrawable amount from the launching
 * Intent and checks that the name, bank, account and amount fields are filled. It then asks for a
 * password through PasswordView and submits the request. On success it posts a ti_xian EventBus
 * event and closes once the success dialog is confirmed; the toolbar's right text opens
 * WithdrawStatementActivity.
 */
package com.evvotia.ecommerce.ui.user.property.withdrawDeposit

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.customView.PasswordView
import com.evvotia.ecommerce.utils.Util
import kotlinx.android.synthetic.main.activity_withdraw_deposit.*
import org.simple.eventbus.EventBus

class WithdrawDepositActivity : BaseActivity() {
    /**
     * Withdrawable amount from the "money" extra, used only for display. The button handler reads
     * the amount to withdraw from mEtMoney into its own local money.
     */
    private var money = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_deposit)

        setCenterTitleToolbar(mToolbar, "提现", true)
        setRightText(toolbarRightText, "提现记录")
        toolbarRightText.setOnClickListener {
            startActivity(Intent(this, WithdrawStatementActivity::class.java))
        }

        // The extra is required; if it is missing, the !! throws here.
        money = intent.getStringExtra("money")!!
        mTvMoney.text = "可提现金额：¥${money}元"

        mBtnApply.setOnClickListener {
            val name = mEtName.text.toString()
            val bank = mEtBank.text.toString()
            val bankAccount = mEtBankAccount.text.toString()
            val money = mEtMoney.text.toString()
            // Only emptiness is checked; the values are sent as typed, and the server's reply
            // decides the outcome.
            if (name.isNotEmpty() && bank.isNotEmpty() && bankAccount.isNotEmpty() && money.isNotEmpty()) {
                val passwordView = PasswordView(this)
                passwordView.setViewClickListener(object : PasswordView.ViewClickListener{
                    override fun onConfirm(password: String?) {
                        showLoading()
                        // password!! throws if PasswordView confirms with null.
                        RetrofitFactory.getEcommerceRequestApi().withdrawDeposit("user.deposit.applyCash", Util.getUserId(),password!!, bankAccount, bank, name, money).enqueue(object : CustomRequestCallback<Result>{
                            override fun onParse(data: Result) {
                                // Posts an empty string under the tag ti_xian for any subscriber
                                // registered on that tag.
                                EventBus.getDefault().post("", "ti_xian")
                                // The activity finishes only after the dialog is tapped;
                                // onComplete hides loading.
                                showSureDialog("提现成功", View.OnClickListener {
                                    finish()
                                })
                            }

                            override fun onFail(msg: String) {
                                showMsg(msg)
                                hideLoading()
                            }

                            override fun onComplete() {
                                hideLoading()
                            }
                        })
                    }

                    // Closing the password view does nothing, so the filled form stays as it is.
                    override fun onClose() {

                    }

                })
                passwordView.show()
            } else {
                Toast.makeText(this, "请填写正确的信息", Toast.LENGTH_SHORT).show()
            }
        }
    }
}

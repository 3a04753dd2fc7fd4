/*
 * Lets the user pick a deposit account and enter an amount, then passes both to the confirm
 * screen. The presenter loads the accounts, and depositAccountData stores them and preselects the
 * first account's vid. Tapping a row updates both the adapter's highlighted position and vid, so
 * what the user sees and what is sent stay in step. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy. It closes itself when an event tagged "recharge" arrives.
 */
package com.evvotia.ecommerce.ui.user.property.recharge

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.symetor.ccbnetpay.platform.Platform
import com.evvotia.common.beans.ecommerce.RechargeResult
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

import kotlinx.android.synthetic.main.activity_recharge.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class RechargeActivity : BaseActivity(), RechargeContract.View {
    private lateinit var rechargeAdapter: RechargeAdapter
    private val presenter = RechargePresenter(this)
    private var ccbPayPlatform: Platform? = null
    /**
     * The value -1 means no account has been chosen, and the next button refuses to continue while
     * vid holds it.
     */
    private var vid = -1
    /**
     * Given to the adapter through setNewData, so the adapter's row positions index into this
     * list.
     */
    private val rechargeData = ArrayList<RechargeResult>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        setCenterTitleToolbar(mToolbar, "充值", true)
        EventBus.getDefault().register(this)
        rechargeAdapter = RechargeAdapter()
        mRvShop.adapter = rechargeAdapter
        mRvShop.layoutManager = LinearLayoutManager(this)
        rechargeAdapter.setOnItemClickListener { _, _, position ->
            rechargeAdapter.position = position
            vid = rechargeData[position].vid
            rechargeAdapter.notifyDataSetChanged()
        }
        mEtMoney.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Keep at most two digits after the decimal point
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Example: with "12.345" the dot is at index 2, so new1 is "12." and the rest is
                // "345". Because the rest is longer than two characters, the text becomes "12.34"
                // and the cursor moves to the end.
                if (s!!.contains(".")) {
                    val lenght = s.indexOf(".") + 1
                    val new1 = s.subSequence(0, lenght).toString()
                    val conenctText: String = s.subSequence(lenght, s.length).toString()
                    if (conenctText.length > 2) {
                        val new = new1 + conenctText.substring(0, 2)
                        // setText fires onTextChanged again, but the trimmed text has at most two
                        // decimals, so the trimming branch does not run a second time.
                        mEtMoney.setText(new)
                        mEtMoney.setSelection(new.length)
                    }
                }
            }
        })

        mBtnNext.setOnClickListener {
            val text = mEtMoney.text.toString()
            // Only emptiness is checked here, and the amount is forwarded as the raw text string.
            if (text.isEmpty()) {
                val toast = Toast.makeText(this, "请输入正确的数值", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                if (vid == -1) {
                    val toast = Toast.makeText(this, "数据有误，请退出该页面重新进入", Toast.LENGTH_SHORT)
                    toast.show()
                } else {
                    val intent = Intent(this@RechargeActivity, RechargeConfirmActivity::class.java)
                    intent.putExtra("money", text)
                    intent.putExtra("vid", vid)
                    startActivity(intent)
                }
            }
        }
        // Starts loading the accounts; the results arrive through depositAccountData.
        presenter.getDepositAccount()
    }

    override fun depositAccountData(data: List<RechargeResult>) {
        rechargeData.addAll(data)
        rechargeAdapter.setNewData(rechargeData)
        // Preselects the first account so the button works without a tap. The adapter's position
        // already defaults to 0, so the highlighted row and vid agree.
        if (rechargeData.isNotEmpty())
            vid = rechargeData[0].vid
    }

    /**
     * EventBus calls this for posts tagged "recharge" that carry a Float; the value is ignored and
     * the screen closes.
     */
    @Subscriber(tag = "recharge")
    private fun rechargeSucc(f: Float) {
        finish()
    }

    override fun rechargeSuccess(status: String) {
    }

    override fun getPayIdSuccess(data: Result) {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}

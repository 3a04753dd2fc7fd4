/*
 * Shows the user's store credit: the usable balance arrives as an intent string and is drawn with
 * three text sizes, the total is usable plus used, and the used amount is shown as given. The
 * toolbar's right text opens CreditStatementActivity. The repay button opens ReturnMoneyActivity
 * with both amounts.
 */
package com.evvotia.ecommerce.ui.user.property.credit

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View

import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity
import com.evvotia.ecommerce.ui.user.property.returnMoney.ReturnMoneyActivity
import com.evvotia.ecommerce.utils.Util

import kotlinx.android.synthetic.main.activity_credit.*

class CreditActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_credit)
        setCenterTitleToolbar(mToolbar, "超市信用", true)
        setRightText(toolbarRightText, "明细")
        toolbarRightText.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@CreditActivity, CreditStatementActivity::class.java))
            }

        })

        // Both extras are parsed as numbers below, so the caller must pass numeric strings for
        // "usable" and "used".
        val usable = intent.getStringExtra("usable")
        val used=intent.getStringExtra("used")

        var money = "¥" + Util.moneyFormat(usable.toDouble())
        val spannable = SpannableString(money)
        // The size spans use dip units because of the true flag. For "¥12.50", the sign is drawn
        // at 20dp, "12" (index 1 up to the dot) at 30dp, and ".50" at 24dp.
        spannable.setSpan(AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(30, true), 1, money.indexOf("."), Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(AbsoluteSizeSpan(24, true), money.indexOf("."), money.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mTvMoney.text = spannable
        // The total is a plain Float sum with no two-decimal formatting, so 100.5 plus 20 shows as
        // "120.5元".
        mTvTotalMoney.text = (usable.toFloat()+used.toFloat()).toString()+"元"
        mTvUsedMoney.text = used+"元"

        mBtnReturnMoney.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent()
                intent.setClass(this@CreditActivity, ReturnMoneyActivity::class.java)
                // This drops the leading "¥", so "return_money" carries the formatted usable
                // balance, and "money" carries the raw used string.
                var substring = mTvMoney.text.toString().substring(1)
                intent.putExtra("return_money",substring)
                intent.putExtra("money",used)
                startActivity(intent)
            }

        })
    }
}

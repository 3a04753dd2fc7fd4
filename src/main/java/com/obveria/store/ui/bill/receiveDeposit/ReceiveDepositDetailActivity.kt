/*
 * Shows a read-only summary of the deposit just recorded, built from the extras that
 * ReceiveDepositActivity puts in its intent, and closes when OK is pressed.
 */
package com.obveria.store.ui.bill.receiveDeposit

import android.os.Bundle
import android.view.View
import com.evvotia.common.beans.store.PayType
import com.obveria.store.R
import com.obveria.store.base.BaseActivity
import kotlinx.android.synthetic.main.activity_receive_deposit_detail.*

class ReceiveDepositDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receive_deposit_detail)
        setCenterTitleToolbar(mToolbar, "定金", true)
        // "type" is a PayType parcelable of which only the name is shown; the other extras are
        // strings passed to setData in order: name, category, amount, pay type, time and remarks.
        val type = intent.getParcelableExtra<PayType>("type")
        mDepositView.setData(
            intent.getStringExtra("name"),
            intent.getStringExtra("cate"),
            intent.getStringExtra("money"),
            type.name,
            intent.getStringExtra("time"),
            intent.getStringExtra("remarks")
        )
        mBtnOk.setOnClickListener(View.OnClickListener() {
            finish()
        })
    }
}

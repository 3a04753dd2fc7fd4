/*
 * Shows one bill's details. The companion helper puts a ContentDetail into the intent under
 * "data", and onCreate reads it back. It fills the name and amount from the header, and gives each
 * of the optional body and bottom lists its own PaymentMessageDetailAdapter in a vertical list.
 */
package com.evvotia.ecommerce.ui.message.paymentMessage.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvotia.common.beans.ecommerce.ContentDetail
import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.base.BaseActivity

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_payment_message_detail.*

class PaymentMessageDetailActivity : BaseActivity() {
    private lateinit var data: ContentDetail
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_message_detail)
        setCenterTitleToolbar(mToolbar, "账单详情", true)
        data = intent.getSerializableExtra("data") as ContentDetail
        mTvName.text = data.header!!.name
        // money must parse as a Double and is shown with two decimals, so "12.5" appears as
        // "12.50"; the header and money must both be present.
        mTvMoney.text = String.format("%.2f", data.header!!.money!!.toDouble())
        // A null body or bottom leaves that RecyclerView without an adapter, so it shows no rows.
        if (data.body!=null){
            mRvMessageBody.adapter = PaymentMessageDetailAdapter(data.body!!)
            mRvMessageBody.layoutManager = LinearLayoutManager(this)
        }
        if (data.bottom!=null){
            mRvMessageBottom.adapter = PaymentMessageDetailAdapter(data.bottom!!)
            mRvMessageBottom.layoutManager = LinearLayoutManager(this)
        }
    }
    companion object {


        /**
         * 跳转支付账单详情
         */
        fun startPaymentMessageDetailActivity(context: Context, data: ContentDetail,type:Int = 1) {
            val intent = Intent(context, PaymentMessageDetailActivity::class.java)
            Log.d("112233", "$type")
            // Type 2 adds FLAG_ACTIVITY_NEW_TASK, which Android needs when context is not an
            // Activity; the default 1 starts the screen in the caller's task.
            if (type == 2)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("data", data as Serializable)
            context.startActivity(intent)
        }
    }
}

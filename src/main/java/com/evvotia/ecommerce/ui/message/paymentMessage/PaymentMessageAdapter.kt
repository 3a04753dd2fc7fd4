/*
 * Renders one payment message row with its title, dates, an amount in two font sizes, and a nested
 * list of body lines. Each bind builds a fresh PaymentMessageChildAdapter for that row's inner
 * RecyclerView, so a recycled row is always given the current message's lines.
 */
package com.evvotia.ecommerce.ui.message.paymentMessage

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.ecommerce.R

/**
 * ClassName: PaymentMessageAdapter
 */
class PaymentMessageAdapter : BaseQuickAdapter<Result, BaseViewHolder>(R.layout.adapter_payment_message_item) {

    override fun convert(helper: BaseViewHolder?, item: Result?) {
        helper!!.setText(R.id.mTvTitle, item!!.content.header.title)
                .setText(R.id.mTvRightTime, item.content.header.date)
                .setText(R.id.mTvTime, item.created_time_format)
        // The amount is parsed as a double and shown with two decimals, so "12.5" becomes "12.50"
        // and then "12.50元".
        val money = String.format("%.2f", item.content.header.money.toDouble())
        val result = "${money}元"
        val spannable = SpannableString(result)
        //金额数字用大字号, 末尾的"元"用小字号
        spannable.setSpan(AbsoluteSizeSpan(36, true), 0, result.length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // For "12.50元" (length 6), the 36dp span covers indices 0 until 5, which are the digits,
        // and this 14dp span covers 5 until 6, the last character.
        spannable.setSpan(AbsoluteSizeSpan(14, true), result.length - 1, result.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        helper.setText(R.id.mTvMoney, spannable)
        val mRvPaymentMessage = helper.getView<RecyclerView>(R.id.mRvPaymentMessage)
        val adapter = PaymentMessageChildAdapter()
        adapter.setNewData(item.content.body)
        mRvPaymentMessage.adapter = adapter
        mRvPaymentMessage.layoutManager = LinearLayoutManager(mContext)
    }
}

/*
 * Holds one payment result as immutable properties; amounts, status and identifiers stay strings,
 * t_payed is the only integer, and any scan-to-pay response is nested as WSDData.
 */
package com.evvotia.common.beans.ecommerce

/**
 * Generated equals, hashCode and copy cover all sixteen properties, including the nested response.
 */
data class PayResult(
        val account: String,
        val bank: String,
        val cur_money: String, //支付时金额
        val currency: String,
        val memo: String,
        val money: String,
        val pay_account: String,//支付成功的电子钱包账号
        val pay_app_id: String,
        val pay_type: String,
        val paycost: String,
        val payment_id: String,//支付ID
        val sign: String,
        val status: String,//支付状态
        val t_payed: Int,
        val trade_no: String, //支付接口trade_no-支付单号
        val mybank_payment_trade_qrcode_create_response: WSDData //扫码支付返回数据
)

package com.evvotia.common.beans.ecommerce

/**
 * A way to pay a recharge: pay_app_id names it ("mybank" is the loan, with its available amount,
 * whether it is open and whether the user agreed to its terms).
 */
data class PayWay(
    val pay_app_id: String = "",
    val available_amt: String = "",
    val mybank_on: Int = 0,
    var mybank_agree: Int = 0,
    val mybank_pay_desc: String? = null,
    val mybank_activate_tips: String? = null
)

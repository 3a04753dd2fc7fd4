/*
 * Holds deposit totals as strings, together with the breakdown of each deposit item.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class Deposit(
//可用额度
    val deposit: String,
    //所有抵押金额
    val deposit_all: String,
    //冻结金额
    val deposit_freeze: String,
    val list: List<DepositItem>
) : Serializable

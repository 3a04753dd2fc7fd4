/*
 * Describes one deposit entry with its available amount, id and linked shop.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class DepositItem(
        //可用金额
        val deposit: String,
        val id: String,
        val shop_id: Int,
        //抵押商品名称
        val shop_name: String
) : Serializable

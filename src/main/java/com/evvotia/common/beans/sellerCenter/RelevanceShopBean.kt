package com.evvotia.common.beans.sellerCenter

import java.io.Serializable

/**
 * 关联店铺 信息
 */
data class RelevanceShopBean(
    val shop_id: String,
    val shop_name: String,
    val seller_id: String,
    val shop_logo: String,
    val describe: String
) : Serializable

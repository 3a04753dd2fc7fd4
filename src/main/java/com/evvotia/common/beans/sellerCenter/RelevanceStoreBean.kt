/*
 * Holds one seller-to-store link record as six non-null strings, serializable for passing between
 * components.
 */
package com.evvotia.common.beans.sellerCenter

import java.io.Serializable

/**
 * Equality and copy() compare and copy all six fields, including create_time.
 */
data class RelevanceStoreBean(
        val selcentral_id: String,//分销规则ID
        val seller_id: String,//分销员id
        val shop_id: String,//门店id
        val mobile: String,//分销员手机号
        val customer_id: String,//分销员customer_id
        val create_time: String//创建时间
) : Serializable

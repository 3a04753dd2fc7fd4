/*
 * Carries the shop name, category and license details as non-null strings, serialized inside
 * SellerBaseInfoData's shopInfo.
 */
package com.evvotia.common.beans.sellerCenter.sellerBaseInfo

import java.io.Serializable

data class ShopInfoBean(
        val shop_name: String,
        val shop_cat: String,
        val license_type: String,
        val license_indate: String,
        val license_num: String,
        val license_img: String
) : Serializable

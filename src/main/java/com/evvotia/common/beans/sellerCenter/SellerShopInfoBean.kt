/*
 * Carries one seller's shop record (ids, mobile, entry-application status and reason), all as
 * strings, and is Serializable.
 */
package com.evvotia.common.beans.sellerCenter

import java.io.Serializable

data class SellerShopInfoBean(
        val selcentral_id: String,
        val seller_id: String,
        val shop_id: String,
        val mobile: String,
        val enterapply_status: String,
        val enterapply_reason: String
) : Serializable

/*
 * Bundles five seller sections into one immutable value; each section type is Serializable, so the
 * whole object can be serialized.
 */
package com.evvotia.common.beans.sellerCenter.sellerBaseInfo

import java.io.Serializable

data class SellerBaseInfoData(
        val baseInfo: BaseInfoBean,
        val shopInfo: ShopInfoBean,
        val brandInfo: BrandInfoBean,
        val veterinaryDrugInfo: VeterinaryDrugInfoBean,
        val vaccineInfo: VaccineInfoBean
) : Serializable

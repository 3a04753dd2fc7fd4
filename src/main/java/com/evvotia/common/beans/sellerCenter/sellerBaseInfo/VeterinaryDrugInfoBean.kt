/*
 * Three non-null string fields, serialized within SellerBaseInfoData as its veterinaryDrugInfo
 * section.
 */
package com.evvotia.common.beans.sellerCenter.sellerBaseInfo

import java.io.Serializable

data class VeterinaryDrugInfoBean(//兽药信息
        val tissue_code: String,
        val tissue_code_time: String,
        val tissue_code_img: String
) : Serializable

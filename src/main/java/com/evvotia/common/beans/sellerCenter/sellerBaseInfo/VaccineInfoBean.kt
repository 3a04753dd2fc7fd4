package com.evvotia.common.beans.sellerCenter.sellerBaseInfo

import com.evvotia.common.beans.sellerCenter.classifyQualification.BrandData
import java.io.Serializable

/** 疫苗信息*/
data class VaccineInfoBean(
        val tzx_code: String,
        val tzx_code_time: String,
        val tzx_code_img:String,
        val tzx_code_seller_limits:String,
        val tzx_code_seller_limits_name:List<BrandData>
) : Serializable

package com.evvotia.common.beans.sellerCenter.classifyQualification

import java.io.Serializable

//品牌组
data class BrandData(
    val brand_id: String,
    val brand_name: String,
    val itemList: List<BrandItemBean>,
    val brand_logo: String,
    var letter: String
) : Serializable

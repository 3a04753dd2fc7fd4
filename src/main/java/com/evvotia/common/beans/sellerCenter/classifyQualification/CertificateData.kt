package com.evvotia.common.beans.sellerCenter.classifyQualification

import java.io.Serializable

//资质信息
data class CertificateData(
    val certificateKey: String,
    val ismust: String,
    val title: String,
    val subtitle: String,
    val itemTotal: String,
    val brandTotal: String,
    val sellerCategory: SellerCategoryBean,
    val brandList: List<BrandData>
) : Serializable

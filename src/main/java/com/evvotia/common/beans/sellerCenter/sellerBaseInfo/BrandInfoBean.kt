/*
 * Holds a brand authorization's expiry time and its trademark registration certificate, both as
 * strings.
 */
package com.evvotia.common.beans.sellerCenter.sellerBaseInfo

import java.io.Serializable

data class BrandInfoBean(
        //品牌授权书,过期时间
        val brand_warranty_time: String,
        //品牌授权书，商标注册证照
        val brand_warranty: String
):Serializable

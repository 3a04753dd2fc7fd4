package com.evvotia.common.beans.sellerCenter

import java.io.Serializable

//店铺信息
data class StoreInformationData(
    val shopInfo: SellerShopInfoBean,
    val relevanceShop: RelevanceShopBean,
    val shopList: ArrayList<StoreInformationBean>,
    val enterapplyInfo: SellerEnterapplyInfo
) : Serializable

/*
 * Holds one shop's profile as an immutable data class with value-based equals, hashCode, copy and
 * toString. Implementing Serializable lets Java object streams write the whole instance.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * Fields typed Any accept any runtime value, but serializing an instance throws
 * NotSerializableException if such a value is not itself Serializable.
 */
data class ShopInfo(
    val bulletin: Any,
    val close_reason: Any,
    val close_time: Any,
    val email: String,
    val mobile: String,
    val open_time: Int,
    val qq: String,
    val seller_id: Int,
    val services_tel: String,
    val shop_addr: String,
    val shop_area: Any,
    val shop_descript: String,
    val shop_id: Int,
    val shop_logo: String,
    val shop_name: String,
    val is_shop_decorated: String,
    val shop_type: String,
    val shopuser_identity: Any,
    val shopuser_identity_img: String,
    val shopuser_name: String,
    val status: String,
    val wangwang: Any,
    val is_show_shop_name: Int,
    val is_show_shop_logo: Int,
    val is_show_shop_background: Int,
    val zzts: Any
):Serializable

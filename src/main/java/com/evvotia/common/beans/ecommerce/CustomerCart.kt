/*
 * Holds one shop's share of a customer cart. Gson reads the goods list from the JSON key "object",
 * and the generated deepCopy extension makes independent copies.
 */
package com.evvotia.common.beans.ecommerce

import com.bennyhuo.kotlin.deepcopy.annotations.DeepCopy
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@DeepCopy
data class CustomerCart constructor(
    val cartCount: CartCount,
    @SerializedName("object")
    var goodsObject: List<GoodsObject>,
    val shop_id: Int,
    val shop_name: String,
    val shop_type: String,
    var farmName: String,
    val usedCartPromotionWeight: Int,
    val cartIDs: List<Int>,
    val shop_logo: String,
    var isSelected: Boolean = false
) : Serializable {
    /**
     * This is declared outside the constructor, so equals, hashCode and deepCopy ignore it, and a
     * copy starts again at -1.
     */
    var index: Int = -1

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and deepCopy
     * does not carry it over.
     */
    lateinit var customer: Customer

    lateinit var invoice: Invoice

}

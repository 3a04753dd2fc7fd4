package com.evvotia.common.beans.ecommerce

import com.bennyhuo.kotlin.deepcopy.runtime.DeepCopyScope
import kotlin.jvm.JvmOverloads

// The cart count and both lists are deep-copied, whether passed in or taken from this cart.
@JvmOverloads
fun CustomerCart.deepCopy(
        cartCount: CartCount = this.cartCount,
        goodsObject: List<GoodsObject> = this.goodsObject,
        shop_id: Int = this.shop_id,
        shop_name: String = this.shop_name,
        shop_type: String = this.shop_type,
        farmName: String = this.farmName,
        usedCartPromotionWeight: Int = this.usedCartPromotionWeight,
        cartIDs: List<Int> = this.cartIDs,
        shop_logo: String = this.shop_logo,
        isSelected: Boolean = this.isSelected
) : CustomerCart = com.evvotia.common.beans.ecommerce.CustomerCart(cartCount = cartCount.deepCopy(), goodsObject = DeepCopyScope.deepCopy(goodsObject) as List<GoodsObject>, shop_id = shop_id, shop_name = shop_name, shop_type = shop_type, farmName = farmName, usedCartPromotionWeight = usedCartPromotionWeight, cartIDs = DeepCopyScope.deepCopy(cartIDs) as List<Int>, shop_logo = shop_logo, isSelected = isSelected)

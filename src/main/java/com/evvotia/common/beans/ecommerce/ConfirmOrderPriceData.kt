package com.evvotia.common.beans.ecommerce

/**
 * @params name  商品价格名称
 * @params value 商品价格
 */
data class ConfirmOrderPriceData(val name:String,val value:Float) {
}

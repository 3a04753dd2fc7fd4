package com.evvotia.common.beans.ecommerce

/**
 * @desc 确认订单数据结构
 * @param skuId 商品skuId
 * @param imgUrl 商品图
 * @param unit 购买数量单位
 * @param consumeNum 可消耗数量
 * @param payNum 支付数量
 * @param giveNum 支付赠送数量 不处理 此参数时，传 -1
 * @param goodsName 商品标题
 * @param dispatchType 配送方式
 * @param price 商品单价
 * @param priceDetails 商品价格 注：由于商品价格并未纳入单子中，此处无校验计算
 * @param totalPrice  价格汇总
 * @param dispatchTime 配送时间 传时间戳
 * @param additionService 增值服务
 * @param additionServiceStr 默认几个字就行，多个用+拼接，如水果盒+
 */
data class ConfirmOrderData(
        val skuId:Int,
		val dispatchTime: Int,
        val payNum: Int,
        val unit: String,
        val consumeNum: Int,
        val imgUrl: String,
        val goodsName: String,
        val dispatchType: String,
        var giveNum: Int = -1,
        val additionService: Int,
        val additionServiceStr: String,
		val price:String,
		val customerPrice: String,
        val priceDetails: List<ConfirmOrderPriceData>,
        val totalPrice:Float,
        val selectedArea: List<CustomerItem>
) {
}

package com.evvotia.common.beans.ecommerce

/**
 * Unset numbers default to -1 or 0; additional_service and address_num have no default and must
 * always be passed to the constructor.
 */
data class EditGoods (
    //保理价
    var agent_price: Float = 0F,
    //协议价
    var agreement_price: Float = 0F,
    var free_num: Float = 0F,
    //期望交货时间
    var expect_delivery_date: Long = 0,
    //物品id
    var item_id: Int = -1,
    //数量
    var num: Float = -1F,
    //损耗
    var wastage: Float = -1F,
    //sku码
    var sku_id: Int = -1,
    //配送方式
    var shipping_type: String = "",
    //订单备注
    var trade_goods_memo:String = "",
    //附加服务
    var additional_service: String,
    //收货地址
    var address_num: String,
    var oid: Long = 0,
    //运费情况
    var shipping_fee: String = ""
)

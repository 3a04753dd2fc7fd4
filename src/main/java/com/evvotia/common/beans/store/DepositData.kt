package com.evvotia.common.beans.store

/**
 * 保证金抵扣记录
 */
data class DepositData(
    val amount: Double,
    val categoryId: String,// 分类code
    val categoryName: String,// 商品分类
    val createDate: String,
    val customerCode: String,// 运营中心code
    val customerName: String,// 运营中心名称
    val finished: Int,//分账状态 0：未完成 1：已完成 2：失败
    val id: String,
    val orderList: List<Order>,
    val deductedList: List<Delivery>,
    val payTime: String,// 支付时间
    val remainAmount: Double,// 剩余抵扣
    val remarks: String,//备注
    val type: Int// 入账/出账
)

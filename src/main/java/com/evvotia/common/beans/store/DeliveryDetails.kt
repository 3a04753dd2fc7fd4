package com.evvotia.common.beans.store

/**
 * @description: 收发货记录
 */
data class DeliveryDetails(
    val amount: Double,
    val code: String,
    val customerCode: String,
    val customerName: String,
    val deliveryDate: String,
    val depotName: String,
    val dueDate: String,
    val id: String,
    val materialList: List<MaterialList>,
    val paidAmount: Double,
    val list: List<ReceiveRecord>,
    val payType: Int,
    val payOff: Int,
    val unpaidAmount: Double
)

package com.evvotia.common.beans.store

import java.io.Serializable

/**
 * 完成待入库、已入库 设置库位实体类
 */
data class InStorageCompletedData(
        val auxiliaryUnit: String,//辅助单位
        val auxiliaryUnitCoefficient: Double,//辅助单位系数
        val categoryId: String,//分类id
        val costPrice: Double,//成本价
        val depotName: String,//库位名称
        val entryDate: String,//入库日期
        val id: String,//主键id
        val imgs: String,//图片链接(英文逗号分隔)
        val mfrs: String,//制造商
        val name: String,//物品名称
        val qty: Double,//入库数量
        val spec: String,//规格
        val systemProvided: Int,//是否是系统模板 1是 0否
        val totalPrice: Double,//总金额
        val type: Int,//物品类型 0:物品 1:低值品
        val unit: String,//单位
        var categoryName: String,//分类名称
        var code: String,//物品编号
        val weight: Int,//重量
        val autoFlag: Int,
        val createDate: String,//创建日期
        val materialName: String,//材质
        val supplierName: String,//供应商名称
        val freeQty: Double, //已入库存
        val categoryCode: String, //分类编号
        val wastage: Double,  //损耗
        val addedService: String  //服务项
) : Serializable

package com.evvotia.common.beans.store

/**
 * 待入库、已入库条目实体类
 */
data class InStoreBillItemData(
        val list: List<BillItemDetailData>,//入库明细列表
        val total: Int,//总页数
        val pageNo: Int,//当前页数
        val pageSize: Int,//每页条数
        val firstResult: Int,
        val maxResults: Int
)

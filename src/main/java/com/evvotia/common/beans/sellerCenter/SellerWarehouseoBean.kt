/*
 * Holds warehouse status strings, a count kept as a string, and two lists of
 * SellerExWarehouseoBean; the two lists are var, so they can be replaced after construction.
 */
package com.evvotia.common.beans.sellerCenter

import java.io.Serializable

data class SellerWarehouseoBean(
        val status: String,
        // 已完成变量
        val finishedStatus: String,
        // 待确认变量
        val waitStatus: String,
        // 异常变量
        val failsStatus: String,
        // 条目数
        val count: String,
        val enterapply_reason: String,
        var list: List<SellerExWarehouseoBean>,
        var fialedMsg: List<SellerExWarehouseoBean>// 失败原因
) : Serializable

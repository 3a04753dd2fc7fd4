package com.evvotia.common.beans.sellerCenter

import java.io.Serializable

/**
 * Status and behavior pair by code: behavior 0 to 3 read against status 0 to 3. How rel_id reads
 * depends on show_type, an order when 1 and a takeout when 2.
 */
data class SellerExWarehouseoBean(
    val log_id: String,//日志表ID
    val rel_id: String,//订单ID/外卖id，取决于show_type
    val op_id: String,//操作人ID
    val op_name: String,//操作人名称
    val op_role: String,//操作人角色
    val behavior: String,//出仓0申请，1售中退款，2售后退款，3售后退货，4拒绝
    val log_text: String,//日志详细信息
    val log_time: String,//创建时间
    val show_type: String,//1.订单详情 ，2.外卖详情
    val vid: String,//商圈ID
    val ex_id: String,//出仓日志id
    val tid: String,//货位表id
    val shop_id: String,//门店id
    val oid: String,//用户id
    val status: String,//出仓申请状态 0-初始 1-待处理 2-拒绝 3-通过  对应behavior 0申请,1售中退款,2售后退款,3售后退货
    val created_time: String,//创建时间
    val modified_time: String//更新时间
) : Serializable

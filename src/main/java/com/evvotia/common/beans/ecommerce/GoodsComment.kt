package com.evvotia.common.beans.ecommerce

data class
/**
 * Flags here are Int codes, not Booleans, and their meanings differ by field (is_append uses 1 and
 * 2), so check each field's comment before comparing. Created and modified times are Int seconds,
 * for example 1411108804.
 */
GoodsComment(
    val anony: Int,//0	是否匿名，0实名，1匿名
    val appeal_again: Int,       //0	是否再次申诉，0否 1是
    val appeal_status: String,//""	最后一个申诉的状态
    val appeal_time: String,
    val content: String,//"我想说的话"	内容
    val created_time: Int,//1411108804	创建时间
    val disabled: Int,//0	0未删除，1已删除
    val is_appeal: Int,
    val is_append: Int,//1	是否介入处理，1否，2是
    val is_lock: Int,
    val is_reply: Int,//0	是否回复，0否，1是
    val item_id: Int,//0	商品id
    val item_pic: String,          //商品图片地址
    val item_price: String,        //商品单价
    val item_title: String,        //商品标题
    val modified_time: Int,//1411108804	修改时间
    val oid: String,//"9091"	子订单编号
    val rate_id: Int,//"5050"	评价ID
    val rate_pic: String,
    val reply_content: String,//""	回复内容，与tbk的回复不同，这是商家的回复
    val reply_time: String,//""	回复时间，与tbk的回复不同，这是商家的回复
    val result: String,//"POSITIVE"	评价结果，NEUTRAL为中评，POSITIVE为好评，NEGATIVE为差评
    val result_score: String,
    val role: String,//"SELLER"	BUYER为买家，SELLER为卖家
    val shop_id: Int,//1	店铺id
    val spec_nature_info: String,   //商品规格
    val tid: String,//"9090"	交易编号
    val trade_end_time: Int,//0	交易结束时间
    val user_id: String//"2"	用户ID
)

/*
 * Holds one category record that nests a list of LiveTwoData entries.
 */
package com.evvotia.common.beans.ecommerce.chooseGoodsType

/**
 * The generated equals and hashCode include the mutable isSeletted and type, so changing either
 * one changes equality.
 */
data class LiveOneData (
        val cat_name:String,
        val cat_id:Int,
        val parent_id:Int,
        val level:String,
        var type:Any?,
        val child_count:Int,
        val step:Int,
        val order_sort:Int,
        val cat_path:String,
        val cat_logo:String,
        val cls:String,
        var isSeletted:Boolean,
        val lv2:List<LiveTwoData>
)

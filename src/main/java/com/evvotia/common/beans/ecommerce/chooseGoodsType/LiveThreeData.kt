/*
 * Holds one flat category record with no child list, unlike LiveOneData.
 */
package com.evvotia.common.beans.ecommerce.chooseGoodsType

/**
 * The mutable isSeletted and type take part in the generated equals and hashCode.
 */
data class LiveThreeData (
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
        var isSeletted:Boolean,
        val cls:String
)

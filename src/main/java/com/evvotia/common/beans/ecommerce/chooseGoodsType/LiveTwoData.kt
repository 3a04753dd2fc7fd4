/*
 * Holds one category entry with its lv3 child entries; equality, hashing and copy come from the
 * data class over all fields.
 */
package com.evvotia.common.beans.ecommerce.chooseGoodsType

/**
 * Only type and isSeletted are var, so only they can be reassigned after construction.
 */
data class LiveTwoData(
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
        val lv3:List<LiveThreeData>
)

/*
 * Function object that returns a GoodsInfo's tid, for use as a (GoodsInfo) -> Long selector.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import com.evvotia.common.beans.ecommerce.GoodsInfo

object GoodsInfoTidFunction:(GoodsInfo)->Long{
    override fun invoke(goodsInfo: GoodsInfo): Long {
       return goodsInfo.tid
    }
}

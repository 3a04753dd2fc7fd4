/*
 * Titled group of CarGoodsChildData; both index fields start at -1.
 */
package com.evvotia.common.beans.ecommerce

data class CarGoodsData(
    val title: String,
    val data: List<CarGoodsChildData>
) {
    var parentIndex = -1
    var grandIndex = -1
}

/*
 * Orders CarGoodsChildData entries by their level field in ascending order, using compareValues.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import com.evvotia.common.beans.ecommerce.CarGoodsChildData

class ChildLevelComparator : Comparator<CarGoodsChildData>{
    override fun compare(first: CarGoodsChildData, second: CarGoodsChildData): Int = compareValues(first.level,second.level)
}

/*
 * Returns a customer item's num as a Float, for use as a selector function.
 */
package com.evvotia.ecommerce.ui.goods.detail

import com.evvotia.common.beans.ecommerce.CustomerItem

internal object DispatchCustomerNumGetter : (CustomerItem) -> Float {
    override fun invoke(it: CustomerItem) = it.num
}

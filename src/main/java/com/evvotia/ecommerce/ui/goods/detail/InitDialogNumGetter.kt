/*
 * Returns a customer item's num as a Float for the dialog setup.
 */
package com.evvotia.ecommerce.ui.goods.detail

import com.evvotia.common.beans.ecommerce.CustomerItem

internal object InitDialogNumGetter : (CustomerItem) -> Float {
    override fun invoke(it: CustomerItem) = it.num
}

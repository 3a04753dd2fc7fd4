/*
 * Formats a customer item as its address id and num joined by a colon, e.g. "7:2.0".
 */
package com.evvotia.ecommerce.ui.goods.detail

import com.evvotia.common.beans.ecommerce.CustomerItem

internal object InitDialogAddrNumText : (CustomerItem) -> String {
    override fun invoke(it: CustomerItem) = "${it.addr_id}:${it.num}"
}

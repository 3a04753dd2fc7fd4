/*
 * Returns a new Invoice with need_invoice copied or replaced by the argument.
 */
package com.evvotia.common.beans.ecommerce

import kotlin.jvm.JvmOverloads

@JvmOverloads
fun Invoice.deepCopy(
        need_invoice: Int = this.need_invoice
): Invoice {
    return Invoice(need_invoice)
}

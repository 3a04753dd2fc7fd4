/*
 * Function object that maps a CustomerCart to its invoice, for use wherever a (CustomerCart) ->
 * Invoice function is expected.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import com.evvotia.common.beans.ecommerce.CustomerCart
import com.evvotia.common.beans.ecommerce.Invoice

object CustomerCartToInvoice:((CustomerCart)->Invoice) {
    override fun invoke(customerCart: CustomerCart): Invoice {
       return customerCart.invoice
    }
}

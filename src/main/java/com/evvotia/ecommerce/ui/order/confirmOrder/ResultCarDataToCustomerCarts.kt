/*
 * Function object that turns a ResultCarData into a lazy Sequence over its customer_cart list,
 * yielding one element per cart.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import com.evvotia.common.beans.ecommerce.CustomerCart
import com.evvotia.common.beans.ecommerce.ResultCarData

object ResultCarDataToCustomerCarts:((ResultCarData)->Sequence<CustomerCart>){
    override fun invoke(resultCarData: ResultCarData): Sequence<CustomerCart> = resultCarData.customer_cart.asSequence()
}

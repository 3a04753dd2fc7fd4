/*
 * Builds a copy of a ResultCarData: the customer is passed as is, while the cart list goes through
 * DeepCopyScope.deepCopy.
 */
package com.evvotia.common.beans.ecommerce

import com.bennyhuo.kotlin.deepcopy.runtime.DeepCopyScope

/**
 * Gives Java callers overloads that leave out trailing arguments, which then default to this
 * object's own values.
 */
@JvmOverloads
fun ResultCarData.deepCopy(
  customer: Customer = this.customer,
  customer_cart: List<com.evvotia.common.beans.ecommerce.CustomerCart> =
      this.customer_cart): ResultCarData =
    ResultCarData(customer, DeepCopyScope.deepCopy<List<com.evvotia.common.beans.ecommerce.CustomerCart>>(customer_cart))

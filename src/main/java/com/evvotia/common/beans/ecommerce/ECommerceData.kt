/*
 * Generic response envelope pairing an error object with a typed result.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class ECommerceData<T>(
    val error: com.evvotia.common.beans.ecommerce.Error,
    val result: T
) : Serializable

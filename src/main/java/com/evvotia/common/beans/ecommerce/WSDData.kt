package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * 微商大
 */
data class WSDData(
    /*
     * 链接
     */
    val url: String,
    /*
     * 加密之后的token
     */
    val encrypt_token: String

) : Serializable

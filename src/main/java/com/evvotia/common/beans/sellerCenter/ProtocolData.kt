package com.evvotia.common.beans.sellerCenter

import java.io.Serializable

/**
 * 协议内容 data
 */
data class ProtocolData(
    val update_time: String,
    val content: String
):Serializable

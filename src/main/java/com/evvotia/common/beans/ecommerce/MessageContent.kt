/*
 * Immutable serializable message with header, body list, detail and title; only modifyList may be
 * null.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class MessageContent(
    val header: Header,
    val body: List<ContentBody>,
    val detail: ContentDetail,
    val aftersales_bn: String,
    val modifyList: List<String>?,
    val oid: AfterSaleMessageContent,
    val title: String
) : Serializable

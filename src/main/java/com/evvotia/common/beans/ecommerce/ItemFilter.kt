/*
 * Groups three FilterItem lists into one Serializable value.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * Serializing succeeds only if FilterItem is serializable too.
 */
data class ItemFilter(
    val cat_lists: List<FilterItem>,//分类
    val brand_lists: List<FilterItem>,//品牌
    val shop_lists: List<FilterItem>//商店
) : Serializable

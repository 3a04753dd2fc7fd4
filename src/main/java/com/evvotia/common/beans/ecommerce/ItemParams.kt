/*
 * Immutable Serializable holder for category lists, shop logo, slider image, link, tag names and
 * items.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class ItemParams(
    val cat: List<Cat>,
    val cat_list: List<CatX>,
    val link: String,
    val shop_logo: String,
    val sliderImage: String,
    val tagsname: String,
    val item_list: List<AdItem>

) : Serializable

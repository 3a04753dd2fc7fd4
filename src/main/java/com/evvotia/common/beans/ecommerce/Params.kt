/*
 * Immutable holder of two category lists, a Link, and two image strings.
 */
package com.evvotia.common.beans.ecommerce

data class Params(
    val cat: List<Cat>,
    val cat_list: List<CatX>,
    val link: Link,
    val shop_logo: String,
    val sliderImage: String
)

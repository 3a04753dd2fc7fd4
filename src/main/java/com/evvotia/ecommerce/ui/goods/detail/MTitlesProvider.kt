/*
 * Supplies the three tab titles for details, parameters and reviews, in that order.
 */
package com.evvotia.ecommerce.ui.goods.detail

internal object MTitlesProvider : () -> List<String> {
    override fun invoke() = listOf("详情", "参数", "评价")
}

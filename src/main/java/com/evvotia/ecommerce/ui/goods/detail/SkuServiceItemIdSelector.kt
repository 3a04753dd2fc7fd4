/*
 * Selects an additional service's item_id as its Int key for lookups.
 */
package com.evvotia.ecommerce.ui.goods.detail

import com.evvotia.common.beans.ecommerce.AdditionalService

internal object SkuServiceItemIdSelector : (AdditionalService) -> Int {
    override fun invoke(it: AdditionalService) = it.item_id
}

/*
 * Function object returning an AdditionalService's item_id, usable wherever an (AdditionalService)
 * -> Int is expected.
 */
package com.evvotia.ecommerce.ui.order.edit

import com.evvotia.common.beans.ecommerce.AdditionalService

object AdditionalServiceItemIdSelector : (AdditionalService)->Int {
    override fun invoke(it: AdditionalService) = it.item_id
}

/*
 * Carries only a category's id and name; equal when both match.
 */
package com.evvotia.common.beans.sellerCenter.classifyQualification

import java.io.Serializable

data class SellerCategoryBean(
        val cat_id: String,
        val cat_name: String
):Serializable

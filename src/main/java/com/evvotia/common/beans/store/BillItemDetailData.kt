/*
 * Holds one record of depot, supplier, material, price and quantity values, with no logic beyond
 * what Kotlin generates for a data class.
 */
package com.evvotia.common.beans.store

/**
 * Equality, hashCode, toString and copy cover every constructor property; status is the only var,
 * so other fields change only through copy, and costPrice is text while qty and amount are
 * numbers.
 */
data class BillItemDetailData(
        val id: String,
        val isNewRecord: Boolean,
        val createDate: String,
        val delFlag: String,
        val code: String,
        val depotId: String,
        val depotName: String,
        val supplierId: String,
        val materialId: String,
        val materialName: String,
        val costPrice: String,
        val qty: Double,
        val entryDate: String,
        val type: Int,
        val unitType: Int,
        val unit: String,
        val autoFlag: Int,
        val spec: String,
        val categoryName: String,
        val marketId: String,
        val supplierName: String,
        var status: String,

        val freeQty: Double,
        val wastage: Double,
        val categoryCode: String,

        val addedService: String,
        val amount: Double

)

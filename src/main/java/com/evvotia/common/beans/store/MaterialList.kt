/*
 * Immutable row of material data holding costs, quantities and prices, with equality and hashing
 * over every constructor field.
 */
package com.evvotia.common.beans.store

/**
 * Only addedService and wastage accept null; every other field must be given a non-null value.
 */
data class MaterialList(val code: String, val id: String, val movingAverageCost: Double, val name: String,
                   val unit:String, val unitType: Int, val qty: Double, val salePrice: Double,
                   val agentPrice: Double, val addedService: Double?, val wastage: Int?,
                   val freeQty: Double, val categoryCode: String, val amount: Double)

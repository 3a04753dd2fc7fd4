/*
 * Immutable record of one material's identifiers, prices and name; two instances are equal only
 * when all eight fields match.
 */
package com.evvotia.common.beans.store

data class Material(val code: String, val id: String, val costPrice: Double, val on: Int, val onStr: String,
               val profitAmount: Double, val salePrice: Double, val name: String) {
}

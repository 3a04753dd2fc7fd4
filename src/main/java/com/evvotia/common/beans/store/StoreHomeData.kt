/*
 * Groups money totals with the default Store, and both are Serializable.
 */
package com.evvotia.common.beans.store

import java.io.Serializable

data class StoreHomeData(val receivables: Double, val defaultStore: Store, val monthProfit: Double, val monthAmount: Double, val deposit: Double, val receivable: Double, val weekAmount: Double) : Serializable

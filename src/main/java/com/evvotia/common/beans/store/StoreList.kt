/*
 * Pairs a list of stores with a totalCount that is kept separately from the list.
 */
package com.evvotia.common.beans.store

data class StoreList(val storeList: List<Store>, val totalCount: Int)

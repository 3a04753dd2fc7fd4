/*
 * Groups materials under one name with mutable display flags.
 */
package com.evvotia.common.beans.store

data class ProfitData(
    val materialList: ArrayList<Material>,
    val materialName: String
) {
    /**
     * These flags sit outside the constructor, so equals and copy ignore them.
     */
    var isShowProfit: Boolean = true
    var isShowInStorage: Boolean = false
    var isShowOutStorage: Boolean = false
}

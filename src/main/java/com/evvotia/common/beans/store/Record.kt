/*
 * Holds one stock record, plus a mutable flag for whether it is expanded.
 */
package com.evvotia.common.beans.store

data class Record(val createDate: String, val createName: String, val delFlag: String, val depotId: String, val id: String, val isNewRecord: Boolean, val marketId: String, val materialId: String, val materialName: String, val preQty: String, val unit: String, val qty: String, val remarks: String, val status: Int, val type: Int) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isExpanded = false
}

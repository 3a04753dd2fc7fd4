/*
 * Mutable holder for an upload's float percent, optional File and url string.
 */
package com.evvotia.common.beans.ecommerce

import java.io.File

data class UploadBeans(
        var percent: Float,
        var file:File?,
        var url: String
) {
    /**
     * Because name is declared in the body, equals, hashCode, toString and copy ignore it.
     */
    var name: String=""
}

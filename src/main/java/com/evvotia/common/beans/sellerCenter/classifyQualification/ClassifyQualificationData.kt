/*
 * Holds one category's id and name, a mutable isCheck flag that starts false, and its
 * certificates.
 */
package com.evvotia.common.beans.sellerCenter.classifyQualification

import java.io.Serializable

data class ClassifyQualificationData(
        val cat_id: String,
        val cat_name: String,
        var isCheck: Boolean = false,
        val certificateList: List<CertificateData>
) : Serializable

/*
 * Plain invoice details to submit; unlike the other records here, it is not Serializable.
 */
package com.evvotia.common.beans.ecommerce

data class SubmitInvoiceData(
    val bankId: String,
    val bankName: String,
    val companyAddress: String,
    val invoiceTitle: String,
    val phone: String,
    val taxpayerId: String
)

/*
 * Immutable receivable record with Double amounts, String dates, material lists and a nullable
 * type; generated equality compares every field, lists included.
 */
package com.evvotia.common.beans.store

data class Receivable(
    val amount: Double,
    val code: String,
    val id: String,
    val dueDate: String,
    val createDate: String,
    val autoFlag: Int,
    val unpaidAmount: Double,
    val payOff: Int,
    val materialList: List<Material>,
    val materialNameList: List<String>,
    val status: String,
    val desc: String,
    val type: Int?
)

/*
 * Immutable record describing one clerk account and its linked market.
 */
package com.evvotia.common.beans.store

/**
 * Generated equality and hashing compare all nineteen fields, so two clerks differ if any single
 * field does.
 */
data class ClerkData(
    val createDate: String,
    val csmCode: String,
    val delFlag: String,
    val delRandom: Int,
    val groupNames: List<String>,
    val id: String,
    val profilePhoto: String,
    val isNewRecord: Boolean,
    val marketId: String,
    val marketName: String,
    val marketUserCode: String,
    val name: String,
    val password: String,
    val phone: String,
    val salt: String,
    val status: Int,
    val type: Int,
    val updateDate: String,
    val userName: String
)

/*
 * Holds one receive record as a serializable data class value.
 */
package com.evvotia.common.beans.store

import java.io.Serializable

/**
 * Only debtCode is mutable and nullable.
 */
data class ReceiveRecord(val amount: Double, val createDate: String, val id: String, val opId: String, val receiptId: String, val desc: String, val code: String, var debtCode: String?, val type: Int, val typeName: String) : Serializable

/*
 * Same shape as PayType: a comment, a filed string and a Value list.
 */
package com.evvotia.common.beans.ecommerce

data class Process(
        val comment: String,
        val filed: String,
        val list: List<Value>
)

/*
 * A generic reply: a status code and message with a data payload typed by T.
 */
package com.evvotia.common.beans.store

data class StoreBaseResponseData<T>(val code: Int, val data: T, val msg: String)

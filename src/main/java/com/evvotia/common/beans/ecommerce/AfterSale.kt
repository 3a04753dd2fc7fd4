/*
 * Serializable pair of string values: status and isEvaluate.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class AfterSale(val status: String, val isEvaluate: String) : Serializable

/*
 * Carries four string scores as one serializable value: a field for each rating kind plus a total.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class CountDsr(val attitude_dsr: String,
                          val delivery_speed_dsr: String,
                          val tally_dsr: String,
                         val total: String): Serializable

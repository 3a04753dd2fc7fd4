/*
 * Pairs an id with a numeric value; instances are equal when both match.
 */
package com.evvotia.common.beans.store

data class MovingAverageCost(val id: String, val value: Double) {
}

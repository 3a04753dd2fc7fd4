/*
 * Holds a response code paired with a list of area entries.
 */
package com.evvotia.common.beans.store

data class Area(
        val code: Int,
        val `data`: List<AreaData>
)

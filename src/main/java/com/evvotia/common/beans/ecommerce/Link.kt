package com.evvotia.common.beans.ecommerce

/**
 * Renaming these non-ASCII properties changes their generated getters and copy parameter names.
 */
data class Link(
    val  自定义1:  u81eau5b9au4e491,
    val 自定义2:   u81eau5b9au4e492
)

/** The value types of the custom links; none of their fields is read. */
class u81eau5b9au4e491

class u81eau5b9au4e492

package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * A shop decoration widget (the category bar, the logo): its parameters.
 */
data class AppNav(
    val params: Params?
) : Serializable

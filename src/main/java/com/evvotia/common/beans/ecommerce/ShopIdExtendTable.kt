package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * The shop joined to a searched goods item; none of its fields is read.
 */
class ShopIdExtendTable : Serializable

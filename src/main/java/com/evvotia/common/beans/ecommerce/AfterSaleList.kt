package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * The after-sale bookings of an invoice list reply; none of its fields is read.
 */
class AfterSaleList : Serializable

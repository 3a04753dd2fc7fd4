package com.evvotia.common.beans.store

/**
 * The store's customers.
 */
data class CustomerData(val list: List<Customer>)

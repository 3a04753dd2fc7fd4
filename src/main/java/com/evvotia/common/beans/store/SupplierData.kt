/*
 * Holds suppliers as a list of Store records, reusing the store type.
 */
package com.evvotia.common.beans.store

data class SupplierData(val supplierList: List<Store>)

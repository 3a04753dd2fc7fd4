/*
 * Plain data class, not Serializable, whose equality compares comment, filed and the Value list
 * element by element.
 */
package com.evvotia.common.beans.ecommerce

data class RefundsStatus(val comment:String,val filed:String,val list: List<Value>)

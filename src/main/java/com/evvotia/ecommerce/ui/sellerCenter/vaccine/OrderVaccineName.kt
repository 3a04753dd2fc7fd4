/*
 * Holds a vaccine name and id plus a mutable selection flag that starts as false.
 */
package com.evvotia.ecommerce.ui.sellerCenter.vaccine

import java.io.Serializable

class OrderVaccineName(var name:String, var vaccine_id:String):Serializable{
    var isSelected:Boolean = false
}

/*
 * Groups brands under one letter heading; vaccine must be assigned before it is read or bound.
 */
package com.evvotia.ecommerce.ui.sellerCenter.vaccine

import com.evvotia.common.beans.sellerCenter.classifyQualification.BrandData

import java.io.Serializable

data class OrderVaccine(
    var letter: String
):Serializable{
    lateinit var vaccine : ArrayList<BrandData>
}

/*
 * Holds five lists of image strings for a seller, one list per kind, and is Serializable.
 */
package com.evvotia.common.beans.sellerCenter

import java.io.Serializable

data class SellerImgDemo(
    val identity: ArrayList<String>,
    val license_img: ArrayList<String>,
    val brand_warranty: ArrayList<String>,
    val tissue_code_img: ArrayList<String>,
    val tzx_code_img: ArrayList<String>
) : Serializable

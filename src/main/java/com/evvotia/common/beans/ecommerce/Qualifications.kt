/*
 * Serializable value holding a category id, an id and an integer qualification flag.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class Qualifications(val cat_id:Int,val id:Int,val is_need_qualification:Int):
    Serializable {
}

/*
 * Serializable value of three strings whose data-class equality compares title, article id and
 * content.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

data class QuestionData(val title:String,val article_id:String,val content:String):
    Serializable {
}

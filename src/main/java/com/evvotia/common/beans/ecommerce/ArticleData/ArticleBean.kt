/*
 * Serializable record of one article: an id, a title and its child entries.
 */
package com.evvotia.common.beans.ecommerce.ArticleData

import com.evvotia.common.beans.ecommerce.Children
import java.io.Serializable

data class ArticleBean(val article_id:String, val title:String, val articles:List<Children>): Serializable

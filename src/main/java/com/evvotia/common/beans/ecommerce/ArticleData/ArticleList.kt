/*
 * Serializable group of article entries under one node name.
 */
package com.evvotia.common.beans.ecommerce.ArticleData

import java.io.Serializable

data class ArticleList(val node_name:String,val articles:List<ArticleBean>):Serializable{
}

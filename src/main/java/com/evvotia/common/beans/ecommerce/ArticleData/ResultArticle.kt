package com.evvotia.common.beans.ecommerce.ArticleData

import java.io.Serializable

/**
 * <desc>文章模块
 */
data class ResultArticle(val node_name: String,val children:List<ArticleList>):Serializable

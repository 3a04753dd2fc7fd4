package com.evvotia.common.beans.ecommerce.ArticleData

import java.io.Serializable

/**
 * <desc>文章搜索
 */
data class ResultSearchArticle(val count:String,val list:List<ArticleBean>):Serializable

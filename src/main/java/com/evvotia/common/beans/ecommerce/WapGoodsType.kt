/*
 * Serializable goods category; only categoryname is set by the constructor or used by the
 * data-class equals, hashCode and toString.
 */
package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * 商品分类分析
 */
data class WapGoodsType(

	 val categoryname:String
):Serializable{

	 val categoryid:String=""

	 val id:String=""

	 val link:String=""

	 val linkinfo:String=""

	 val linktarget:String=""
}

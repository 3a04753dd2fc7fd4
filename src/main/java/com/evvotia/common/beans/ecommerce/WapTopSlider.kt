package com.evvotia.common.beans.ecommerce

import java.io.Serializable

/**
 * 滑动ad相关类
 */
data class WapTopSlider(val id:String,val link:String,val linkinfo:String,val linktarget:String):Serializable

/*
 * Shared category lists and an upload event key used across the store module.
 */
package com.obveria.store

import com.evvotia.common.beans.store.Category

//全局维护分类数据
var globalCategoryData = listOf<Category>()
var globalAllCategoryData = listOf<Category>()
@JvmName("globalCategoryData") fun getGlobalCategoryData() = globalCategoryData
@JvmName("globalCategoryData") fun setGlobalCategoryData(data: List<Category>) { globalCategoryData = data }
@JvmName("globalAllCategoryData") fun getGlobalAllCategoryData() = globalAllCategoryData
@JvmName("globalAllCategoryData") fun setGlobalAllCategoryData(data: List<Category>) { globalAllCategoryData = data }
//上传图片完成
const val UPLOAD_IMG_COMPLETED = "upload_img_completed"

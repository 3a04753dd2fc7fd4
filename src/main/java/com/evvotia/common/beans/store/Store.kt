/*
 * One store record with an id and name set at construction; every other field defaults to empty or
 * zero, and Serializable lets it be passed whole.
 */
package com.evvotia.common.beans.store

import java.io.Serializable

/**
 * Only id and name count in equals, hashCode, copy and toString, so two stores with the same id
 * and name are equal even if other fields differ.
 */
data class Store(val id: String, val name: String = "") : Serializable {
    val address: String = ""
    val createDate: String = ""    // 创建时间
    val delFlag: String = ""
    val marketId: String = ""     // 市场id
    val marketName: String = ""   // 市场名称
    val phone: String = ""      // 手机号
    var letter: String = ""    // 首字母
    val updateDate: String = ""   // 更新时间
    val isDefault: Int = 0    // 是否默认
    val isNewRecord: Boolean = false
    val sort: Int = 0            // 排序
    val systemProvided: Int = 0     // 是否为系统默认
    val type: Int = 0   // 类型
    val principal: String = "" // 负责人
    val has: Int = 0

}

/*
 * Contract for screens that show messages and a loading indicator and report whether it is
 * showing.
 */
package com.evvotia.ecommerce.base

interface BaseView {

    /**
     * 用于展示错误消息，子类可展示为 Toast 或者 SnackBars
     */
    fun showMsg(msg: String)

    /**
     * 展示 Loading
     */
    fun showLoading()

    /**
     * 关闭 Loading
     */
    fun hideLoading()

    /**
     * 是否正在展示 Loading
     */
    val isLoading: Boolean

}

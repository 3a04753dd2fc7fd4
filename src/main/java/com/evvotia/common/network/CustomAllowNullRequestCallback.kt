/*
 * Turns a Retrofit callback for ECommerceData-wrapped replies into simpler hooks. A non-empty
 * error code goes to onFail; otherwise the result, possibly null, goes to onParse, and onComplete
 * runs after either branch.
 */
package com.evvotia.common.network

import android.util.Log
import com.evvotia.common.beans.ecommerce.ECommerceData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

interface CustomAllowNullRequestCallback<T> : Callback<ECommerceData<T>> {

    /**
     * 解析成功，返回数据可能为空
     */
    abstract fun onParse(data: T?)

    /**
     * 返回错误信息
     */
    abstract fun onFail(msg: String)

    /**
     * 网络请求成功，无数据返回，默认返回方法，子类可选择性覆写
     */
    fun onNoDataSuccess() {

    }

    override fun onResponse(call: Call<ECommerceData<T>>, response: Response<ECommerceData<T>>) {
        try {
            // A null body throws here, and the catch reports it through onFail without calling
            // onComplete.
            val data = response.body()!!
            if (data.error.code != "") {
                onFail(data.error.message ?: "未知错误")
            } else {
                onParse(data.result)
            }
            onComplete()
        } catch (e: Exception) {
            Log.e("onError", e.toString())
            onFail(e.message ?: "未知异常")
        }
    }

    /**
     * Transport failures are logged, then reported through onFail followed by onComplete.
     */
    override fun onFailure(call: Call<ECommerceData<T>>, t: Throwable) {
        Log.e("error", t.toString())
        onFail(t.message ?: "未知异常")
        onComplete()
    }

    /**
     * 不管成功或失败，每次结束都会执行的方法
     */
    abstract fun onComplete()
}

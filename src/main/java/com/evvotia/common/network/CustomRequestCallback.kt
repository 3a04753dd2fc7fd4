/*
 * Routes ECommerceData replies like the null-tolerant callback, with two differences: a null
 * result goes to onNoDataSuccess, so onParse only ever sees non-null data, and transport failures
 * also reach onFail.
 */
package com.evvotia.common.network

import android.util.Log
import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.utils.Utils
import java.net.ConnectException
import org.simple.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

interface CustomRequestCallback<T> : Callback<ECommerceData<T>> {

    /**
     * 解析成功，且有数据返回
     */
    abstract fun onParse(data: T)

    /**
     * 返回错误信息
     */
    abstract fun onFail(msg: String)

    /**
     * 网络请求成功，无数据返回，默认返回方法，子类可选择性覆写
     */
    fun onNoDataSuccess(){

    }

    override fun onResponse(call: Call<ECommerceData<T>>, response: Response<ECommerceData<T>>) {
        try {
            val data = response.body()!!
            if (data.error.code != "") {
                // For this one message, clearing Utils.token and posting 1 under the login_field
                // tag replaces onFail, and onComplete still runs.
                if (data.error.message=="签名错误") {
                    Utils.token = ""
                    EventBus.getDefault().post(1, "login_field")
                }else{
                    onFail(data.error.message ?: "未知错误")
                }
            } else {
                if (data.result==null){
                    onNoDataSuccess()
                }else onParse(data.result)

            }
            onComplete()
        } catch (e: Exception) {
            Log.e("onError", e.toString())
            onFail(e.message ?: "未知异常")
        }
    }

    override fun onFailure(call: Call<ECommerceData<T>>, t: Throwable) {
        // Only a ConnectException wrapped as the cause gets the short network message; a direct
        // one falls to the else branch and shows its toString.
        if (t.cause is ConnectException) {
            onFail("网络异常")
        } else onFail(t.toString())
        Log.e("error", t.toString())
    }

    /**
     * 不管成功或失败，每次结束都会执行的方法
     */
    abstract fun onComplete()
}

/*
 * Implements the order-cancel presenter on the ecommerce Retrofit API. uploadImg sends one file as
 * a signed multipart form and returns an Observable subscribed on the IO scheduler and observed on
 * the main thread. cancelOrder enqueues the cancellation and reports either the first returned
 * GoodsInfo or the failure message to the view.
 */
package com.evvotia.ecommerce.ui.order.cancel

import com.evvotia.common.beans.ecommerce.ECommerceData
import com.evvotia.common.beans.ecommerce.Result
import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory
import com.evvotia.common.network.progressmanager.body.ProgressRequestBody
import com.evvotia.common.utils.UserInfoHelper
import com.evvotia.common.utils.Utils
import com.evvotia.ecommerce.utils.Util

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.TreeMap

import okhttp3.MediaType
import okhttp3.MultipartBody

class OrderCancelPresenter(private val view: OrderCancelContract.View) : OrderCancelContract.Presenter {

    override fun uploadImg(file: File): Observable<ECommerceData<Result>> {
        // One value in seconds feeds both the timestamp field and the signed map; for example,
        // 12,345,678 ms gives "12345".
        val str = (System.currentTimeMillis() / 1000).toString()
        val fileBody = ProgressRequestBody.create(MediaType.parse("*/*"), file)
        val multipartBody = MultipartBody.Builder().apply {
            addFormDataPart("method", "image.upload.one")
            addFormDataPart("user_id", Util.getUserId())
            addFormDataPart("login_user_id",Util.getUserId())
            addFormDataPart("timestamp", str)
            addFormDataPart("from", "user")
            addFormDataPart("type", "cancel")
            addFormDataPart("file", file.name, fileBody)
            addFormDataPart("format", "json")
            addFormDataPart("sign_type", "MD5")
            addFormDataPart("v", "v1")
            addFormDataPart("fields", "*")
            addFormDataPart("platform", "app")
            addFormDataPart("token",UserInfoHelper.getToken())
            setType(MultipartBody.FORM)

        }
        // Holds the same text fields as the form, minus the file, sorted by key through the
        // TreeMap. The two lists must stay identical, or the sign will not match the fields sent.
        val params = TreeMap<String, String>()
        params.put("method", "image.upload.one")
        params.put("user_id", Util.getUserId())
        params.put("login_user_id",Util.getUserId())
        params.put("timestamp", str)
        params.put("from", "user")
        params.put("type", "cancel")
        params.put("format", "json")
        params.put("sign_type", "MD5")
        params.put("v", "v1")
        params.put("fields", "*")
        params.put("platform", "app")
        params.put("token",UserInfoHelper.getToken())
        val sign = Utils.generateSign(params)
        // The sign is added only after params is complete and is left out of its own input.
        multipartBody.addFormDataPart("sign", sign)
        // The request starts only when the caller subscribes.
        return RetrofitFactory.getEcommerceRequestApi().uploadImg(multipartBody.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun cancelOrder(tid: String, user_id: String, cancel_reason: String, cancel_reason_type: Int, image_file: String,role: String) {
        // "trade.cancel.create" is passed as the method argument ahead of the caller's values,
        // which go through unchanged.
        RetrofitFactory.getEcommerceRequestApi().cancelOrder(
                "trade.cancel.create",
                tid,
                user_id,
                cancel_reason,
                cancel_reason_type,
                image_file,
                role)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        // Takes the first entry of data.list. A null list throws from !!, and an
                        // empty one throws IndexOutOfBoundsException.
                        view.cancelOrderSuccess(data.list!![0])
                    }

                    override fun onFail(msg: String) {
                        // The failure message is shown first, and then the loading indicator is
                        // hidden.
                        view.showMsg(msg)
                        view.hideLoading()
                    }

                    override fun onComplete() {}
                })


    }

}

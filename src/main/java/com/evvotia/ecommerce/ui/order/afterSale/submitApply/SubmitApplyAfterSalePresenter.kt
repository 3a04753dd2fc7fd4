/*
 * Implements the after-sales presenter on the ecommerce Retrofit API. uploadImg builds a signed
 * multipart form for one file and returns an Observable that runs on the IO scheduler and delivers
 * on the main thread. applyAfterSale enqueues the application and forwards the result to the view.
 * Both methods read the user id and token at call time.
 */
package com.evvotia.ecommerce.ui.order.afterSale.submitApply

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

class SubmitApplyAfterSalePresenter(private val view: SubmitApplyAfterSaleContract.View) :
        SubmitApplyAfterSaleContract.Presenter {

    override fun uploadImg(file: File): Observable<ECommerceData<Result>> {
        // One value in whole seconds feeds both the timestamp field and the signed map, so the two
        // always match; for example, 12,345,678 ms becomes "12345".
        val str = (System.currentTimeMillis() / 1000).toString()
        val fileBody = ProgressRequestBody.create(MediaType.parse("*/*"), file)
        val multipartBody = MultipartBody.Builder().apply {
            addFormDataPart("method", "image.upload.one")
            addFormDataPart("user_id", Util.getUserId())
            addFormDataPart("from", "user")
            addFormDataPart("type", "cancel")
            addFormDataPart("timestamp", str)
            addFormDataPart("format", "json")
            addFormDataPart("sign_type", "MD5")
            addFormDataPart("v", "v1")
            addFormDataPart("fields", "*")
            addFormDataPart("platform", "app")
            addFormDataPart("login_user_id",Util.getUserId())
            addFormDataPart("token",UserInfoHelper.getToken())
            val fileName = file.name
            addFormDataPart("file", fileName, fileBody)
            setType(MultipartBody.FORM)

        }
        // The signature input holds every text field sent above except the file part, kept in
        // sorted key order by the TreeMap. Any field added to or changed in the form must be
        // mirrored here, or the sign will not describe the request.
        val params = TreeMap<String, String>()
        params.put("method", "image.upload.one")
        params.put("user_id", Util.getUserId())
        params.put("login_user_id",Util.getUserId())
        params.put("from", "user")
        params.put("type", "cancel")
        params.put("timestamp", str)
        params.put("format", "json")
        params.put("sign_type", "MD5")
        params.put("v", "v1")
        params.put("fields", "*")
        params.put("platform", "app")
        params.put("token",UserInfoHelper.getToken())
        val sign = Utils.generateSign(params)
        // This part is added after the builder block because the sign exists only once params is
        // complete, and it is not part of its own input.
        multipartBody.addFormDataPart("sign", sign)
        // Nothing is sent until the returned Observable is subscribed.
        return RetrofitFactory.getEcommerceRequestApi().uploadImg(multipartBody.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun applyAfterSale(tid: String
                                , oid: String
                                , user_id: String
                                , reason: String
                                , description: String
                                , evidence_pic: String) {
        RetrofitFactory.getEcommerceRequestApi().applyAfterSale("aftersales.apply",tid, oid, user_id,
                reason, description, evidence_pic)
                .enqueue(object : CustomRequestCallback<Result> {
                    override fun onParse(data: Result) {
                        view.applyAfterSaleSuccess(data.aftersales_bn)
                    }

                    override fun onFail(msg: String) {
                        // A failure only hides the loading indicator, and msg is not passed to the
                        // view.
                        view.hideLoading()
                    }

                    override fun onComplete() {}
                })
    }
}

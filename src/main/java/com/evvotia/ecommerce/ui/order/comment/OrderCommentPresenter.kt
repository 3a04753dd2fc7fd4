/*
 * Implements the order-comment presenter on top of the shared e-commerce Retrofit API. comment and
 * addComment enqueue calls named "rate.add" and "rate.append". On success each calls
 * view.commentSuccess. On failure each shows the message and hides loading. uploadImg builds a
 * multipart form of fixed fields plus user id, token and a timestamp, appends a sign computed over
 * the same plain fields, and returns an Observable that the caller subscribes to.
 */
package com.evvotia.ecommerce.ui.order.comment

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
import okhttp3.RequestBody

class OrderCommentPresenter(private val view: OrderCommentContract.View) : OrderCommentContract.Presenter {


    /**
     * Appends to an existing rating identified by rate_id; content and pic are sent exactly as the
     * caller passes them.
     */
    override fun addComment(tid: String, rate_id: String, user_id: String, content: String, pic:String) {
        RetrofitFactory.getEcommerceRequestApi()
            .orderAddComment(
                "rate.append",
                tid,
                rate_id,
                user_id,
                content,
                pic

            ).enqueue(object : CustomRequestCallback<Any> {
                // hideLoading is called only on failure; the success path leaves the loading state
                // to whatever commentSuccess does.
                override fun onFail(msg: String) {
                    view.showMsg(msg)
                    view.hideLoading()
                }

                override fun onComplete() {

                }

                override fun onParse(data: Any) {
                    view.commentSuccess()
                }

            })
    }

    /**
     * Submits the first rating for order tid: rate_data goes as one string and the three scores as
     * separate integer fields.
     */
    override fun comment(
        tid: String, rate_data: String, user_id: String, tally_score: Int, attitude_score: Int, delivery_speed_score: Int
    ) {
        RetrofitFactory.getEcommerceRequestApi()
            .orderComment(
                "rate.add",
                tid,
                rate_data,
                user_id,
                tally_score,
                attitude_score,
                delivery_speed_score

            ).enqueue(object : CustomRequestCallback<Boolean> {
                override fun onFail(msg: String) {
                    view.showMsg(msg)
                    view.hideLoading()
                }

                override fun onComplete() {

                }

                // commentSuccess is called whatever Boolean the server returns, since the value is
                // not inspected.
                override fun onParse(data: Boolean) {
                    view.commentSuccess()
                }

            })
    }

    override fun uploadImg(file: File): Observable<ECommerceData<Result>> {
        // Seconds, not milliseconds, e.g. 1700000000123 ms becomes "1700000000"; the one string is
        // reused in the form and in signParams so both carry the same value.
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val imageBody: RequestBody =
            ProgressRequestBody.create(MediaType.parse("*/*"), file)
        val requestBodyBuilder = MultipartBody.Builder()
        requestBodyBuilder.addFormDataPart("method", "image.upload.one")
        requestBodyBuilder.addFormDataPart("user_id", Util.getUserId())
        requestBodyBuilder.addFormDataPart("from", "user")
        requestBodyBuilder.addFormDataPart("type", "cancel")
        requestBodyBuilder.addFormDataPart("timestamp", timestamp)
        requestBodyBuilder.addFormDataPart("format", "json")
        requestBodyBuilder.addFormDataPart("sign_type", "MD5")
        requestBodyBuilder.addFormDataPart("v", "v1")
        requestBodyBuilder.addFormDataPart("fields", "*")
        requestBodyBuilder.addFormDataPart("login_user_id", Util.getUserId())
        requestBodyBuilder.addFormDataPart("platform", "app")
        requestBodyBuilder.addFormDataPart("token", UserInfoHelper.getToken())
        // Only the file part carries a filename, and it is left out of the signature below.
        requestBodyBuilder.addFormDataPart("file", file.name, imageBody)
        requestBodyBuilder.setType(MultipartBody.FORM)

        // The signature covers the plain form fields, sorted by key
        val signParams = TreeMap<String, String>()
        signParams["method"] = "image.upload.one"
        signParams["user_id"] = Util.getUserId()
        signParams["login_user_id"] = Util.getUserId()
        signParams["from"] = "user"
        signParams["type"] = "cancel"
        signParams["timestamp"] = timestamp
        signParams["format"] = "json"
        signParams["sign_type"] = "MD5"
        signParams["v"] = "v1"
        signParams["fields"] = "*"
        signParams["platform"] = "app"
        signParams["token"] = UserInfoHelper.getToken()

        // Every plain field added to the form must also be put into signParams with the same
        // value, or the sign will not match it; the sign field itself is added last and is not
        // part of the map.
        requestBodyBuilder.addFormDataPart("sign", Utils.generateSign(signParams))

        // subscribeOn runs the request on an IO thread and observeOn delivers results on the main
        // thread, so subscribers may update views directly.
        return RetrofitFactory.getEcommerceRequestApi()
            .uploadImg(requestBodyBuilder.build())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}

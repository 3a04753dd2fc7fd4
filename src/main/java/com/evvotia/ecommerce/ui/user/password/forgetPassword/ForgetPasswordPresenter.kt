/*
 * Backs the forget-password screen with two network calls through RetrofitFactory, both using the
 * depost_forgot scene: one sends the SMS code and one checks it. Each call shows loading first,
 * hides it on failure or completion, and reports a failure as a message.
 */
package com.evvotia.ecommerce.ui.user.password.forgetPassword

import com.evvotia.common.network.CustomRequestCallback
import com.evvotia.common.network.RetrofitFactory

class ForgetPasswordPresenter(private val view: ForgetPasswordContract.View) :
    ForgetPasswordContract.Presenter {

    override fun getCode(phone: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().getCode(
            "app.send.sms", "depost_forgot", phone
        )
            .enqueue(object : CustomRequestCallback<Any> {
                // The send response body is unused, and success is signalled from onComplete
                // instead.
                override fun onParse(data: Any) {

                }

                override fun onFail(msg: String) {
                    view.hideLoading()
                    view.showMsg(msg)
                }

                override fun onComplete() {
                    view.getCodeSuccess()
                    view.hideLoading()
                }
            })
    }

    override fun checkCode(phone: String, vcode: String) {
        view.showLoading()
        RetrofitFactory.getEcommerceRequestApi().checkCode(
            "app.check.sms", "depost_forgot", phone, vcode
        ).enqueue(object : CustomRequestCallback<Boolean> {
            // The server's boolean decides whether the view moves on or shows a wrong-code toast.
            override fun onParse(data: Boolean) {
                view.checkCodeResult(data)
            }

            override fun onFail(msg: String) {
                view.hideLoading()
                view.showMsg(msg)
            }

            override fun onComplete() {
                view.hideLoading()
            }

        })
    }
}

/*
 * Pairs the forget-password screen with its presenter: the presenter sends and checks the SMS
 * code, and the view receives the results.
 */
package com.evvotia.ecommerce.ui.user.password.forgetPassword

import com.evvotia.ecommerce.base.BasePresenter
import com.evvotia.ecommerce.base.BaseView

interface ForgetPasswordContract {

    interface View : BaseView {
        fun getCodeSuccess()
        fun checkCodeResult(b: Boolean)
    }

    interface Presenter : BasePresenter {
        fun getCode(phone: String)
        fun checkCode(phone: String, vcode: String)
    }
}

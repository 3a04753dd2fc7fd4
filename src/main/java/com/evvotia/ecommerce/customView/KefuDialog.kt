/*
 * Shows a dialog with a customer service phone number and a call button. Tapping the button
 * notifies OnCallClickListener and then dismisses the dialog. Callers take the single shared
 * instance, chain setPhone and setOnCallClickListener, then call show. The phone text and click
 * handler are only bound when the activity is created. The number and listener stay on the shared
 * instance across later shows.
 */
package com.evvotia.ecommerce.customView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.evvotia.ecommerce.R

import kotlinx.android.synthetic.main.dialog_kefu.*

class KefuDialog : DialogFragment() {
    companion object {
        val instance: KefuDialog
            get() = dialog

        private var dialog = KefuDialog()
    }

    var callClickListener:OnCallClickListener?=null
    var mobile:String=""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window feature is requested before DialogFragment sets this view as the dialog content.
        dialog!!.window.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_kefu,container,false)
    }

    fun setPhone(phone:String):KefuDialog{
        mobile=phone
        return this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mTvKefuPhone.text="客服电话 $mobile"
        mIvCall.setOnClickListener{
            callClickListener?.onClick()
            dismiss()
        }
    }

    override fun dismiss() {
        // Dismissing does nothing while the fragment is not attached to a fragment manager.
        if (fragmentManager != null) {
            super.dismiss()
        }
    }

    fun setOnCallClickListener(l:OnCallClickListener):KefuDialog{
        this.callClickListener=l
        return this
    }

    // Shows the shared instance, then removes and re-adds it so it is displayed again
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        try {
            val ft = manager.beginTransaction()
            ft.remove(this)
            ft.commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    interface OnCallClickListener{
        fun onClick()
    }
}

/*
 * Base fragment that implements BaseView with a centered toast, a non-cancelable loading dialog
 * and a reusable two-button confirm dialog. Both dialogs are built in onViewCreated, so
 * showLoading, hideLoading, isLoading and showSureCancelDialog need that callback to have run
 * first. The throttle timestamp for loading requests lives in the companion object, so all
 * subclass instances share one 500 ms window.
 */
package com.evvotia.ecommerce.base

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.evvotia.ecommerce.R
import com.evvotia.ecommerce.customView.LoadingDialog
import com.vondear.rxui.view.dialog.RxDialogSureCancel

abstract class BaseFragment : Fragment(), BaseView {
    private lateinit var loadingDialog: LoadingDialog
    private var rootView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog()
        loadingDialog.isCancelable = false
        sureCancelDialog = RxDialogSureCancel(context)
        sureCancelDialog.titleView.visibility = View.GONE
        sureCancelDialog.contentView.textSize = 16f
        sureCancelDialog.cancelView.text = "确定"
        sureCancelDialog.sureView.text = "取消"
        sureCancelDialog.cancelView.setTextColor(resources.getColor(R.color.myYellowColor))
        sureCancelDialog.sureView.setTextColor(resources.getColor(R.color.colorB2))
    }

    override fun showMsg(msg: String) {
        if (context != null) {
            val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }

    override fun showLoading() {
        val currentTime = System.currentTimeMillis()

        // Calls within 500 ms of the last accepted one, from any fragment, are dropped: if a call
        // was accepted at 1000, a call at 1300 is ignored and one at 1600 is accepted.
        if (currentTime - time > 500) {
            time = currentTime
            if (!isLoading) {
                loadingDialog.show(childFragmentManager.beginTransaction(),"1")
            }
        }
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override val isLoading: Boolean
        get() {
            return loadingDialog.dialog != null && loadingDialog.dialog!!.isShowing
        }

    lateinit var sureCancelDialog: RxDialogSureCancel

    /**
     * The caller's listener goes on the cancel view, which onViewCreated labels as the confirming
     * action; the sure view only dismisses.
     */
    fun showSureCancelDialog(text: String, listener: View.OnClickListener) {
        sureCancelDialog.setContent(text)
        sureCancelDialog.setCancelListener(listener)
        sureCancelDialog.setSureListener { sureCancelDialog.dismiss() }
        sureCancelDialog.show()
    }

    companion object {
        private var time: Long = 0
    }
}

/*
 * Base fragment that inflates the layout id a subclass returns and gives it toasts, a loading
 * dialog and a two-button confirm dialog. Both dialogs are built in onViewCreated, so the loading
 * and dialog helpers must be called after that point. The lifecycle callbacks keep a flag that is
 * true from onStart/onResume until onSaveInstanceState/onStop. hideLoading checks this flag before
 * dismissing.
 */
package com.obveria.store.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.obveria.store.R
import com.umeng.analytics.MobclickAgent
import com.vondear.rxui.view.dialog.RxDialogSureCancel

/**
 * Fragment基类，完成一些基本需求
 */
abstract class BaseFragment : Fragment() {
    companion object {
        /**
         * Shared by every BaseFragment instance, so the 500 ms throttle in showLoading applies
         * across all fragments, not per fragment.
         */
        private var time: Long = 0
    }

    /**
     * Guards hideLoading, because dismissing a DialogFragment after state is saved commits a
     * fragment transaction that would throw.
     */
    private var mStateEnable = false
    private var rootView: View? = null
    private lateinit var loadingDialog: LoadingDialog
    lateinit var sureCancelDialog: RxDialogSureCancel
    /**
     * Subclasses return a layout resource id. It is inflated without attaching to the container.
     */
    abstract fun onCreateView(): Int

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(onCreateView(), container, false)
    }

    fun toast(str: String) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog()
        loadingDialog.isCancelable = false
        sureCancelDialog = RxDialogSureCancel(context)
        sureCancelDialog.titleView.visibility = View.GONE
        sureCancelDialog.contentView.textSize = 16f
        // cancelView carries the confirm label and later gets the caller's listener. sureView
        // carries the cancel label and only closes the dialog.
        sureCancelDialog.cancelView.text = "确定"
        sureCancelDialog.sureView.text = "取消"
        sureCancelDialog.cancelView.setTextColor(resources.getColor(R.color.myYellowColor))
        sureCancelDialog.sureView.setTextColor(resources.getColor(R.color.colorB2))

    }

    open override fun onStart() {
        super.onStart()
        mStateEnable = true
    }

    override fun onResume() {
        mStateEnable = true
        MobclickAgent.onResume(context)
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mStateEnable = false
        super.onSaveInstanceState(outState)
    }

    open override fun onStop() {
        mStateEnable = false
        super.onStop()
    }

    fun showMsg(msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

    fun showLoading() {
        val dur: Long = System.currentTimeMillis();
        // Example: calls at t=1000 and t=1300 ms. The second is ignored because 300 ≤ 500, and
        // time stays 1000 for the next check.
        if ((dur - time) > 500) {
            time = dur;
            if (!isLoading()) {
                loadingDialog.show(childFragmentManager.beginTransaction(), "1")
            }
        }
    }

    fun hideLoading() {
        // When state is already saved, the dialog is left showing.
        if (mStateEnable) {
            loadingDialog.dismiss()
        }
    }

    /**
     * False before the first show, since the DialogFragment has no dialog yet.
     */
    fun isLoading() = if (loadingDialog.dialog != null) loadingDialog.dialog!!.isShowing else false

    fun showSureCancelDialog(text: String, listener: View.OnClickListener) {
        sureCancelDialog.setContent(text)
        sureCancelDialog.setCancelListener(listener)
        // The caller's listener does not dismiss the dialog by itself unless it does so
        // explicitly.
        sureCancelDialog.setSureListener(View.OnClickListener { sureCancelDialog.dismiss() })
        sureCancelDialog.show()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(context)
    }
}

package com.obveria.store.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * 加载中弹窗：getInstance 取同一个实例，show 与 dismiss 成对调用；未显示或已随页面销毁时 dismiss 不做任何事
 */
class LoadingDialog : DialogFragment() {

    companion object {
        private var instance: LoadingDialog? = null

        fun getInstance(): LoadingDialog = instance ?: LoadingDialog().also { instance = it }
    }

    private var showing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return ProgressBar(inflater.context)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    // 已交给某个页面且仍挂在它上面时不再重复显示
    private fun isShown() = showing && fragmentManager != null

    override fun show(manager: FragmentManager, tag: String?) {
        if (isShown()) return
        showing = true
        super.show(manager, tag)
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        if (isShown()) return -1
        showing = true
        return super.show(transaction, tag)
    }

    override fun dismiss() {
        if (!isShown()) return
        showing = false
        super.dismissAllowingStateLoss()
    }
}

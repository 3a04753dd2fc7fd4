/*
 * Untitled, transparent dialog that shows a spinning progress indicator while a request runs.
 * getInstance returns a new dialog each time, so every screen holds its own. dismiss is skipped
 * while the dialog is not attached to a FragmentManager, so hiding an unshown dialog is harmless.
 */
package com.evvotia.ecommerce.customView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar

import androidx.fragment.app.DialogFragment

class LoadingDialog : DialogFragment() {
    companion object {
        fun getInstance(): LoadingDialog {
            return LoadingDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return ProgressBar(context)
    }

    override fun dismiss() {
        if (fragmentManager != null) {
            super.dismiss()
        }
    }
}

package com.evvotia.ecommerce.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.evvotia.ecommerce.R

/**
 * One-button notice (the confirm-order screen shows it when the deposit typed equals the whole
 * amount): its sure button runs the listener set by setClickListener.
 */
class MyDialogSure : DialogFragment() {

  private var clickListener: View.OnClickListener? = null

  fun setClickListener(listener: View.OnClickListener) {
    clickListener = listener
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Requested here, before the dialog's content view is set.
    dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    val view = inflater.inflate(R.layout.dialog_sure, container, false)
    view.findViewById<TextView>(R.id.mTvSure).setOnClickListener(clickListener)
    return view
  }
}

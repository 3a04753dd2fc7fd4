/*
 * A bottom sheet that opens at peekHeight pixels and never grows past maxHeight pixels, so a long
 * filter list stays inside the lower part of the screen.
 */
package com.evvotia.ecommerce.customView

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialog

class StrongBottomSheetDialog(context: Context, private val peekHeight: Int, private val maxHeight: Int) : BottomSheetDialog(context) {

    override fun onStart() {
        super.onStart()
        behavior.peekHeight = peekHeight
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
        window?.setGravity(Gravity.BOTTOM)
    }
}

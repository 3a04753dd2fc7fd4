/*
 * Confirm button of the receipt dialog: it dismisses the dialog, then asks the presenter to
 * confirm receipt of the listener's order for the current user.
 */
package com.evvotia.ecommerce.ui.order.detail

import android.view.View

import com.evvotia.ecommerce.utils.Util

internal class ConfirmReceiptListener(private val listener: OrderDetailsItemClickListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener.activity.sureCancelDialog.dismiss()
        listener.activity.presenter.confirmReceipt(Util.userId, listener.result.tid.toString())
    }
}

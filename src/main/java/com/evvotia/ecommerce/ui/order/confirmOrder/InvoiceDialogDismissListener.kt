/*
 * Click listener that dismisses the BottomSheetDialog it was constructed with, whichever view it
 * is attached to.
 */
package com.evvotia.ecommerce.ui.order.confirmOrder

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetDialog

class InvoiceDialogDismissListener(private val invoiceDialog :  BottomSheetDialog) :  View.OnClickListener{
    override fun onClick(v: View) {
        invoiceDialog.dismiss()
    }

}

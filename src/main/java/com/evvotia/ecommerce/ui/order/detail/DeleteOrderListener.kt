/*
 * Confirm button of the delete dialog: it asks the presenter to delete the listener's order by its
 * id, then dismisses the dialog.
 */
package com.evvotia.ecommerce.ui.order.detail

import android.view.View

internal class DeleteOrderListener(private val listener: OrderDetailsItemClickListener) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener.activity.presenter.deleteOrder(listener.result.tid.toString())
        listener.activity.sureCancelDialog.dismiss()
    }
}

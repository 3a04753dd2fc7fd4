/*
 * Opens the invoice edit dialog when the order's authority_list.edit_invoice flag equals 1;
 * otherwise it shows a toast saying this order's invoice details cannot be changed.
 */
package com.evvotia.ecommerce.ui.order.edit

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.evvotia.ecommerce.R
import com.vondear.rxtool.RxKeyboardTool

//修改发票
class InvoiceEditClickListener(private val activity: EditOrderActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.data.authority_list.edit_invoice == 1) {
            activity.mInvoiceDialog.show()
            // The keyboard for mEtBank is hidden 50 ms after the dialog is shown, through a
            // Handler bound to the calling thread's Looper; the message value 1 is never read.
            object : Handler() {
                override fun handleMessage(msg: Message?) {
                    super.handleMessage(msg)
                    RxKeyboardTool.hideKeyboard(
                        activity,
                        activity.mInvoiceView.findViewById<EditText>(R.id.mEtBank)
                    )
                }
            }.sendEmptyMessageDelayed(1, 50)
        } else {
            val toast = Toast.makeText(activity, "此订单不可修改发票信息", Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}

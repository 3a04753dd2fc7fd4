/*
 * Checks each edited goods row's age-in-days value before the order edit is submitted, reading the
 * rows from the static editGoodsinfo list on SellerOrderEditActivity. The scan stops at the first
 * row that needs attention. An empty or zero value blocks submission with a toast and reopens that
 * row's keyboard. A value outside 60 to 120 opens the activity's confirm dialog, and submitEdit
 * runs at once only when every row passes.
 */
package com.evvotia.ecommerce.ui.sellerCenter.order.edit

import android.view.View
import android.widget.Toast

class SellerOrderEditSubmitListener(private val activity: SellerOrderEditActivity):View.OnClickListener{
    override fun onClick(v: View?) {
        var daysError = false
        // Rows whose map has no edit_agedays key are skipped, because both checks require a
        // non-null value.
        loop@ for (i in 0 until SellerOrderEditActivity.editGoodsinfo.size) {
            val days = SellerOrderEditActivity.editGoodsinfo[i]["edit_agedays"]
            if (days != null && (days.isEmpty() || days.toFloat() == 0f)) {
                val toast = Toast.makeText(activity,"日龄输入有误，请重新输入",Toast.LENGTH_SHORT)
                toast.show()
                activity.popDaysKeyboard(i)
                daysError = true
                break
            }
            else if (days != null && (days.toFloat() > 120 || days.toFloat() < 60)) {
                activity.getSureCancelEtDialog().setContent("您输入的日龄异常，请确认日龄是否正确？")
                activity.getSureCancelEtDialog().setCancelListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        activity.getSureCancelEtDialog()!!.dismiss()
                        activity.submitEdit()
                    }
                })
                activity.getSureCancelEtDialog().setSureListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        activity.getSureCancelEtDialog()!!.dismiss()
                        activity.popDaysKeyboard(i)
                    }
                })
                activity.getSureCancelEtDialog()!!.show()
                daysError = true
                break@loop
            }
        }

        // The flag is set on both failure paths, so a dialog-driven submit is never doubled by
        // this call.
        if (!daysError) {
            activity.submitEdit()
        }
    }

}

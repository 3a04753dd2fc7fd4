/*
 * A non-cancelable dialog for entering a supplier's name and phone, sized to three quarters of the
 * screen width. Tapping the name field opens AddSupplierActivity. Its result either fills both
 * fields from a picked Store and locks the phone, or sets a typed name and unlocks editing. The
 * host supplies clickListener for OK and reads the values back through getName, getPhone and
 * supplier.
 */
package com.obveria.store.ui.supplier

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.evvotia.common.beans.store.Store
import com.obveria.store.R

import kotlinx.android.synthetic.main.dialog_add_supplier.view.*

class AddSupplierDialog :DialogFragment(){
    // Read once in onActivityCreated when it is attached to the OK button, so it must be assigned
    // before the dialog is shown.
    var clickListener:View.OnClickListener ? = null
    // Non-null only after an existing supplier was picked; it is reset to null when a new name
    // comes back.
    var supplier:Store? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        //去掉Dialog默认的标题（须在视图设为对话框内容之前）
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_add_supplier, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and outside taps do not close the dialog; only Cancel or the host can.
        isCancelable = false
        if (dialog != null) {
            //背景透明，宽度为屏宽的四分之三
            dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)

            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            // For example, a screen 1080 px wide gives a dialog 810 px wide, with height following
            // the content.
            dialog!!.window!!.setLayout((dm.widthPixels * 0.75 ).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }

        requireView().mEtSupplierName.setOnClickListener {
            // The outcome of the picker is handled in onActivityResult.
            startActivityForResult(Intent(context, AddSupplierActivity::class.java), 111)
        }

        requireView().mIvNameClear.setOnClickListener {
            requireView().mEtSupplierName.text = ""
        }

        requireView().mIvPhoneClear.setOnClickListener {
            requireView().mEtSupplierPhone.setText("")
        }

        requireView().mTvCancel.setOnClickListener { dismiss() }

        requireView().mTvOk.setOnClickListener(clickListener)

    }

    // These read straight from the views, so they are only valid while the view exists;
    // requireView throws otherwise.
    fun getName() :String{
      return   requireView().mEtSupplierName.text.toString()
    }

    fun getPhone() :String{
        return requireView().mEtSupplierPhone.text.toString()
    }


    fun clearName(){
        requireView().mEtSupplierName.text = ""
    }
    fun clearPhone(){
        requireView().mEtSupplierPhone.setText("")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //判断返回的数据是否为空
        if (data != null) {
            // A missing or empty "name" means a row was picked, so the Store is taken from "data".
            data.getStringExtra("name").run {

                if (this.isNullOrEmpty()) {
                    supplier = data.getSerializableExtra("data") as Store
                    requireView().mEtSupplierName.text = supplier?.name ?: ""
                    requireView().mEtSupplierPhone.setText(supplier?.phone ?: "")
                    // A picked supplier's phone is locked and the clear icons are hidden so the
                    // fields match the stored record.
                    requireView().mEtSupplierPhone.isEnabled = false
                    requireView().mIvNameClear.visibility = View.GONE
                    requireView().mIvPhoneClear.visibility = View.GONE

                } else {
                    supplier = null
                    requireView().mEtSupplierName.text = this
                    // A newly typed name re-enables the phone field and shows the clear icons
                    // again.
                    requireView().mEtSupplierPhone.isEnabled = true
                    requireView().mIvNameClear.visibility = View.VISIBLE
                    requireView().mIvPhoneClear.visibility = View.VISIBLE
                }

            }

        }
    }

}

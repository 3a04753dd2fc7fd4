/*
 * Shows a borderless, fixed-width dialog for entering a storage name, used both to add one and to
 * rename one. The caller puts "name" and "id" into the arguments, sets clickListener, then shows
 * it. onActivityCreated reads those arguments, fills the field, picks the title and wires the
 * buttons. The confirm button only runs clickListener, so the caller reads the entered text with
 * getName and closes the dialog itself.
 */
package com.obveria.store.ui.storage

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.obveria.store.R

class AddStorageDialog : DialogFragment() {


    var clickListener: View.OnClickListener? = null

    private var storageName: String = ""
    private var recordId: String = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window feature is requested before DialogFragment sets this view as the dialog content.
        dialog!!.window.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_add_storage, container, false);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and taps outside no longer close the dialog; only the cancel button or the
        // caller can.
        isCancelable = false

        if (dialog != null) {
            dialog!!.window
                .setBackgroundDrawableResource(android.R.color.transparent)
            val displayMetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // For example, a 1080-pixel-wide display gives an 810-pixel-wide dialog, and the
            // height follows the content.
            val width = displayMetrics.widthPixels
            dialog!!.window
                .setLayout((width * 0.75).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT)
        }

        storageName = arguments?.getString("name") ?: ""
        // Missing arguments become empty strings, and an empty id marks the add case, which picks
        // the first title below.
        recordId = arguments?.getString("id") ?: ""

        requireView().findViewById<EditText>(R.id.mEtStorageName).setText(storageName)

        requireView().findViewById<TextView>(R.id.mTvTitle).apply {

            text = if (recordId.isEmpty()) "新增仓库" else "修改仓库名称"

        }
        requireView().findViewById<ImageView>(R.id.mIvClear).apply {
            setOnClickListener {
                requireView().findViewById<EditText>(R.id.mEtStorageName).setText("")

            }
        }

        requireView().findViewById<TextView>(R.id.mTvCancel).apply {
            setOnClickListener {
                this@AddStorageDialog.dismiss()
            }
        }

        requireView().findViewById<TextView>(R.id.mTvSure).apply {
            // If no listener was set, the confirm button does nothing.
            setOnClickListener(clickListener)

        }

    }


    fun setName(name: String) {
        // Like the other accessors, this needs the view to exist; requireView throws
        // IllegalStateException before onCreateView has returned it.
        requireView().findViewById<EditText>(R.id.mEtStorageName).setText(name)
    }

    fun getName(): String {
        return requireView().findViewById<EditText>(R.id.mEtStorageName).text.toString()
    }

    fun getStorageId(): String {
        // Throws if no "id" argument was given, which is the add case.
        return arguments!!.getString("id")!!
    }

    fun clearName() {
        requireView().findViewById<EditText>(R.id.mEtStorageName).setText("")
    }


    override fun show(manager: FragmentManager, tag: String?) {
        storageName = arguments?.getString("name") ?: ""
        recordId = arguments?.getString("id") ?: ""
        super.show(manager, tag)
    }
}

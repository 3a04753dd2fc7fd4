/*
 * An EditText that reports its text when the soft keyboard hides, but only if the text differs
 * from the last reported value kept in oldText.
 */
package com.obveria.store.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.evvotia.common.utils.SoftKeyBoardListener

/**
 * 自定义可监听键盘输入完成的EditText,此控件要求context为Activity
 */
class ListenKeyboardEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {
    /**
     * Baseline for change detection. It is set in init after the superclass has applied the XML
     * attributes, so the initial text counts as unchanged. Programmatic setText does not update
     * it, so such a change is reported at the next keyboard hide.
     */
    var oldText = ""
    var onInputCompleteListener: OnInputCompleteListener? = null

    init {
        // Without an Activity context no keyboard listener is registered, and onInputCompleted
        // never fires.
        if (context is Activity) {
            oldText = text.toString()
            SoftKeyBoardListener.setListener(context, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {

                }

                override fun keyBoardHide(height: Int) {
                    clearFocus()
                    if (oldText != text.toString()) {
                        onInputCompleteListener?.onInputCompleted(text.toString())
                        // Updating the baseline stops the same text from being reported twice.
                        oldText = text.toString()
                    }
                }

            })

        }
    }

    interface OnInputCompleteListener {
        fun onInputCompleted(text: String)
    }

}

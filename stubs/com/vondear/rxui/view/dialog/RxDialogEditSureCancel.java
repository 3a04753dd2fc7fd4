/*
 * Stand-in for RxTool's RxDialogEditSureCancel (com.vondear.rxui, not served by Maven Central): a
 * dialog with a title, one text field and "取消"/"确定" buttons (each dismisses it until the
 * caller sets its own click listener).
 */
package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RxDialogEditSureCancel extends RxDialog {
    private final TextView titleView;
    private final EditText editText;
    private final TextView sureView;
    private final TextView cancelView;

    public RxDialogEditSureCancel(Context context) {
        super(context);
        titleView = addText(root, "提示", 18);
        editText = new EditText(context);
        root.addView(editText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = addButtonRow();
        cancelView = addButton(buttons, "取消");
        sureView = addButton(buttons, "确定");
    }

    public TextView getTitleView() {
        return titleView;
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getSureView() {
        return sureView;
    }

    public TextView getCancelView() {
        return cancelView;
    }
}

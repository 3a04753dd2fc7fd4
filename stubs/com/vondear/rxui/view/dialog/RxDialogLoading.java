/*
 * Stand-in for RxTool's RxDialogLoading (com.vondear.rxui, not served by Maven Central): a
 * spinner with a "加载中..." text.
 */
package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RxDialogLoading extends RxDialog {
    private final TextView textView;

    public RxDialogLoading(Context context) {
        super(context);
        root.addView(new ProgressBar(context));
        textView = addText(root, "加载中...", 14);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setLoadingText(CharSequence text) {
        textView.setText(text);
    }
}

// Stand-in for Android-PickerView's BasePickerView (not served by Maven Central): a Dialog with a
// cancel button, the title and a confirm button above the picker's columns.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
    }

    /** The columns below the title bar; built each time the picker is shown. */
    protected abstract View createContent();

    /** The confirm button was pressed. */
    protected abstract void onSubmit(View v);

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTextColor(options.cancelColor);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (options.cancelListener != null) options.cancelListener.onClick(v);
        });
        TextView title = new TextView(context);
        title.setText(options.titleText);
        title.setTextColor(options.titleColor);
        title.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setTextColor(options.submitColor);
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(createContent());
        dialog.setContentView(root);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}

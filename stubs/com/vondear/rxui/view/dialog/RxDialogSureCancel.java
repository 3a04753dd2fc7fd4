/*
 * Stand-in for RxTool's RxDialogSureCancel (com.vondear.rxui, not served by Maven Central): a
 * dialog with a logo, title, content and "取消"/"确定" buttons. Each button dismisses the dialog
 * until the caller gives it a listener.
 */
package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RxDialogSureCancel extends RxDialog {
    private final ImageView logoView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView sureView;
    private final TextView cancelView;

    public RxDialogSureCancel(Context context) {
        super(context);
        logoView = new ImageView(context);
        root.addView(logoView);
        titleView = addText(root, "提示", 18);
        contentView = addText(root, "", 14);
        LinearLayout buttons = addButtonRow();
        cancelView = addButton(buttons, "取消");
        sureView = addButton(buttons, "确定");
    }

    public ImageView getLogoView() {
        return logoView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getSureView() {
        return sureView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setSureListener(View.OnClickListener listener) {
        sureView.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }
}

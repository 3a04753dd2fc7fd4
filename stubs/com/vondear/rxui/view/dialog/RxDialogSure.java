/*
 * Stand-in for RxTool's RxDialogSure (com.vondear.rxui, not served by Maven Central): a dialog
 * with a logo, title, content and one "确定" button (which dismisses it unless a listener is set).
 */
package com.vondear.rxui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RxDialogSure extends RxDialog {
    private final ImageView logoView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView sureView;

    public RxDialogSure(Context context) {
        super(context);
        logoView = new ImageView(context);
        root.addView(logoView);
        titleView = addText(root, "提示", 18);
        contentView = addText(root, "", 14);
        sureView = addButton(addButtonRow(), "确定");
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

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setSureListener(View.OnClickListener listener) {
        sureView.setOnClickListener(listener);
    }
}

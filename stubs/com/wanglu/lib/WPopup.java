// Stand-in for the WPopup library (not served by Maven Central): a popup listing the model texts under
// a view; tapping a row closes it and tells the listener which row it was.
package com.wanglu.lib;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WPopup {
    private final Builder builder;
    private final PopupWindow window;

    private WPopup(Builder b) {
        builder = b;
        LinearLayout list = new LinearLayout(b.activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(b.popupBgColor);
        int padding = Utils.dp2px(b.activity, 12);
        for (int i = 0; i < b.data.size(); i++) {
            if (i > 0) {
                View divider = new View(b.activity);
                divider.setBackgroundColor(b.dividerColor);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, b.dividerSize);
                lp.leftMargin = lp.rightMargin = b.dividerMargin;
                list.addView(divider, lp);
            }
            final int position = i;
            TextView row = new TextView(b.activity);
            row.setText(b.data.get(i).getText());
            row.setTextColor(b.textColor);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                dismiss();
                if (b.listener != null) b.listener.onItemClick(v, position);
            });
            list.addView(row);
        }
        window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, b.cancelable);
        window.setOutsideTouchable(b.cancelable);
        window.setBackgroundDrawable(new ColorDrawable(b.popupBgColor));
        window.setOnDismissListener(() -> dim(1f));
    }

    public void showAtView(View view) {
        if (builder.isDim) dim(0.7f);
        window.showAsDropDown(view);
    }

    public void dismiss() {
        window.dismiss();
    }

    private void dim(float alpha) {
        if (!builder.isDim) return;
        WindowManager.LayoutParams attrs = builder.activity.getWindow().getAttributes();
        attrs.alpha = alpha;
        builder.activity.getWindow().setAttributes(attrs);
    }

    public static class Builder {
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }

        final Activity activity;
        boolean isDim;
        int popupBgColor = 0xFFFFFFFF;
        int dividerColor = 0xFFF7F7F7;
        int dividerSize = 1;
        int dividerMargin;
        int textColor = 0xFF333333;
        List<WPopupModel> data = new ArrayList<>();
        boolean cancelable = true;
        OnItemClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setIsDim(boolean isDim) { this.isDim = isDim; return this; }
        public Builder setPopupBgColor(int color) { popupBgColor = color; return this; }
        public Builder setDividerColor(int color) { dividerColor = color; return this; }
        public Builder setDividerSize(int size) { dividerSize = size; return this; }
        public Builder setDividerMargin(int margin) { dividerMargin = margin; return this; }
        public Builder setTextColor(int color) { textColor = color; return this; }
        public Builder setData(ArrayList<WPopupModel> data) { this.data = data; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder setOnItemClickListener(OnItemClickListener listener) { this.listener = listener; return this; }

        public WPopup create() {
            return new WPopup(this);
        }
    }
}

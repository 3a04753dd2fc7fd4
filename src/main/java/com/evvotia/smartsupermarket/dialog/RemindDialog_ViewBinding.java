/*
 * Connects RemindDialog's annotated fields to views found by id and routes clicks on both buttons
 * to its OnClick; unbind() undoes all of it and may run only once.
 */
package com.evvotia.smartsupermarket.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class RemindDialog_ViewBinding implements Unbinder {
    private RemindDialog target;

    /**
     * Kept so unbind() can detach the listeners even after the target's fields are cleared.
     */
    private View btLeftView;
    private View btRightView;

    @UiThread
    public RemindDialog_ViewBinding(RemindDialog target) {
        // Searches the dialog window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemindDialog_ViewBinding(final RemindDialog target, View source) {
        this.target = target;

        View view;
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'dialogTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_left, "field 'btLeft' and method 'OnClick'");
        target.btLeft = Utils.castView(view, R.id.bt_left, "field 'btLeft'", Button.class);
        btLeftView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, then forwards
        // the view to OnClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_right, "field 'btRight' and method 'OnClick'");
        target.btRight = Utils.castView(view, R.id.bt_right, "field 'btRight'", Button.class);
        btRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RemindDialog target = this.target;
        // A second unbind throws, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitle = null;
        target.tvContent = null;
        target.btLeft = null;
        target.btRight = null;

        // Removing the listeners drops the anonymous classes that hold the dialog.
        btLeftView.setOnClickListener(null);
        btLeftView = null;
        btRightView.setOnClickListener(null);
        btRightView = null;
    }
}

package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

/**
 * Binding for MessageWebActivity, in the form the other _ViewBinding classes of the app have.
 */
public class MessageWebActivity_ViewBinding implements Unbinder {
    private MessageWebActivity target;

    private View viewiv_left;

    @UiThread
    public MessageWebActivity_ViewBinding(MessageWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageWebActivity_ViewBinding(final MessageWebActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
        viewiv_left = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.mWebView = null;

        viewiv_left.setOnClickListener(null);
        viewiv_left = null;
    }
}

package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

/**
 * Binding for SetActivity, in the form the other _ViewBinding classes of the app have.
 */
public class SetActivity_ViewBinding implements Unbinder {
    private SetActivity target;

    private View viewiv_left;
    private View viewbt_quit;
    private View viewll_account_and_safety;
    private View viewll_about_us;
    private View viewll_function_feedback;
    private View viewll_help_feedback;
    private View viewll_platform_rule;

    @UiThread
    public SetActivity_ViewBinding(SetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetActivity_ViewBinding(final SetActivity target, View source) {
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
        view = Utils.findRequiredView(source, R.id.bt_quit, "field 'btQuit' and method 'onClick'");
        target.btQuit = Utils.castView(view, R.id.bt_quit, "field 'btQuit'", Button.class);
        viewbt_quit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_account_and_safety, "field 'llAccountAndSafety' and method 'onClick'");
        target.llAccountAndSafety = Utils.castView(view, R.id.ll_account_and_safety, "field 'llAccountAndSafety'", LinearLayout.class);
        viewll_account_and_safety = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onClick'");
        target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
        viewll_about_us = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_function_feedback, "field 'llFunctionFeedback' and method 'onClick'");
        target.llFunctionFeedback = Utils.castView(view, R.id.ll_function_feedback, "field 'llFunctionFeedback'", LinearLayout.class);
        viewll_function_feedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_help_feedback, "method 'onClick'");
        viewll_help_feedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_platform_rule, "method 'onClick'");
        viewll_platform_rule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.btQuit = null;
        target.llAccountAndSafety = null;
        target.llAboutUs = null;
        target.llFunctionFeedback = null;

        viewiv_left.setOnClickListener(null);
        viewiv_left = null;
        viewbt_quit.setOnClickListener(null);
        viewbt_quit = null;
        viewll_account_and_safety.setOnClickListener(null);
        viewll_account_and_safety = null;
        viewll_about_us.setOnClickListener(null);
        viewll_about_us = null;
        viewll_function_feedback.setOnClickListener(null);
        viewll_function_feedback = null;
        viewll_help_feedback.setOnClickListener(null);
        viewll_help_feedback = null;
        viewll_platform_rule.setOnClickListener(null);
        viewll_platform_rule = null;
    }
}

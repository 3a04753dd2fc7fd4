/*
 * Connects twelve clickable views of a fragment's layout to that fragment's OnClick method, and
 * later disconnects them. The constructor finds each view by id under source, keeps it in its own
 * field and gives it a DebouncingOnClickListener that passes the clicked view to target.OnClick.
 * That single method must therefore tell the views apart by the view it receives. unbind undoes
 * this once: it clears target, then removes every listener and drops every stored view, and a
 * second call throws.
 */
package com.evvotia.smartsupermarket.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

/**
 * Implements Unbinder so that whoever binds the fragment can keep this object and later call
 * unbind.
 */
public class MarketBuyerFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect that it already ran.
     */
    private MarketBuyerFragment target;

    /**
     * Each field keeps one bound view so that unbind can remove the listener it was given; all are
     * set in the constructor and nulled in unbind.
     */
    private View view7f0a01ce;
    private View view7f0a01b2;
    private View view7f0a01e9;
    private View view7f0a01b1;
    private View view7f0a01d9;
    private View view7f0a01bb;
    private View view7f0a01bc;
    private View view7f0a01b3;
    private View view7f0a01dc;
    private View view7f0a01dd;
    private View view7f0a01da;
    private View view7f0a01db;

    @UiThread
    public MarketBuyerFragment_ViewBinding(final MarketBuyerFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_market_property, "method 'OnClick'");
        view7f0a01ce = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous
        // accepted click has been re-enabled on the main thread, so a rapid double tap calls
        // OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target here is the final constructor parameter captured by the listener, not the
                // field, so clearing the field in unbind would not on its own stop these calls.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_after_sale, "method 'OnClick'");
        view7f0a01b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shop_car, "method 'OnClick'");
        view7f0a01e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_invoice, "method 'OnClick'");
        view7f0a01b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order_statistics, "method 'OnClick'");
        view7f0a01d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_collect, "method 'OnClick'");
        view7f0a01bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_comment, "method 'OnClick'");
        view7f0a01bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_all_order, "method 'OnClick'");
        view7f0a01b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order_status1, "method 'OnClick'");
        view7f0a01dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order_status2, "method 'OnClick'");
        view7f0a01dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order_statu3, "method 'OnClick'");
        view7f0a01da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order_statu4, "method 'OnClick'");
        view7f0a01db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second call to unbind reaches this check with a null target and throws, instead of
        // dereferencing views that were already nulled.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed because each one still holds the fragment through its captured
        // parameter; nulling the field afterwards makes this binding drop its reference to the
        // view.
        view7f0a01ce.setOnClickListener(null);
        view7f0a01ce = null;
        view7f0a01b2.setOnClickListener(null);
        view7f0a01b2 = null;
        view7f0a01e9.setOnClickListener(null);
        view7f0a01e9 = null;
        view7f0a01b1.setOnClickListener(null);
        view7f0a01b1 = null;
        view7f0a01d9.setOnClickListener(null);
        view7f0a01d9 = null;
        view7f0a01bb.setOnClickListener(null);
        view7f0a01bb = null;
        view7f0a01bc.setOnClickListener(null);
        view7f0a01bc = null;
        view7f0a01b3.setOnClickListener(null);
        view7f0a01b3 = null;
        view7f0a01dc.setOnClickListener(null);
        view7f0a01dc = null;
        view7f0a01dd.setOnClickListener(null);
        view7f0a01dd = null;
        view7f0a01da.setOnClickListener(null);
        view7f0a01da = null;
        view7f0a01db.setOnClickListener(null);
        view7f0a01db = null;
    }
}

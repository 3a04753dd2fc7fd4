/*
 * Connects a MarketSellerFragment to its inflated view. The constructor looks up four views by id
 * and stores them in the fragment's fields. It also attaches a debouncing click listener to seven
 * views, and every listener forwards to the fragment's single onClick. The clickable views are
 * kept in this object's own fields so that unbind can later detach their listeners. The
 * constructor runs on the UI thread, and unbind may run only once after it.
 */
package com.evvotia.smartsupermarket.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class MarketSellerFragment_ViewBinding implements Unbinder {
    private MarketSellerFragment target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. The ones for
     * tvCopyURL and ivCallPhone are the same objects that are also stored in the fragment.
     */
    private View view2131756501;
    private View view2131755189;
    private View view2131756524;
    private View view2131756526;
    private View view2131756529;
    private View view2131756532;
    private View view2131756535;

    @UiThread
    public MarketSellerFragment_ViewBinding(final MarketSellerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the layout has no view with this id, and the
        // description string names the field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.tvCopyURL, "field 'tvCopyURL' and method 'onClick'");
        target.tvCopyURL = Utils.castView(view, R.id.tvCopyURL, "field 'tvCopyURL'", TextView.class);
        view2131756501 = view;
        // Every listener calls the same target.onClick with the clicked view, so the fragment must
        // tell clicks apart by the view's id. The debouncing base drops a click that follows
        // another too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvURL = Utils.findRequiredViewAsType(source, R.id.tvURL, "field 'tvURL'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ivCallPhone, "field 'ivCallPhone' and method 'onClick'");
        target.ivCallPhone = Utils.castView(view, R.id.ivCallPhone, "field 'ivCallPhone'", ImageView.class);
        view2131755189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);

        // The four order rows have no field in the fragment; they are looked up only to wire their
        // clicks.
        view = Utils.findRequiredView(source, R.id.ll_all_order, "method 'onClick'");
        view2131756524 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_order_status1, "method 'onClick'");
        view2131756526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_order_status2, "method 'onClick'");
        view2131756529 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_order_statu3, "method 'onClick'");
        view2131756532 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_order_statu4, "method 'onClick'");
        view2131756535 = view;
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
        MarketSellerFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields here and the listeners below drops the references between
        // the views and the fragment in both directions.
        target.tvCopyURL = null;
        target.tvURL = null;
        target.ivCallPhone = null;
        target.tvPhoneNumber = null;

        view2131756501.setOnClickListener(null);
        view2131756501 = null;
        view2131755189.setOnClickListener(null);
        view2131755189 = null;
        view2131756524.setOnClickListener(null);
        view2131756524 = null;
        view2131756526.setOnClickListener(null);
        view2131756526 = null;
        view2131756529.setOnClickListener(null);
        view2131756529 = null;
        view2131756532.setOnClickListener(null);
        view2131756532 = null;
        view2131756535.setOnClickListener(null);
        view2131756535 = null;
    }
}

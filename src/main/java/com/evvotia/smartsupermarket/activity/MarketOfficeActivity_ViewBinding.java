/*
 * Binds MarketOfficeActivity's six view fields from its layout and sends clicks on the back arrow
 * and the title to the activity's onClick. The constructor keeps those two clickable views so that
 * unbind can remove their listeners. unbind then clears the fields and can run only once.
 */
package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.evvotia.smartsupermarket.R;

public class MarketOfficeActivity_ViewBinding implements Unbinder {
    private MarketOfficeActivity target;

    private View tvTitleView;
    private View ivBackView;

    @UiThread
    public MarketOfficeActivity_ViewBinding(MarketOfficeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarketOfficeActivity_ViewBinding(final MarketOfficeActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type, naming the field from the
        // description text.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Both listeners forward to the same onClick, which decides by view id. The debouncing
        // wrapper drops a rapid repeat click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        tvTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_market_office, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_market_office, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes target and nulls it first, so a repeated call throws "Bindings already cleared"
        // rather than clearing twice.
        MarketOfficeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.llRight = null;
        target.ivRight = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        // Detaching the listeners lets the views drop the anonymous classes that hold target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
    }
}

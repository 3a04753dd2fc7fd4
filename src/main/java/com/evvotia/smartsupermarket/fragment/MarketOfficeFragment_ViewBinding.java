/*
 * Binds MarketOfficeFragment's refresh layout, list and empty-state view from the inflated layout,
 * and fails during construction if any id is missing or has the wrong type. unbind nulls those
 * three fields exactly once and throws if it is called again.
 */
package com.evvotia.smartsupermarket.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class MarketOfficeFragment_ViewBinding implements Unbinder {
    private MarketOfficeFragment target;

    @UiThread
    public MarketOfficeFragment_ViewBinding(MarketOfficeFragment target, View source) {
        this.target = target;
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_market_office, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_market_office, "field 'mRecyclerView'", RecyclerView.class);
        target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    /**
     * target is nulled before the fields, so the null check catches a repeated call before
     * anything is touched.
     */
    @Override
    @CallSuper
    public void unbind() {
        MarketOfficeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.rlEmpty = null;
    }
}

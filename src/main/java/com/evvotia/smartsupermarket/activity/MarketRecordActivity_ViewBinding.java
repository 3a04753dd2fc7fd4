/*
 * Binds MarketRecordActivity's eight view fields from its layout and forwards back-arrow clicks to
 * the activity's onClick. Only the back arrow gets a listener, so it is the only view kept here
 * for unbind to detach. unbind clears every field and may run only once.
 */
package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class MarketRecordActivity_ViewBinding implements Unbinder {
    private MarketRecordActivity target;

    private View ivBackView;

    @UiThread
    public MarketRecordActivity_ViewBinding(MarketRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarketRecordActivity_ViewBinding(final MarketRecordActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent or the view has another type, naming
        // the field from the description.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing wrapper drops a tap that arrives right after another before it reaches
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMarketName = Utils.findRequiredViewAsType(source, R.id.tv_market_name, "field 'tvMarketName'", TextView.class);
        target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
        target.tvMarketCode = Utils.findRequiredViewAsType(source, R.id.tv_market_code, "field 'tvMarketCode'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvManagerNameAndPhone = Utils.findRequiredViewAsType(source, R.id.tv_name_and_phone, "field 'tvManagerNameAndPhone'", TextView.class);
        target.tvMarketRepresentative = Utils.findRequiredViewAsType(source, R.id.tv_representative, "field 'tvMarketRepresentative'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Takes target and nulls it first, so a second call throws instead of clearing again.
        MarketRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.tvMarketName = null;
        target.tvStar = null;
        target.tvMarketCode = null;
        target.tvAddress = null;
        target.tvManagerNameAndPhone = null;
        target.tvMarketRepresentative = null;

        // Removing the listener drops the anonymous class that still references the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}

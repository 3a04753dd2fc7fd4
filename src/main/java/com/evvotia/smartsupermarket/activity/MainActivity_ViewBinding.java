/*
 * Wires MainActivity's view fields to the views in its window and routes clicks on seven views to
 * the activity's single onClick method. The constructor looks up each view by id, casts it to the
 * field's declared type and stores it on the activity. Clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind clears every field
 * and listener the constructor set and then marks the binding as spent, so it must follow the
 * constructor and may run only once.
 */
package com.evvotia.smartsupermarket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private MainActivity target;

    /**
     * These clickable views are held only so unbind can remove their click listeners. llMarketView
     * and llStoreView have no matching activity field, so these are the only references to them in
     * this class.
     */
    private View llMessageView;
    private View llApplicationView;
    private View llEcommerceView;
    private View ivRightView;
    private View btLoadView;
    private View llMarketView;
    private View llStoreView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has another
        // type. The exception names the field from the description string, and binding stops at
        // the first failure.
        target.mainFragment = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mainFragment'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onClick'");
        target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
        llMessageView = view;
        // Every listener in this constructor forwards to the same target.onClick, which must tell
        // the views apart by id. The debouncing wrapper ignores a click that arrives in quick
        // succession after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_application, "field 'llApplication' and method 'onClick'");
        target.llApplication = Utils.castView(view, R.id.ll_application, "field 'llApplication'", LinearLayout.class);
        llApplicationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivBack'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        target.ivApplication = Utils.findRequiredViewAsType(source, R.id.iv_application, "field 'ivApplication'", ImageView.class);
        target.tvApplication = Utils.findRequiredViewAsType(source, R.id.tv_application, "field 'tvApplication'", TextView.class);
        target.ivMarket = Utils.findRequiredViewAsType(source, R.id.iv_market, "field 'ivMarket'", ImageView.class);
        target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'", TextView.class);
        target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
        target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_ecommerce, "field 'llEcommerce' and method 'onClick'");
        target.llEcommerce = Utils.castView(view, R.id.ll_ecommerce, "field 'llEcommerce'", LinearLayout.class);
        llEcommerceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivEcommerce = Utils.findRequiredViewAsType(source, R.id.iv_ecommerce, "field 'ivEcommerce'", ImageView.class);
        target.tvEcommerce = Utils.findRequiredViewAsType(source, R.id.tv_ecommerce, "field 'tvEcommerce'", TextView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlLoadingFail = Utils.findRequiredViewAsType(source, R.id.layout_loading_fail, "field 'rlLoadingFail'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btLoad' and method 'onClick'");
        target.btLoad = Utils.castView(view, R.id.btn_reload, "field 'btLoad'", Button.class);
        btLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_market and ll_store are bound for clicks only, and the activity gets no field for
        // them.
        view = Utils.findRequiredView(source, R.id.ll_market, "method 'onClick'");
        llMarketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_store, "method 'onClick'");
        llStoreView = view;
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
        // Reads target and then nulls it before any other step. A second call therefore throws
        // instead of running on cleared state, and after that the activity's fields no longer
        // point at views.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainFragment = null;
        target.llMessage = null;
        target.llApplication = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.tvMessage = null;
        target.ivMessage = null;
        target.ivApplication = null;
        target.tvApplication = null;
        target.ivMarket = null;
        target.tvMarket = null;
        target.ivStore = null;
        target.tvStore = null;
        target.llEcommerce = null;
        target.ivEcommerce = null;
        target.tvEcommerce = null;
        target.rlTitle = null;
        target.llRight = null;
        target.ivRight = null;
        target.rlLoadingFail = null;
        target.btLoad = null;

        // Removes each listener before dropping the reference, so the views no longer hold the
        // anonymous listeners that capture target.
        llMessageView.setOnClickListener(null);
        llMessageView = null;
        llApplicationView.setOnClickListener(null);
        llApplicationView = null;
        llEcommerceView.setOnClickListener(null);
        llEcommerceView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        btLoadView.setOnClickListener(null);
        btLoadView = null;
        llMarketView.setOnClickListener(null);
        llMarketView = null;
        llStoreView.setOnClickListener(null);
        llStoreView = null;
    }
}

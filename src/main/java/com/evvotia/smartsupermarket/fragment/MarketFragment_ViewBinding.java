/*
 * Wires MarketFragment's layout to its fields and to its click handling. The constructor finds
 * each required view in the inflated source and stores thirteen clickable rows and six display
 * views into the fragment's fields. It keeps its own reference to each of eighteen clickable views
 * and gives each one a listener that forwards clicks to the fragment's single OnClick method.
 * unbind is meant to run once after construction: it clears the fragment's fields, detaches every
 * listener and drops the kept references, and a second call throws. Both methods write the
 * fragment's fields directly, so those fields cannot be private.
 */
package com.evvotia.smartsupermarket.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotia.smartsupermarket.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds two kinds of state: the fragment being bound, and the clickable views whose listeners must
 * be removed later.
 */
public class MarketFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to mark that the bindings are
     * already cleared.
     */
    private MarketFragment target;

    /**
     * Each of these eighteen fields keeps a clickable view so unbind can detach its listener. Five
     * of them (the comment, after-sale, farmer-order, all-order and order-statistics rows) have no
     * matching field in the fragment and are reachable only from here.
     */
    private View llUserView;
    private View llClerkManageView;
    private View llSetView;
    private View llMarketRecordView;
    private View llMarketPropertyView;
    private View llMarketOrderView;
    private View llShopCarView;
    private View llCollectView;
    private View addInvoiceView;
    private View llHelpFeedbackView;
    private View llClientCentreView;
    private View llPlatformRuleView;
    private View llCustomerListView;
    private View llCommentView;
    private View llAfterSaleView;
    private View llFarmerOrderView;
    private View llAllOrderView;
    private View llOrderStatisticsView;

    /**
     * Must run on the main thread, with source being the fragment's inflated layout. If an id is
     * missing from source, findRequiredView throws with the description string in its message (for
     * example field 'llUser' and method 'OnClick'). A layout without one of these ids therefore
     * fails at bind time rather than leaving a null field to fail later.
     */
    @UiThread
    public MarketFragment_ViewBinding(final MarketFragment target, View source) {
        this.target = target;

        // One local is reused for every lookup, so each per-view field must capture it before the
        // next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.ll_user, "field 'llUser' and method 'OnClick'");
        // castView throws if the found view is not a LinearLayout, so the layout must declare this
        // id with that type or a subclass of it.
        target.llUser = Utils.castView(view, R.id.ll_user, "field 'llUser'", LinearLayout.class);
        llUserView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick. The
        // anonymous listener captures target, which is why unbind has to remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view itself, so the one OnClick handler can tell which of the
                // eighteen rows was tapped.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clerk_manage, "field 'llClerkManage' and method 'OnClick'");
        target.llClerkManage = Utils.castView(view, R.id.ll_clerk_manage, "field 'llClerkManage'", LinearLayout.class);
        llClerkManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_set, "field 'llSet' and method 'OnClick'");
        target.llSet = Utils.castView(view, R.id.ll_set, "field 'llSet'", LinearLayout.class);
        llSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_market_record, "field 'llMarketRecord' and method 'OnClick'");
        target.llMarketRecord = Utils.castView(view, R.id.ll_market_record, "field 'llMarketRecord'", LinearLayout.class);
        llMarketRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // These six views are found and type-checked in a single call each and get no listener, so
        // unbind only has to null their fields.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvUserCode = Utils.findRequiredViewAsType(source, R.id.tv_market_user_code, "field 'tvUserCode'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvMarketName = Utils.findRequiredViewAsType(source, R.id.tv_market_name, "field 'tvMarketName'", TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tvGroupName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_market_property, "field 'llMarketProperty' and method 'OnClick'");
        target.llMarketProperty = Utils.castView(view, R.id.ll_market_property, "field 'llMarketProperty'", LinearLayout.class);
        llMarketPropertyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_market_order, "field 'llMarketOrder' and method 'OnClick'");
        target.llMarketOrder = Utils.castView(view, R.id.ll_market_order, "field 'llMarketOrder'", LinearLayout.class);
        llMarketOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shop_car, "field 'llShopCar' and method 'OnClick'");
        target.llShopCar = Utils.castView(view, R.id.ll_shop_car, "field 'llShopCar'", LinearLayout.class);
        llShopCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'OnClick'");
        target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        llCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The field name and the layout id differ here; the id in the call is what must exist in
        // the layout, and renaming the field means changing both strings.
        view = Utils.findRequiredView(source, R.id.ll_add_invoice, "field 'addInvoice' and method 'OnClick'");
        target.addInvoice = Utils.castView(view, R.id.ll_add_invoice, "field 'addInvoice'", LinearLayout.class);
        addInvoiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The view field, the target field and the id are all spelled differently; the target
        // field name in the description has to match the fragment's field.
        view = Utils.findRequiredView(source, R.id.ll_help_feedback, "field 'llHelpFreedBack' and method 'OnClick'");
        target.llHelpFreedBack = Utils.castView(view, R.id.ll_help_feedback, "field 'llHelpFreedBack'", LinearLayout.class);
        llHelpFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_client_centre, "field 'llClientCentre' and method 'OnClick'");
        target.llClientCentre = Utils.castView(view, R.id.ll_client_centre, "field 'llClientCentre'", LinearLayout.class);
        llClientCentreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_platform_rule, "field 'll_platform_rule' and method 'OnClick'");
        target.ll_platform_rule = Utils.castView(view, R.id.ll_platform_rule, "field 'll_platform_rule'", LinearLayout.class);
        llPlatformRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_customer_list, "field 'llCustomerList' and method 'OnClick'");
        target.llCustomerList = Utils.castView(view, R.id.ll_customer_list, "field 'llCustomerList'", LinearLayout.class);
        llCustomerListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // From here to the end only a click is bound: the description names the method alone, and
        // nothing is written into the fragment.
        view = Utils.findRequiredView(source, R.id.ll_comment, "method 'OnClick'");
        llCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_after_sale, "method 'OnClick'");
        llAfterSaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_farmer_order, "method 'OnClick'");
        llFarmerOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_all_order, "method 'OnClick'");
        llAllOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order_statistics, "method 'OnClick'");
        llOrderStatisticsView = view;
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
        MarketFragment target = this.target;
        // A second unbind finds null here and throws IllegalStateException before touching any
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields stops the fragment from holding the views after unbinding.
        target.llUser = null;
        target.llClerkManage = null;
        target.llSet = null;
        target.llMarketRecord = null;
        target.ivHead = null;
        target.tvUserCode = null;
        target.tvPhone = null;
        target.tvName = null;
        target.tvMarketName = null;
        target.tvGroupName = null;
        target.llMarketProperty = null;
        target.llMarketOrder = null;
        target.llShopCar = null;
        target.llCollect = null;
        target.addInvoice = null;
        target.llHelpFreedBack = null;
        target.llClientCentre = null;
        target.ll_platform_rule = null;
        target.llCustomerList = null;

        // Removing each listener breaks the link from the view to the captured fragment, and the
        // kept reference is then dropped. All eighteen are non-null at this point, because the
        // constructor either assigns each one or throws.
        llUserView.setOnClickListener(null);
        llUserView = null;
        llClerkManageView.setOnClickListener(null);
        llClerkManageView = null;
        llSetView.setOnClickListener(null);
        llSetView = null;
        llMarketRecordView.setOnClickListener(null);
        llMarketRecordView = null;
        llMarketPropertyView.setOnClickListener(null);
        llMarketPropertyView = null;
        llMarketOrderView.setOnClickListener(null);
        llMarketOrderView = null;
        llShopCarView.setOnClickListener(null);
        llShopCarView = null;
        llCollectView.setOnClickListener(null);
        llCollectView = null;
        addInvoiceView.setOnClickListener(null);
        addInvoiceView = null;
        llHelpFeedbackView.setOnClickListener(null);
        llHelpFeedbackView = null;
        llClientCentreView.setOnClickListener(null);
        llClientCentreView = null;
        llPlatformRuleView.setOnClickListener(null);
        llPlatformRuleView = null;
        llCustomerListView.setOnClickListener(null);
        llCustomerListView = null;
        llCommentView.setOnClickListener(null);
        llCommentView = null;
        llAfterSaleView.setOnClickListener(null);
        llAfterSaleView = null;
        llFarmerOrderView.setOnClickListener(null);
        llFarmerOrderView = null;
        llAllOrderView.setOnClickListener(null);
        llAllOrderView = null;
        llOrderStatisticsView.setOnClickListener(null);
        llOrderStatisticsView = null;
    }
}

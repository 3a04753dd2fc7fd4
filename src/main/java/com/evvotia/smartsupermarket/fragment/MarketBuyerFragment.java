/*
 * Handles taps on twelve entries of the buyer page, each turning into an
 * obtainBuilder("ecommerce") call with its own action name. The four order-status entries share
 * one action and differ only in a "status" param. It registers with EventBus when its view is
 * first built and unregisters in onDestroy. Its initUi and initData are empty.
 */
package com.evvotia.smartsupermarket.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.billy.cc.core.component.CC;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseFragment;

import org.simple.eventbus.EventBus;

/**
 * 市场买家
 */
public class MarketBuyerFragment extends BaseFragment {

    @Override
    protected View loadViewLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_market_buyer, container, false);
        ButterKnife.bind(this, view);
        // BaseFragment caches the view, so this runs once per fragment instance, which matches the
        // single unregister in onDestroy rather than the view's lifetime.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initUi() {

    }

    @Override
    protected void initData() {
    }

    /**
     * Ids are used as spelled, including ll_order_statu3 and ll_order_statu4. Every id listed here
     * needs a case below, or its tap does nothing.
     */
    @OnClick({R.id.ll_market_property, R.id.ll_order_statistics, R.id.ll_comment, R.id.ll_collect, R.id.ll_after_sale,
            R.id.ll_all_order, R.id.ll_order_status1, R.id.ll_order_status2, R.id.ll_order_statu3, R.id.ll_order_statu4,
            R.id.ll_add_invoice, R.id.ll_shop_car})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_market_property:
                CC.obtainBuilder("ecommerce").setActionName("showProperty").build().call();
                break;
            case R.id.ll_order_statistics:
                CC.obtainBuilder("ecommerce").setActionName("showOrderStatistics").build().call();
                break;
            case R.id.ll_comment:
                CC.obtainBuilder("ecommerce").setActionName("showComment").build().call();
                break;
            case R.id.ll_collect:
                CC.obtainBuilder("ecommerce").setActionName("showCollect").build().call();
                break;
            case R.id.ll_after_sale:
                CC.obtainBuilder("ecommerce").setActionName("showAfterSale").build().call();
                break;
            // The all-orders entry uses showStatusOrder with no status param, while the entries
            // below add status 1 to 4.
            case R.id.ll_all_order:
                CC.obtainBuilder("ecommerce").setActionName("showStatusOrder").build().call();
                break;
            case R.id.ll_order_status1:
                setOrderCCParam("1");
                break;
            case R.id.ll_order_status2:
                setOrderCCParam("2");
                break;
            case R.id.ll_order_statu3:
                setOrderCCParam("3");
                break;
            case R.id.ll_order_statu4:
                setOrderCCParam("4");
                break;
            case R.id.ll_add_invoice:
                CC.obtainBuilder("ecommerce").setActionName("invoice").build().call();
                break;
            // The last case needs no break, as the switch ends here.
            case R.id.ll_shop_car:
                CC.obtainBuilder("ecommerce").setActionName("showShoppingCar").build().call();
        }
    }

    /**
     * Same action as the all-orders entry, with the status string passed as the "status" param,
     * for example "2" for ll_order_status2.
     */
    private void setOrderCCParam(String status) {
        CC.obtainBuilder("ecommerce").setActionName("showStatusOrder").addParam("status", status).build().call();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy(), ending the registration made in loadViewLayout.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

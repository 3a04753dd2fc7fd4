/*
 * Shows a seller back-office address and a service phone number, and turns taps into actions.
 * These are calling the number once CALL_PHONE is granted, copying the address to the clipboard,
 * or asking the "ecommerce" component through CC to show seller orders, either all of them or
 * filtered by a status string from 1 to 4. loadViewLayout binds the views and registers with
 * EventBus, and onDestroy unregisters, so the two calls stay paired over the fragment's life.
 */
package com.evvotia.smartsupermarket.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.billy.cc.core.component.CC;
import com.hjq.permissions.XXPermissions;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseFragment;
import com.evvotia.smartsupermarket.utils.Utils;

import org.simple.eventbus.EventBus;

/**
 * description  超市商家后台
 */

public class MarketSellerFragment extends BaseFragment {
    @BindView(R.id.ivCallPhone)
    ImageView ivCallPhone;
    @BindView(R.id.tvCopyURL)
    TextView tvCopyURL;
    @BindView(R.id.tvURL)
    TextView tvURL;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    /**
     * Both values are shown by initData and reused by the copy and call actions, so changing one
     * here changes both what is displayed and what the action uses.
     */
    private String mURL = "https://www.seller-portal.example";
    private String mPhoneNumber = "400-000-0000";

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_market_seller, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initUi() {
    }

    @Override
    protected void initData() {
        tvURL.setText(mURL);
        tvPhoneNumber.setText(mPhoneNumber);
    }

    /**
     * One handler serves seven ids; the annotation attaches it to each view, and the switch
     * chooses the action from the clicked view's id.
     */
    @OnClick({R.id.ivCallPhone, R.id.ll_all_order, R.id.tvCopyURL, R.id.ll_order_status1, R.id.ll_order_status2, R.id.ll_order_statu3, R.id.ll_order_statu4})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCallPhone:
                // Without the permission no call is placed. A permission request is started
                // instead, and nothing retries the call, so the user has to tap again after
                // granting it.
                if (XXPermissions.isHasPermission(getActivity(), Manifest.permission.CALL_PHONE)) {
                    callPhone(mPhoneNumber);
                } else {
                    Utils.requestPerimission(getActivity());
                }
                break;
            case R.id.ll_all_order:
                // Uses the same action as setOrderCCParam, but without a status parameter.
                CC.obtainBuilder("ecommerce").setActionName("showSellerStatusOrder").build().call();
                break;
            case R.id.tvCopyURL:
                copyToClipboard(getActivity(), mURL);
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
        }
    }

    /**
     * Passes the status as the string parameter "status" on the "showSellerStatusOrder" action;
     * the four status rows differ only in this value.
     */
    private void setOrderCCParam(String status) {
        CC.obtainBuilder("ecommerce").setActionName("showSellerStatusOrder").addParam("status", status).build().call();
    }

    /**
     * Puts the text on the clipboard as a plain-text clip labelled "text", then confirms with a
     * toast.
     */
    private void copyToClipboard(Context context, String toString) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", toString);
        cm.setPrimaryClip(mClipData);
        setToast(getActivity(), "内容已复制到剪贴板");
    }

    /**
     * ACTION_CALL places the call straight away rather than opening the dialer, which is why
     * onClick checks CALL_PHONE before calling this.
     */
    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Unregisters before super.onDestroy, balancing the register in loadViewLayout.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

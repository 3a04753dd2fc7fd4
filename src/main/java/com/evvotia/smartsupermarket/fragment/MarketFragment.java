/*
 * Shows the signed-in market user's profile header and a menu of rows, each of which opens another
 * screen or a component action. initUi fills the header from UserInfoHelper, initData asks the
 * server which market functions this user has, and setShowView shows or hides rows from that
 * answer. Views and the click handler are bound in loadViewLayout, which also registers the
 * fragment with EventBus, so initUi, the network callback and the refresh handler depend on it
 * having run first. A "refresh_user_information" event reloads the header, and onDestroy
 * unregisters from EventBus.
 */
package com.evvotia.smartsupermarket.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsArrayData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.activity.ClientCentreActivity;
import com.evvotia.smartsupermarket.activity.HelpAndServiceActivity;
import com.evvotia.smartsupermarket.activity.MarketRecordActivity;
import com.evvotia.smartsupermarket.activity.SetActivity;
import com.evvotia.smartsupermarket.activity.UserInformationActivity;
import com.evvotia.smartsupermarket.base.BaseFragment;
import com.evvotia.smartsupermarket.network.ZhcsArrayObserver;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MarketFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in loadViewLayout. The rows whose visibility setShowView controls
     * are llClerkManage, llMarketRecord, llMarketProperty, llMarketOrder, llShopCar, llCollect and
     * llSet.
     */
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_customer_list)
    LinearLayout llCustomerList;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_market_order)
    LinearLayout llMarketOrder;
    @BindView(R.id.ll_shop_car)
    LinearLayout llShopCar;
    @BindView(R.id.ll_platform_rule)
    LinearLayout ll_platform_rule;
    @BindView(R.id.ll_set)
    LinearLayout llSet;
    @BindView(R.id.ll_clerk_manage)
    LinearLayout llClerkManage;
    @BindView(R.id.ll_market_record)
    LinearLayout llMarketRecord;
    @BindView(R.id.ll_market_property)
    LinearLayout llMarketProperty;
    @BindView(R.id.ll_add_invoice)
    LinearLayout addInvoice;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_client_centre)
    LinearLayout llClientCentre;
    @BindView(R.id.tv_market_user_code)
    TextView tvUserCode;
    @BindView(R.id.tv_groupName)
    TextView tvGroupName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_help_feedback)
    LinearLayout llHelpFreedBack;
    @BindView(R.id.tv_market_name)
    TextView tvMarketName;


    /**
     * Status value that means a row is shown: a function whose status equals "0" makes its row
     * VISIBLE, and any other value makes it GONE.
     */
    private String isShow = "0";
    /**
     * Starts empty in initUi and is replaced by the server's list when a successful response
     * carries data; setShowView reads it.
     */
    private List<Data> mDataList;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the view is returned to the caller rather than added to
        // container here.
        View view = inflater.inflate(R.layout.fragment_market, container, false);
        // Binding here makes the @BindView fields and the @OnClick handler usable by initUi and by
        // the later callbacks.
        ButterKnife.bind(this, view);
        // Registers setRefreshInformation for tagged events; this is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initUi() {
        mDataList = new ArrayList<>();
        tvName.setText(UserInfoHelper.getName());
        tvUserCode.setText(UserInfoHelper.getUserName());
        tvPhone.setText(UserInfoHelper.getPhone());
        tvMarketName.setText(UserInfoHelper.getMarketName());
        // The group name line is shown only when the group name is non-empty; otherwise it is set
        // to GONE, removing it from the layout instead of leaving a blank line.
        if (!TextUtils.isEmpty(UserInfoHelper.getGroupName())) {
            tvGroupName.setVisibility(View.VISIBLE);
            tvGroupName.setText(UserInfoHelper.getGroupName());
        } else {
            tvGroupName.setVisibility(View.GONE);
        }
        String profilePhoto = UserInfoHelper.getProfilePhoto();
        // Glide shows default_head as a placeholder until the profile photo has loaded.
        Glide.with(getActivity()).load(profilePhoto)
                .apply(new RequestOptions().placeholder(R.mipmap.default_head)).into(ivHead);
    }

    @Override
    protected void initData() {
        // Only the network request starts here; rows keep their layout visibility until a reply
        // arrives.
        reuuestUserFunction();
    }

    private void reuuestUserFunction() {
        // Sends the token, the "/Market" path, "2", the market code and the look menu type. The
        // call runs on the IO scheduler and its result is delivered on the main thread, so onNext
        // and onError can touch views.
        RetrofitFactory.getRequestApi().getUserFunction(UserInfoHelper.getToken(), "/Market", "2", MarketFunctionCode.MarketCode
                , MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ZhcsArrayObserver<ZhcsArrayData>(getActivity()) {
            @Override
            public void onNext(ZhcsArrayData data) {
                super.onNext(data);
                // A code of "0" means success: with non-null data the list is replaced and the
                // rows updated, and with null data nothing changes. Any other code shows the
                // server's message as a toast.
                if (data.getCode().equals("0")) {
                    if (data.getData() != null) {
                        mDataList = data.getData();
                        setShowView();
                    }
                } else {
                    // MarketFragment.this is needed because this, inside the anonymous observer,
                    // refers to the observer.
                    MarketFragment.this.setToast(MarketFragment.this.getActivity(), data.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Any failure of the request ends, after the parent observer's handling, in a
                // generic network error toast.
                MarketFragment.this.setToast(MarketFragment.this.getActivity(), "网络异常");
            }
        });
    }

    /**
     * Matches each entry's code against fixed paths and sets the matching row's visibility;
     * entries with other codes are ignored. If one code appears twice, the later entry decides.
     * Example: {code "/Market/set", status "0"} makes llSet VISIBLE, while status "1" makes it
     * GONE.
     */
    private void setShowView() {
        for (int i = 0; i < this.mDataList.size(); i++) {
            Data data = this.mDataList.get(i);
            if (data.getCode().equals("/Market/StaffManagement")) {
                if (data.getStatus().equals(isShow)) {
                    llClerkManage.setVisibility(View.VISIBLE);
                } else {
                    llClerkManage.setVisibility(View.GONE);
                }
            } else if (data.getCode().equals("/Market/record")) {
                if (data.getStatus().equals(isShow)) {
                    llMarketRecord.setVisibility(View.VISIBLE);
                } else {
                    llMarketRecord.setVisibility(View.GONE);
                }
            } else if (data.getCode().equals("/Market/property")) {
                if (data.getStatus().equals(isShow)) {
                    llMarketProperty.setVisibility(View.VISIBLE);
                } else {
                    llMarketProperty.setVisibility(View.GONE);
                }
            } else if (data.getCode().equals("/Market/order")) {
                if (data.getStatus().equals(isShow)) {
                    llMarketOrder.setVisibility(View.VISIBLE);
                } else {
                    llMarketOrder.setVisibility(View.GONE);
                }
            } else if (data.getCode().equals("/Market/shopping")) {
                if (data.getStatus().equals(isShow)) {
                    llShopCar.setVisibility(View.VISIBLE);
                } else {
                    llShopCar.setVisibility(View.GONE);
                }
            } else if (data.getCode().equals("/Market/collect")) {
                if (data.getStatus().equals(isShow)) {
                    llCollect.setVisibility(View.VISIBLE);
                } else {
                    llCollect.setVisibility(View.GONE);
                }
            } else if (data.getCode().equals("/Market/HelpAndFeedback")) {

            } else if (data.getCode().equals("/Market/set")) {
                if (data.getStatus().equals(isShow)) {
                    llSet.setVisibility(View.VISIBLE);
                } else {
                    llSet.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Single handler for every listed id, switching on the clicked view's id. Some rows start
     * local activities with startActivity; most call an action on the "ecommerce" component
     * through CC, and clerk management calls the "store" component.
     */
    @OnClick({R.id.ll_user, R.id.ll_client_centre, R.id.ll_all_order, R.id.ll_market_order, R.id.ll_market_record, R.id.ll_customer_list, R.id.ll_set, R.id.ll_clerk_manage, R.id.ll_add_invoice, R.id.ll_order_statistics, R.id.ll_after_sale, R.id.ll_comment, R.id.ll_farmer_order, R.id.ll_shop_car, R.id.ll_market_property, R.id.ll_platform_rule, R.id.ll_help_feedback, R.id.ll_collect})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user:
                startActivity(new Intent(getActivity(), UserInformationActivity.class));
                break;
            case R.id.ll_help_feedback:
                // The screen title is passed as the "title" extra; its text reads help and
                // customer service.
                Intent intent = new Intent(getActivity(), HelpAndServiceActivity.class);
                intent.putExtra("title", "帮助与客服");
                startActivity(intent);
                break;
            case R.id.ll_market_order:
                // CC's call() runs the action synchronously and returns a result, which this code
                // ignores.
                CC.obtainBuilder("ecommerce")
                        .setActionName("showMarketOrder")
                        .build()
                        .call();
                break;
            case R.id.ll_customer_list:
                CC.obtainBuilder("ecommerce")
                        .setActionName("showAddress")
                        .build()
                        .call();
                break;
            case R.id.ll_collect:
                CC.obtainBuilder("ecommerce")
                        .setActionName("showCollect")
                        .build()
                        .call();
                break;
            case R.id.ll_shop_car:
                CC.obtainBuilder("ecommerce")
                        .setActionName("showShoppingCar")
                        .build()
                        .call();
                break;
            // ll_farmer_order and ll_all_order are not declared as fields; they are reached only
            // through this handler.
            case R.id.ll_farmer_order:
                CC.obtainBuilder("ecommerce")
                        .setActionName("showFarmerOrder")
                        .build()
                        .call();
                break;
            case R.id.ll_all_order:
                CC.obtainBuilder("ecommerce")
                        .setActionName("showOrder")
                        .build()
                        .call();
                break;
            case R.id.ll_order_statistics://订单统计
                CC.obtainBuilder("ecommerce")
                        .setActionName("showOrderStatistics")
                        .build()
                        .call();
                break;
            case R.id.ll_comment:
                CC.obtainBuilder("ecommerce")
                        .setActionName("showComment")
                        .build()
                        .call();
                break;
            case R.id.ll_after_sale:
                //售后单
                CC.obtainBuilder("ecommerce")
                        .setActionName("showAfterSale")
                        .build()
                        .call();
                break;
            case R.id.ll_set:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.ll_clerk_manage:
                // Unlike the other component calls, clerk management goes to the "store"
                // component.
                CC.obtainBuilder("store")
                        .setActionName("clerkManage")
                        .build()
                        .call();
                break;
            case R.id.ll_market_record:
                startActivity(new Intent(getActivity(), MarketRecordActivity.class));
                break;
            case R.id.ll_market_property:
                CC.obtainBuilder("ecommerce")
                        .setActionName("showProperty")
                        .build()
                        .call();
                break;
            case R.id.ll_add_invoice:
                //开票
                CC.obtainBuilder("ecommerce")
                        .setActionName("invoice")
                        .build()
                        .call();
                break;
            case R.id.ll_platform_rule:
                //平台规则
                CC.obtainBuilder("ecommerce")
                        .setActionName("showRule")
                        .build()
                        .call();
                break;
            case R.id.ll_client_centre:
                startActivity(new Intent(getActivity(), ClientCentreActivity.class));
                break;
        }
    }

    /**
     * Runs when an event tagged "refresh_user_information" is posted, and its string payload is
     * unused. The header is re-read from UserInfoHelper exactly as in initUi, so both must change
     * together if the header changes.
     */
    @Subscriber(tag = "refresh_user_information")
    private void setRefreshInformation(String data) {
        tvName.setText(UserInfoHelper.getName());
        tvUserCode.setText(UserInfoHelper.getUserName());
        tvPhone.setText(UserInfoHelper.getPhone());
        tvMarketName.setText(UserInfoHelper.getMarketName());
        if (!TextUtils.isEmpty(UserInfoHelper.getGroupName())) {
            tvGroupName.setVisibility(View.VISIBLE);
            tvGroupName.setText(UserInfoHelper.getGroupName());
        } else {
            tvGroupName.setVisibility(View.GONE);
        }
        String profilePhoto = UserInfoHelper.getProfilePhoto();
        Glide.with(getActivity()).load(profilePhoto)
                .apply(new RequestOptions().placeholder(R.mipmap.default_head)).into(ivHead);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further refresh events from reaching the
        // views of a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

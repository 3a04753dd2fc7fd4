/*
 * Shows the signed-in user's profile header above a two-page pager (buyer center and seller
 * center) and decides whether the seller page may be opened. initUi fills the header from
 * UserInfoHelper, builds the pager and tabs, and listens for page changes; swiping to the seller
 * page sends the user back to the buyer tab and starts checkSellerInformation. That request stores
 * the reply in storeInformation and hands it to checkData. checkData then either opens the
 * seller-center signup, shows a rejection dialog, shows an "under review" toast, or selects the
 * seller tab for good. The flags isResult and isNeedCheck, shared by the listener and the
 * callback, stop repeat requests and stop checks once access is granted.
 */
package com.evvotia.smartsupermarket.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.billy.cc.core.component.CC;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.evvotia.common.beans.ecommerce.ECommerceData;
import com.evvotia.common.beans.sellerCenter.StoreInformationData;
import com.evvotia.common.network.CustomRequestCallback;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.activity.SetActivity;
import com.evvotia.smartsupermarket.activity.UserInformationActivity;
import com.evvotia.smartsupermarket.base.BaseFragment;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

public class MyManagerFragment extends BaseFragment {
    @BindView(R.id.tl_top)
    TabLayout mTab;
    @BindView(R.id.vp_manage_center)
    ViewPager mViewPager;

    /**
     * Tab titles, kept index-aligned with mFragments: 0 is the buyer center, 1 is the seller
     * center.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Pages served by the adapter; its size sets the page count.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Rebuilt on every rejected review, so each dialog shown replaces the previous reference.
     */
    private RxDialogSureCancel mRemindDialog;
    /**
     * Last store-status reply; null until a reply with a body arrives.
     */
    private StoreInformationData storeInformation;//店铺架构详情
    /**
     * False only while a seller check is in flight, so another swipe cannot start a second
     * request.
     */
    private boolean isResult = true;// 标记是否返回结果
    /**
     * Cleared once the review status is successful or finish, after which swipes to the seller
     * page are neither reverted nor checked.
     */
    private boolean isNeedCheck = true;// 是否需要重新切换界面检查
    /**
     * Index of the tab drawn as selected by setTabStyle.
     */
    private int defaultIndex = 0;// 默认选中的位置

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_market_user_code)
    TextView tvUserCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_market_name)
    TextView tvMarketName;
    @BindView(R.id.tv_groupName)
    TextView tvGroupName;
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.ll_user)
    LinearLayout llUser;

    @Override
    protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // ButterKnife needs the inflated view before any bound field is used in initUi.
        View view = layoutInflater.inflate(R.layout.fragment_my_manager, viewGroup, false);
        ButterKnife.bind(this, view);
        // Registration here is matched by unregister in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUi() {
        // Fills the header from stored user data; setRefreshInformation repeats these steps when
        // the user data changes.
        tvName.setText(UserInfoHelper.getName());
        tvPhone.setText(UserInfoHelper.getPhone());
        tvMarketName.setText(UserInfoHelper.getMarketName());
        // The group line takes space only when a group name exists.
        if (!TextUtils.isEmpty(UserInfoHelper.getGroupName())) {
            tvGroupName.setVisibility(View.VISIBLE);
            tvGroupName.setText(UserInfoHelper.getGroupName());
        } else {
            tvGroupName.setVisibility(View.GONE);
        }
        String profilePhoto = UserInfoHelper.getProfilePhoto();
        Glide.with(getActivity()).load(profilePhoto).apply(new RequestOptions().placeholder(R.mipmap.default_head)).into(ivHead);

        ivSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetActivity.class);
                startActivity(intent);
            }
        });
        llUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserInformationActivity.class);
                startActivity(intent);
            }
        });
        // Titles and fragments must be added in the same order, because the adapter reads both by
        // the same position.
        tabTitles.add("买家中心");
        // 卖家中心
        tabTitles.add("卖家中心");
        // 初始化切换界面
        mFragments.add(new MarketBuyerFragment());// 买家中心
        mFragments.add(new MarketSellerFragment());// 卖家中心
        // getCount comes from mFragments, so a title list longer than the fragment list is never
        // read past that count.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        });
        // 给TabLayout绑定了ViewPager
        mTab.setupWithViewPager(mViewPager);
        // 滑动切换检查状态
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // While checks are needed, any page change snaps selection back to tab 0, so the
                // seller page stays closed until checkData grants it.
                if (isNeedCheck) mTab.getTabAt(0).select();
                // Only a change to page 1 starts a check, and only when no request is pending.
                if (position == 1 && isResult && isNeedCheck) checkSellerInformation();
                // Reads the pager's actual page rather than position, since the select() call
                // above may already have moved it.
                defaultIndex = mViewPager.getCurrentItem();
                // Restyles the tabs so the selected one is drawn larger and darker.
                setTabStyle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 默认首页
        setTabStyle();
    }
    /**
     * 初始化弹窗
     */
    private void initDialog(String failureCause, String id) {
        String content;
        // A rejection reason, when present, goes on its own line under the fixed message.
        if (!TextUtils.isEmpty(failureCause)) {
            content = "您开通卖家中心的申请材料审核未通过，请您修改后重新提交\n" + failureCause;
        } else {
            content = "您开通卖家中心的申请材料审核未通过，请您修改后重新提交";
        }
        mRemindDialog = new RxDialogSureCancel(getActivity());
        mRemindDialog.setTitle("提示");
        mRemindDialog.getContentView().setTextSize(16);
        // The sure button is labelled cancel and only closes the dialog; the cancel button is
        // labelled "go modify" and opens the qualification form.
        mRemindDialog.getSureView().setText("取消");
        mRemindDialog.getCancelView().setText("去修改");
        mRemindDialog.getSureView().setTextColor(getResources().getColor(R.color.colorB2));
        mRemindDialog.getCancelView().setTextColor(getResources().getColor(R.color.myYellowColor));
        mRemindDialog.setContent(content);
        mRemindDialog.setSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemindDialog.dismiss();
            }
        });
        mRemindDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemindDialog.dismiss();
                // Passes the seller id to the ecommerce component so the form loads that seller's
                // application.
                CC.obtainBuilder("ecommerce").setActionName("QualificationInformation").addParam("seller_id", id).build().call();
            }
        });
        mRemindDialog.show();
    }

    /**
     * 检查卖家信息
     */
    private void checkSellerInformation() {
        // The loading dialog is closed in every callback below, whatever the outcome.
        getLoadingDialog().show();
        // Marks a request as pending, which blocks further checks from onPageSelected.
        isResult = false;
        RetrofitFactory.getEcommerceRequestApi().checkRelevanceStore("shop.get.sellercentral.releshop").enqueue(new CustomRequestCallback<StoreInformationData>() {
            @Override
            public void onNoDataSuccess() {
                isResult = true;
                getLoadingDialog().dismiss();
            }

            @Override
            public void onFailure(@NotNull Call<ECommerceData<StoreInformationData>> call, @NotNull Throwable t) {
                isResult = true;
                getLoadingDialog().dismiss();
            }

            @Override
            public void onResponse(@NotNull Call<ECommerceData<StoreInformationData>> call, @NotNull Response<ECommerceData<StoreInformationData>> response) {
                isResult = true;
                // A reply without a body leaves storeInformation null, which checkData reports as
                // a network error.
                storeInformation = response.body() != null ? response.body().getResult() : null;
                getLoadingDialog().dismiss();
                // Only a received HTTP response leads on to checkData; the other callbacks just
                // clear the pending state.
                checkData();
            }

            @Override
            public void onParse(StoreInformationData data) {
                isResult = true;
                getLoadingDialog().dismiss();
            }

            @Override
            public void onFail(@NotNull String reason) {
                isResult = true;
                getLoadingDialog().dismiss();
            }

            @Override
            public void onComplete() {
                isResult = true;
                getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * 核实数据
     */
    private void checkData() {
        // Decides from storeInformation and isResult; for example, a null result with the request
        // finished shows the network-error toast.
        if (storeInformation == null && !isResult) {
            setToast(getActivity(), "正在获取权限，请稍后再试");
            return;
        }

        if (storeInformation == null && isResult) {
            setToast(getActivity(), "网络异常，请稍后再试");
            return;
        }

        // A missing shop or empty application status means the user never applied, so the
        // seller-center signup is opened.
        if (storeInformation.getShopInfo() == null ||
                TextUtils.isEmpty(storeInformation.getShopInfo().getEnterapply_status())) {
            CC.obtainBuilder("ecommerce").setActionName("openSellerCenter")
                    .build().call();
        } else {
            // 审核状态(finish:入驻成功,successful:审核通过,failing:审核失败,其他:审核中)
            String enterapply_status = storeInformation.getShopInfo().getEnterapply_status();
            // Status values: finish and successful grant access, failing shows the rejection
            // dialog, and any other value counts as under review.
            if (enterapply_status.equals("successful") || enterapply_status.equals("finish")) {
                // 跳入我的店铺--卖家中心界面
                isNeedCheck = false;
                // Runs after isNeedCheck is cleared, so the resulting page change is not reverted
                // or checked again.
                mTab.getTabAt(1).select();
            } else if (enterapply_status.equals("failing")) {
                // 审核失败，提示修改
                initDialog(storeInformation.getEnterapplyInfo().getEnterapply_reason(), storeInformation.getShopInfo().getSeller_id());
            } else {
                // 审核中
                setToast(getActivity(), "店铺开通审核中");
            }
        }
    }

    /**
     * Runs when an event tagged refresh_user_information is posted; the string payload is ignored
     * and the header is reread from UserInfoHelper.
     */
    @Subscriber(tag = "refresh_user_information")
    private void setRefreshInformation(String ss) {
        tvName.setText(UserInfoHelper.getName());
        tvPhone.setText(UserInfoHelper.getPhone());
        tvMarketName.setText(UserInfoHelper.getMarketName());
        if (!TextUtils.isEmpty(UserInfoHelper.getGroupName())) {
            tvGroupName.setVisibility(View.VISIBLE);
            tvGroupName.setText(UserInfoHelper.getGroupName());
        } else {
            tvGroupName.setVisibility(View.GONE);
        }
        String profilePhoto = UserInfoHelper.getProfilePhoto();
        Glide.with(getActivity()).load(profilePhoto).apply(new RequestOptions().placeholder(R.mipmap.default_head)).into(ivHead);
    }

    @Override
    public void onDestroy() {
        // Unregisters before teardown so no event reaches the destroyed fragment's views.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /***
     * 设置Tab的样式
     */
    private void setTabStyle() {
        // Rebuilds every tab's custom view on each call; tabs missing from the TabLayout are
        // skipped.
        for (int i = 0; i < tabTitles.size(); i++) {
            // 对应索引页的Tab
            TabLayout.Tab tabAt = mTab.getTabAt(i);
            if (tabAt != null) {
                // 清除旧的TabView
                tabAt.setCustomView(null);
                // 设置自定义布局
                View customView = LayoutInflater.from(getContext()).inflate(R.layout.mine_tab_bar, null);
                // 获取自定义的TabView
                TextView mTvTitle = customView.findViewById(R.id.mTvTitle);
                // 设置选中样式
                if (i == defaultIndex) {
                    mTvTitle.setTextSize(16);
                    mTvTitle.setTextColor(getResources().getColor(R.color.black333));
                } else {
                    mTvTitle.setTextSize(15);
                    mTvTitle.setTextColor(getResources().getColor(R.color.colorB2));
                }
                // 设置标题
                mTvTitle.setText(tabTitles.get(i));
                // Selected tab: 16sp in black333; others: 15sp in colorB2.
                tabAt.setCustomView(customView);
            }
        }
    }
}

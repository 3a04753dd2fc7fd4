/*
 * Fetches a list of office categories from the server and shows one tab per enabled entry, each
 * backed by a MarketOfficeFragment. onCreate binds the views and calls initUi, which creates the
 * lists, sets the title from the intent and starts the request. The response callback replaces
 * mDataList and calls initData, which builds the tabs. mTitleList and mFragments stay
 * index-aligned: position i in both describes the same entry.
 */
package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsArrayData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.CommonFragmentPagerAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.fragment.MarketOfficeFragment;
import com.evvotia.smartsupermarket.network.ZhcsArrayObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MarketOfficeActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tl_market_office)
    TabLayout mTabLayout;
    @BindView(R.id.vp_market_office)
    ViewPager mViewPager;

    /**
     * Comes from the "title" intent extra. If the caller sent no such extra, this is null and the
     * title text shows empty.
     */
    private String title;

    /**
     * The loop fills the title and fragment lists in parallel and hands them to this adapter,
     * which pairs tab i's title with fragment i.
     */
    private CommonFragmentPagerAdapter mFragmentPagerAdapter;
    private List<String> mTitleList;
    private List<Fragment> mFragments;
    private List<Data> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_office);
        ButterKnife.bind(this);
        initUi();
    }

    @Override
    protected void initUi() {
        mDataList = new ArrayList<>();
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        // Shows the right-hand slot with the more icon. No click is bound to it in this activity.
        llRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.more_icon);
        mTitleList =new ArrayList<>();
        mFragments = new ArrayList<>();

        getOfficeType();
    }

    @Override
    protected void initData() {
        // An empty response leaves the pager without an adapter. Only entries whose status is "0"
        // become tabs. For example, statuses "0", "1", "0" give two tabs, for the first and third
        // entries in that order, and each fragment is built from its entry's code.
        if(mDataList.size()>0){
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getStatus().equals("0")) {
                    mTitleList.add(mDataList.get(i).getName());
                    mFragments.add(MarketOfficeFragment.newInstance(mDataList.get(i).getCode()));
                }
            }

           mFragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(),mTitleList,mFragments);
            //给ViewPager设置适配器
            mViewPager.setAdapter(mFragmentPagerAdapter);
            //将TabLayout和ViewPager关联起来。
            mTabLayout.setupWithViewPager(mViewPager);
        }

    }

    private void getOfficeType() {
        // Sends the user token with the office function codes. The request runs on the IO
        // scheduler and results are delivered on the main thread, so the callbacks can touch views
        // directly.
        RetrofitFactory.getRequestApi().getUserFunction(UserInfoHelper.getToken(), MarketFunctionCode.MsgMarketOfficeCode, "3", MarketFunctionCode.MsgMarketOfficeCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsArrayObserver<ZhcsArrayData>(this) {
                    @Override
                    public void onNext(ZhcsArrayData zhcsArrayData) {
                        super.onNext(zhcsArrayData);
                        // Any code other than "0" counts as a failure and shows the server's
                        // message. On success, a null data list is ignored and no tabs appear.
                        if (!zhcsArrayData.getCode().equals("0")) {
                            setToast(MarketOfficeActivity.this, zhcsArrayData.getMsg());
                        } else {
                            if (zhcsArrayData.getData() != null) {
                                mDataList.clear();
                                mDataList = zhcsArrayData.getData();
                                initData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Request or parsing failures end here with a fixed error toast, and no
                        // tabs are built.
                        setToast(MarketOfficeActivity.this, "网络异常");
                    }
                });
    }

    @OnClick({R.id.iv_left, R.id.tv_title})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

}

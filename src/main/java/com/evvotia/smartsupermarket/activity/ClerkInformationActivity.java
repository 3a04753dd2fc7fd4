/*
 * Shows one clerk's profile and that clerk's permission list. It reads a clerk record passed in
 * the starting intent and turns its coded sex and education values into display text. It then
 * fetches the clerk's permissions from the server and feeds them into a list adapter. initUi must
 * run before initData, because the request reads clerkId and the response fills the list that
 * initUi created.
 */
package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsArrayData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.SetRolePermissionAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsArrayObserver;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClerkInformationActivity extends BaseActivity {
    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_clerk_name)
    TextView tvClerkName;
    @BindView(R.id.tv_groupName)
    TextView tvGroupName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthdate)
    TextView tvBirthDate;
    @BindView(R.id.tv_entry_time)
    TextView tvEntryTime;
    @BindView(R.id.tv_education)
    TextView mEducation;
    @BindView(R.id.rv_perimission)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_market_name)
    TextView tvMarketName;

    /**
     * Renders mDataList. The adapter and the activity share that list instance, so appending to it
     * and then notifying refreshes the rows.
     */
    private SetRolePermissionAdapter mAdapter;
    private List<Data> mDataList;
    /**
     * The record from the intent. clerkId is copied from it for the permission request.
     */
    private Data clerkInformation;
    private String clerkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk_information);
        // Binding has to come first, because initUi writes to the bound views right away.
        ButterKnife.bind(this);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        tvTitle.setText("职员信息");
        Intent intent = getIntent();
        // Precondition: the intent must carry a Data extra under "clerkInformation", since its id
        // is read at once.
        clerkInformation = (Data) intent.getSerializableExtra("clerkInformation");
        clerkId = clerkInformation.getId();
        // Shows the default head image until the photo loads, and also when there is none.
        Glide.with(this).load(clerkInformation.getProfilePhoto()).apply(new RequestOptions().placeholder(R.mipmap.default_head)).into(ivHead);
        tvClerkName.setText(clerkInformation.getName());

        tvMarketName.setText(clerkInformation.getMarketName());

        // Only the first group name appears. A null or empty group list hides the field.
        if (clerkInformation.getGroupNames() != null && !clerkInformation.getGroupNames().isEmpty()) {
            tvGroupName.setVisibility(View.VISIBLE);
            tvGroupName.setText(clerkInformation.getGroupNames().get(0));
        } else {
            tvGroupName.setVisibility(View.GONE);
        }
        tvAccount.setText(clerkInformation.getUserName());
        tvPhone.setText(clerkInformation.getPhone());
        // Code "1" shows male and "2" shows female. Any other non-null code leaves the view's text
        // as it was, and null clears it.
        if (clerkInformation.getSex() != null) {
            if (clerkInformation.getSex().equals("1")) {
                tvSex.setText("男");
            } else if (clerkInformation.getSex().equals("2")) {
                tvSex.setText("女");
            }
        } else {
            tvSex.setText("");
        }
        tvBirthDate.setText(clerkInformation.getBirthdate());

        // Maps education codes 1 to 5 to labels. For example, "3" shows 硕士及以上. An empty value or
        // any other code shows blank.
        if (!TextUtils.isEmpty(clerkInformation.getEducation())) {
            if (clerkInformation.getEducation().equals("1")) {
                mEducation.setText("专科");
            } else if (clerkInformation.getEducation().equals("2")) {
                mEducation.setText("本科");
            } else if (clerkInformation.getEducation().equals("3")) {
                mEducation.setText("硕士及以上");
            } else if (clerkInformation.getEducation().equals("4")) {
                mEducation.setText("高中、中专、职高");
            } else if (clerkInformation.getEducation().equals("5")) {
                mEducation.setText("初中以下");
            } else {
                mEducation.setText("");
            }
        } else {
            mEducation.setText("");
        }

        tvEntryTime.setText(clerkInformation.getEntryTime());

        mDataList = new ArrayList<>();
        // The adapter is built over the empty list, which stays the same object when the response
        // fills it later.
        mAdapter = new SetRolePermissionAdapter(R.layout.adapter_set_permission_item, mDataList, this, "0", null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        requestClerkPermission();
    }

    //获取职员权限
    private void requestClerkPermission() {
        // The permission query is scoped to this clerk through clerkId and uses the clerk-manage
        // menu code with the look type. It runs on an IO thread, and results come back on the main
        // thread so the views can be touched.
        RetrofitFactory.getRequestApi()
                .getRolePermission(UserInfoHelper.getToken(), null, clerkId, MarketFunctionCode.MarketClerkManageCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsArrayObserver<ZhcsArrayData>(this) {
                    @Override
                    public void onNext(@NonNull ZhcsArrayData data) {
                        super.onNext(data);
                        // Any code other than "0" is a server-side failure: its message is toasted
                        // and the list stays untouched.
                        if (!data.getCode().equals("0")) {
                            setToast(ClerkInformationActivity.this, data.getMsg());
                            return;
                        }
                        // Appends without clearing, so the rows are exactly what this single
                        // request returned.
                        mDataList.addAll(data.getData());
                         mAdapter.notifyDataSetChanged();


                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // A transport failure gets a generic network-error toast after the base
                        // observer has handled it.
                        setToast(ClerkInformationActivity.this, "网络异常");
                    }
                });
    }

    @OnClick(R.id.iv_left)
    void onClick(View view) {
        // The back arrow is the only bound id, and a tap closes the screen.
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }
}

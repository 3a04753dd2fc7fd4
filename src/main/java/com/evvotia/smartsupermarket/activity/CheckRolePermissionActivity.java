package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsArrayData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.SetRolePermissionAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsArrayObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看角色权限: the read-only twin of SetRolePermissionActivity, with the same extras ("groupId",
 * "roleName", "roleNum").
 */
public class CheckRolePermissionActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.rv_permission)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_role_name)
    TextView tvRoleName;
    @BindView(R.id.tv_role_num)
    TextView tvRoleNum;

    private SetRolePermissionAdapter mAdapter;
    private List<Data> mListData;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_role_permission);
        ButterKnife.bind(this);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        groupId = getIntent().getStringExtra("groupId");
        tvTitle.setText("查看权限");
        tvRoleName.setText(getIntent().getStringExtra("roleName"));
        tvRoleNum.setText(getIntent().getStringExtra("roleNum") + "人");

        mListData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SetRolePermissionAdapter(R.layout.adapter_set_permission_item, mListData, this, "0", groupId);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        RetrofitFactory.getRequestApi()
                .getRolePermission(UserInfoHelper.getToken(), groupId, null, MarketFunctionCode.MarketClerkManageCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsArrayObserver<ZhcsArrayData>(this) {
                    @Override
                    public void onNext(ZhcsArrayData data) {
                        super.onNext(data);
                        if (!data.getCode().equals("0")) {
                            setToast(CheckRolePermissionActivity.this, data.getMsg());
                            return;
                        }
                        if (data.getData() != null) {
                            mListData.addAll(data.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(CheckRolePermissionActivity.this, "网络异常");
                    }
                });
    }

    @OnClick(R.id.iv_left)
    void onClick(View view) {
        if (view.getId() == R.id.iv_left) {
            finish();
        }
    }
}

package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 设置角色权限: the permissions of one role (extras "groupId", "roleName", "roleNum") with look and
 * manage switches; it reloads them on the "refresh_perimission" event that a switch posts.
 */
public class SetRolePermissionActivity extends BaseActivity {

    private SetRolePermissionAdapter mAdapter;
    private List<Data> mListData;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_role_permission);
        EventBus.getDefault().register(this);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        groupId = getIntent().getStringExtra("groupId");
        ((TextView) findViewById(R.id.tv_title)).setText("设置权限");
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_role_name)).setText(getIntent().getStringExtra("roleName"));
        ((TextView) findViewById(R.id.tv_role_num)).setText(getIntent().getStringExtra("roleNum") + "人");

        mListData = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.rv_permission);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SetRolePermissionAdapter(R.layout.adapter_set_permission_item, mListData, this, "1", groupId);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        requestPermission();
    }

    //获取角色权限
    private void requestPermission() {
        RetrofitFactory.getRequestApi()
                .getRolePermission(UserInfoHelper.getToken(), groupId, null, MarketFunctionCode.MarketClerkManageCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsArrayObserver<ZhcsArrayData>(this) {
                    @Override
                    public void onNext(ZhcsArrayData data) {
                        super.onNext(data);
                        if (!data.getCode().equals("0")) {
                            setToast(SetRolePermissionActivity.this, data.getMsg());
                            return;
                        }
                        mListData.clear();
                        if (data.getData() != null) {
                            mListData.addAll(data.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(SetRolePermissionActivity.this, "网络异常");
                    }
                });
    }

    //权限修改后刷新
    @Subscriber(tag = "refresh_perimission")
    private void setRefreshPermission(String msg) {
        requestPermission();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsArrayData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.RoleClerkAdapter;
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
 * 角色职员: every role with its clerks; the "+" and "-" tiles open SetClerkManageActivity, the
 * permission row opens SetRolePermissionActivity. It reloads on the "refresh_clerk_list" event.
 */
public class RoleClerkActivity extends BaseActivity {

    private RoleClerkAdapter mAdapter;
    private List<Data> mListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_clerk);
        EventBus.getDefault().register(this);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        ((TextView) findViewById(R.id.tv_title)).setText("角色职员");
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());

        mListData = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.rv_role_clerk);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RoleClerkAdapter(R.layout.adapter_role_clerk_item, mListData, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_permission) {
                    Data role = mListData.get(position);
                    Intent intent = new Intent(RoleClerkActivity.this, SetRolePermissionActivity.class);
                    intent.putExtra("groupId", role.getId());
                    intent.putExtra("roleName", role.getName());
                    intent.putExtra("roleNum", (role.getMarketUsers() != null ? role.getMarketUsers().size() : 0) + "");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    //获取角色及其职员
    private void requestData() {
        RetrofitFactory.getRequestApi().getRoleClerkData(UserInfoHelper.getToken(),
                MarketFunctionCode.MarketClerkManageCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsArrayObserver<ZhcsArrayData>(this) {
                    @Override
                    public void onNext(ZhcsArrayData data) {
                        super.onNext(data);
                        if (!data.getCode().equals("0")) {
                            setToast(RoleClerkActivity.this, data.getMsg());
                            return;
                        }
                        mListData.clear();
                        if (data.getData() != null) {
                            mListData.addAll(data.getData());
                        } else {
                            setToast(RoleClerkActivity.this, "您还没有可管理的角色");
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(RoleClerkActivity.this, "网络异常");
                    }
                });
    }

    //角色的职员变动后刷新
    @Subscriber(tag = "refresh_clerk_list")
    private void setRefreshRoleClerk(String msg) {
        requestData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

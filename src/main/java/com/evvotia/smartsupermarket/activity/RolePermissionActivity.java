/*
 * Screen that lists roles so the user can pick one whose permissions to set. initUi wires the
 * adapter to mListData, and initData fetches the roles once. Tapping a row opens
 * SetRolePermissionActivity with that role's id, name and member count as extras.
 */
package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsArrayData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.RoleSelectAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsArrayObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RolePermissionActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_select_role)
    RecyclerView mRecyclerView;

    RoleSelectAdapter mAdapter;
    List<Data> mListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_permission);
        ButterKnife.bind(this);

        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        tvTitle.setText("选择角色");
        mListData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RoleSelectAdapter(R.layout.adapter_select_role_item, mListData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(RolePermissionActivity.this, SetRolePermissionActivity.class);
                intent.putExtra("groupId", mListData.get(position).getId());
                intent.putExtra("roleName", mListData.get(position).getName());
                // roleNum is passed as a string. For example, a role with 3 marketUsers sends "3",
                // and a null member list sends "0".
                if (mListData.get(position).getMarketUsers() != null) {
                    intent.putExtra("roleNum", mListData.get(position).getMarketUsers().size() + "");
                } else {
                    intent.putExtra("roleNum", "0");
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        requestData();
    }

    private void requestData() {
        // Reads the roles with the clerk-manage menu code and the look menu type; results are
        // delivered on the main thread.
        RetrofitFactory.getRequestApi().getRoleClerkData(UserInfoHelper.getToken(),
                MarketFunctionCode.MarketClerkManageCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsArrayObserver<ZhcsArrayData>(RolePermissionActivity.this) {
                    @Override
                    public void onNext(ZhcsArrayData zhcsArrayData) {
                        super.onNext(zhcsArrayData);
                        if (zhcsArrayData.getCode().equals("0")) {
                            if (zhcsArrayData.getData() != null) {
                                // Appends rather than replaces. requestData runs only from
                                // initData, once per onCreate, so the list starts empty.
                                mListData.addAll(zhcsArrayData.getData());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // A success with null data means there is nothing to show, so a
                                // toast explains it and the list stays empty.
                                setToast(RolePermissionActivity.this, "您还没有可管理的角色");
                            }
                        } else {
                            setToast(RolePermissionActivity.this, zhcsArrayData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(RolePermissionActivity.this, "网络异常");
                    }
                });
    }

    @OnClick({R.id.iv_left})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }
}

package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsArrayData;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.SetClerkManageAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsArrayObserver;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;

/**
 * Adds clerks to a role ("manageType" "1") or removes them from it ("2"); the role is the extra
 * "groupId". After saving it posts "refresh_clerk_list" and closes.
 */
public class SetClerkManageActivity extends BaseActivity {

    private SetClerkManageAdapter mAdapter;
    private List<Data> mListData;
    private final Set<String> mSelectIds = new LinkedHashSet<>();
    private String manageType;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_clerk_manage);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        manageType = getIntent().getStringExtra("manageType");
        groupId = getIntent().getStringExtra("groupId");
        ((TextView) findViewById(R.id.tv_title)).setText(manageType.equals("1") ? "添加职员" : "移除职员");
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        findViewById(R.id.bt_save).setOnClickListener(v -> setSaveClerk());

        mListData = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.rv_clerk);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SetClerkManageAdapter(R.layout.adapter_set_clerk_manage_item, mListData, this);
        mAdapter.setSelectIds(mSelectIds);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cb_clerk) {
                    if (((CheckBox) view).isChecked()) {
                        mSelectIds.add(mListData.get(position).getId());
                    } else {
                        mSelectIds.remove(mListData.get(position).getId());
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // type "2" lists the clerks outside the role (to add), "1" those in it (to remove)
        String type = manageType.equals("1") ? "2" : "1";
        RetrofitFactory.getRequestApi()
                .getClerkListData(UserInfoHelper.getToken(), groupId, type, MarketFunctionCode.MarketClerkManageCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsArrayObserver<ZhcsArrayData>(this) {
                    @Override
                    public void onNext(ZhcsArrayData data) {
                        super.onNext(data);
                        if (!data.getCode().equals("0")) {
                            setToast(SetClerkManageActivity.this, data.getMsg());
                            return;
                        }
                        mListData.clear();
                        mSelectIds.clear();
                        if (data.getData() != null) {
                            mListData.addAll(data.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mListData.isEmpty()) {
                            setToast(SetClerkManageActivity.this, "没有数据");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(SetClerkManageActivity.this, "网络异常");
                    }
                });
    }

    //保存角色职员
    private void setSaveClerk() {
        if (mSelectIds.isEmpty()) {
            setToast(this, "请选择职员");
            return;
        }
        JsonArray params = new JsonArray();
        for (String id : mSelectIds) {
            JsonObject item = new JsonObject();
            item.addProperty("marketUserId", id);
            item.addProperty("functionGroupId", groupId);
            params.add(item);
        }
        Observable<ZhcsObjectData> request = manageType.equals("1")
                ? RetrofitFactory.getRequestApi().setAddRoleClerk(UserInfoHelper.getToken(), params)
                : RetrofitFactory.getRequestApi().setDeleteRoleClerk(UserInfoHelper.getToken(), params);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData data) {
                        super.onNext(data);
                        setToast(SetClerkManageActivity.this, data.getMsg());
                        if (data.getCode().equals("0")) {
                            EventBus.getDefault().post("", "refresh_clerk_list");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(SetClerkManageActivity.this, "网络异常");
                    }
                });
    }
}

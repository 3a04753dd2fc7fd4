package com.evvotia.smartsupermarket.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.RobotHelperAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人助手: the robot's notices ("/Msg/Robot"), titled by the "title" extra.
 */
public class RobotHelperActivity extends BaseActivity {

    private final List<Data> mListData = new ArrayList<>();
    private RobotHelperAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_little_helper);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_work_little_helper);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RobotHelperAdapter(R.layout.adapter_robot_helper_item, mListData, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // the robot's notices themselves (time and text per row), newest first, as the market
        // office pages them
        RetrofitFactory.getRequestApi()
                .getMarketOfficeMessage(UserInfoHelper.getToken(), MarketFunctionCode.MsgRobotCode,
                        1, 50, MarketFunctionCode.MsgRobotCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData zhcsObjectData) {
                        super.onNext(zhcsObjectData);
                        if (!zhcsObjectData.getCode().equals("0")) {
                            setToast(RobotHelperActivity.this, zhcsObjectData.getMsg());
                            return;
                        }
                        if (zhcsObjectData.getData() != null && zhcsObjectData.getData().getContents() != null) {
                            mListData.addAll(zhcsObjectData.getData().getContents());
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(RobotHelperActivity.this, "网络异常");
                    }
                });
    }
}

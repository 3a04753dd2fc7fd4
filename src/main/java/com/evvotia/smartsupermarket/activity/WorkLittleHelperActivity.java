/*
 * Shows a list of work notices. onCreate binds the views first, because initUi writes the title
 * and attaches the adapter to the RecyclerView; initData then sends the notice request. mListData
 * is handed to the adapter by reference, so the response handler appends to it and notifies the
 * adapter instead of building a new list.
 */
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
import com.evvotia.smartsupermarket.Adapter.WorkLittleHelpAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsArrayObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作小助手
 */

public class WorkLittleHelperActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.rv_work_little_helper)
    RecyclerView mRecyclerView;
    /**
     * The same list instance the adapter displays; changes to it are only shown after
     * notifyDataSetChanged.
     */
    private List<Data> mListData;
    private WorkLittleHelpAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_little_helper);
        // Must run before initUi, since the annotated views are null until they are bound.
        ButterKnife.bind(this);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        tvTitle.setText("工作小助手");
        mListData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WorkLittleHelpAdapter(R.layout.adapter_work_little_helper_item, mListData, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        requestNoticeList();
    }

    @OnClick({R.id.iv_left})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void requestNoticeList() {
        // The request sends the saved token, a fixed path, the value "3" and two function codes;
        // the response arrives on the main thread so the list can be changed directly.
        RetrofitFactory.getRequestApi()
                .getNoticeList(UserInfoHelper.getToken(), "/Msg/Work",
                        "3", MarketFunctionCode.MsgWorkCode, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsArrayObserver<ZhcsArrayData>(this) {
                    @Override
                    public void onNext(ZhcsArrayData zhcsArrayData) {
                        super.onNext(zhcsArrayData);
                        try {
                            if (!zhcsArrayData.getCode().equals("0")) {
                                setToast(WorkLittleHelperActivity.this, zhcsArrayData.getMsg());
                            } else {
                                // Only entries whose status is exactly "0" are added; others are
                                // left out of the list.
                                for (int i = 0; i < zhcsArrayData.getData().size(); i++) {
                                    if (zhcsArrayData.getData().get(i).getStatus().equals("0")) {
                                        mListData.add(zhcsArrayData.getData().get(i));
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            setToast(WorkLittleHelperActivity.this, "数据异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base observer's error handling runs first, then a network toast is
                        // shown; the list stays empty.
                        setToast(WorkLittleHelperActivity.this, "网络异常");
                    }
                });

    }

}

/*
 * Shows a paged, pull-to-refresh list of supermarket messages or notices of one type, which is
 * passed in through newInstance's arguments. loadViewLayout binds the views and reads the type,
 * initUi builds the adapter and listeners, and initData starts the first request. The first load,
 * a refresh and a load-more all go through requestData, which reads the shared page and isHaveData
 * fields. A result for page 1 replaces the list and later pages append to it. A short page ends
 * paging, and a failed page after the first rolls page back so the next load-more asks for the
 * same page again.
 */
package com.evvotia.smartsupermarket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.Adapter.MarketOfficeAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.activity.MessageWebActivity;
import com.evvotia.smartsupermarket.base.BaseFragment;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;
import com.evvotia.smartsupermarket.utils.MyCustomLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * description 超市消息和公告
 */

public class MarketOfficeFragment extends BaseFragment {
    @BindView(R.id.srl_market_office)
    SwipeRefreshLayout mRefreshLayout;//刷新布局
    @BindView(R.id.rv_market_office)
    RecyclerView mRecyclerView;//列表布局
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;//空布局
    /**
     * This is the same list object the adapter was given, so clear or addAll followed by
     * notifyDataSetChanged changes what the list shows.
     */
    private List<Data> mListData;//列表数据
    private String officeMessageType;
    /**
     * Turns false once a page returns fewer than pageSize items; load-more requests are then
     * ignored until a refresh sets it back to true.
     */
    private boolean isHaveData = true;
    /**
     * page counts from 1. With pageSize 6, a response of 0 to 5 items is treated as the last page.
     */
    private int page = 1;
    private int pageSize = 6;
    private MarketOfficeAdapter mAdapter;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_market_office, container, false);
        ButterKnife.bind(this, view);
        // Reads the type that newInstance stored; it is sent with every request in requestData.
        officeMessageType = getArguments().getString("officeMessageType");
        return view;
    }

    /**
     * Stores the message type in the argument bundle rather than a field, so it survives when the
     * fragment is recreated.
     */
    public static MarketOfficeFragment newInstance(String officeMessageType) {
        Bundle bundle = new Bundle();
        bundle.putString("officeMessageType", officeMessageType);
        MarketOfficeFragment fragment = new MarketOfficeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        requestData();
    }

    @Override
    protected void initUi() {
        mListData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MarketOfficeAdapter(R.layout.adapter_market_notification_item, mListData, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyCustomLoadMoreView());
        // position indexes mListData directly, and the adapter holds that same list, so the index
        // matches the tapped row; the item's id is handed to MessageWebActivity.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MessageWebActivity.class);
                intent.putExtra("id", mListData.get(position).getId());
                startActivity(intent);
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and turns load-more back on.
                page = 1;
                isHaveData = true;
                requestData();
            }
        });
        // Registered against mRecyclerView. When isHaveData is false the request is skipped, and
        // the adapter stays in the end state set by loadMoreEnd.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isHaveData) {
                    page += 1;
                    requestData();
                }

            }
        }, mRecyclerView);
    }

    /**
     * Hides the empty view before each request and reads page when it is called, so callers set
     * page first. The response is handled on the main thread, and the callbacks use mAdapter and
     * mListData, so initUi must have run before any response arrives.
     */
    private void requestData() {
        rlEmpty.setVisibility(View.GONE);
        RetrofitFactory.getRequestApi()
                .getMarketOfficeMessage(UserInfoHelper.getToken(), officeMessageType, page, pageSize, officeMessageType, MarketFunctionCode.menuTypeLook)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(getActivity()) {
                    @Override
                    public void onNext(ZhcsObjectData dataZhcsObjectData) {
                        super.onNext(dataZhcsObjectData);
                        mRefreshLayout.setRefreshing(false); //请求完成 停止刷新
                        // Any code other than "0" shows the server's message and is handled as a
                        // failure.
                        if (dataZhcsObjectData.getCode().equals("0")) { //0成功  其他失败
                            if (dataZhcsObjectData.getData() != null) {
                                if (dataZhcsObjectData.getData().getContents() != null) {
                                    // Worked case: a refresh that returns 0 items clears the list
                                    // and shows the empty view, and because 0 < 6 load-more is
                                    // then ended.
                                    if (page == 1) {
                                        mListData.clear();
                                        if (dataZhcsObjectData.getData().getContents().size() == 0){
                                            rlEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    mListData.addAll(dataZhcsObjectData.getData().getContents());
                                    mAdapter.notifyDataSetChanged();
                                    // For example, if page 3 returns 4 items, 4 < 6 so paging
                                    // stops; if it returns 6 items, load-more stays open for page
                                    // 4.
                                    if (dataZhcsObjectData.getData().getContents().size() < pageSize) {
                                        isHaveData = false;
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // Null contents on page 1 count as an empty list. On any page,
                                    // paging ends without rolling page back.
                                    if (page == 1) {
                                        mListData.clear();
                                        mAdapter.notifyDataSetChanged();
                                        rlEmpty.setVisibility(View.VISIBLE);
                                    }
                                    mAdapter.loadMoreEnd();
                                }
                            } else {
                                // A success code with null data is handled like a failure.
                                onRequestFailed();
                            }
                        } else {
                            setToast(getActivity(), dataZhcsObjectData.getMsg());
                            onRequestFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the refresh spinner is stopped and a failed load-more rolls
                        // page back.
                        super.onError(e);
                        mRefreshLayout.setRefreshing(false);
                        setToast(getActivity(), "网络异常");
                        onRequestFailed();
                    }
                });
    }

    /**
     * Only a load-more page is rolled back. If page 3 fails, page returns to 2, so the next
     * load-more asks for 3 again; a failed page 1 leaves page and the list unchanged.
     */
    private void onRequestFailed() {
        if (page > 1) {
            page -= 1;
            mAdapter.loadMoreFail();
        }
    }
}

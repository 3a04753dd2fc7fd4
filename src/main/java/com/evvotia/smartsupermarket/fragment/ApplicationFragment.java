/*
 * Shows a three-column grid of four fixed entries through ApplicationAdapter. initUi sets up an
 * empty list, the grid layout and the adapter, and initData then fills that same list and notifies
 * the adapter.
 */
package com.evvotia.smartsupermarket.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvotia.smartsupermarket.Adapter.ApplicationAdapter;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用界面
 */
public class ApplicationFragment extends BaseFragment {

    @BindView(R.id.rv_client_manage)
    RecyclerView rvClientManage;

    /**
     * Shared by reference with the adapter, so changing it and then calling notifyDataSetChanged
     * updates the grid.
     */
    private List<String> clientManageList;
    private ApplicationAdapter clientManageAdapter;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_application, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void initUi() {
        // A fresh list on each initUi call means a repeated onActivityCreated still ends with four
        // entries, not eight.
        clientManageList = new ArrayList<>();

        rvClientManage.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        clientManageAdapter = new ApplicationAdapter(R.layout.adapter_application_item, clientManageList, getActivity());
        rvClientManage.setAdapter(clientManageAdapter);
    }

    @Override
    protected void initData() {
        clientManageList.add("客户");
        clientManageList.add("计划");
        clientManageList.add("记录");
        clientManageList.add("其他");

        // Required because the adapter was built before the items were added.
        clientManageAdapter.notifyDataSetChanged();
    }
}

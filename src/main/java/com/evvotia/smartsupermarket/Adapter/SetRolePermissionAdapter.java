/*
 * Lists permission groups, each with its name and a nested vertical list of its permissions. The
 * type given at construction picks the nested adapter for every row: "0" uses
 * CheckPerissionAdapter and "1" uses ManagePerissionAdapter, which also receives the group id
 * passed in. Both the type and the group id stay fixed for the adapter's life.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.Data;
import com.evvotia.smartsupermarket.R;

import java.util.ArrayList;
import java.util.List;

public class SetRolePermissionAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    private Context mContext;
    private String manageType;
    private String mGroupId;
    public SetRolePermissionAdapter(int layoutResId, @Nullable List<Data> data, Context context,String type,String groupId) {
        super(layoutResId, data);
        this.mContext = context;
        this.manageType=type;
        this.mGroupId = groupId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {

        helper.setText(R.id.tv_name,item.getName());
        RecyclerView rvManagePermission = helper.getView(R.id.rv_manage_permission);

        // A copy of the item's list, so the nested adapter works on its own list rather than the
        // item's.
        List<Data> listData = new ArrayList<>();

        // With a null permission list the nested view's adapter is cleared so a recycled row's
        // one is not kept.
        if (item.getList()!=null){

            listData.addAll(item.getList());

            // The type must be non-null once a list is present, since equals is called on it; a
            // value other than "0" or "1" sets no adapter on the nested view.
            if (manageType.equals("0")){

                CheckPerissionAdapter mCheckPerissionAdapter = new CheckPerissionAdapter(R.layout.adapter_check_perimission_item,listData);
                rvManagePermission.setLayoutManager(new LinearLayoutManager(mContext));
                rvManagePermission.setAdapter(mCheckPerissionAdapter);

            }else if (manageType.equals("1")){

                ManagePerissionAdapter mManagePerissionAdapter = new ManagePerissionAdapter(R.layout.adapter_manage_perimission_item,listData,mContext,mGroupId);
                rvManagePermission.setLayoutManager(new LinearLayoutManager(mContext));
                rvManagePermission.setAdapter(mManagePerissionAdapter);
            }

        }else {
            rvManagePermission.setAdapter(null);
        }



    }
}

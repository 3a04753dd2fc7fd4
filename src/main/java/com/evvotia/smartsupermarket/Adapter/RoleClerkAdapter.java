/*
 * Binds each role group row to its name, a permission tap target and a nested five-column grid of
 * the group's clerks drawn by RoleClerkTwoAdapter. Two extra tiles named "+" and "-" end each
 * grid; tapping either opens SetClerkManageActivity with manageType "1" or "2" and the group's id.
 * Taps on ll_permission go to the host's own child-click listener.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.Data;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.activity.SetClerkManageActivity;

import java.util.ArrayList;
import java.util.List;

public class RoleClerkAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    private Context mContext;
    public RoleClerkAdapter(int layoutResId, @Nullable List<Data> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Data item) {

        helper.setText(R.id.tv_name,item.getName());
        helper.addOnClickListener(R.id.ll_permission);


        // A fresh list on each bind, so the nested grid never shares the group's own list; a null
        // user list gives a grid holding only the two tiles.
        List<Data> mListData = new ArrayList<>();

        if (item.getMarketUsers()!=null){
            mListData.clear();
            mListData.addAll(item.getMarketUsers());
        }

        // These tiles are told apart only by their names, so they must keep exactly these names to
        // match RoleClerkTwoAdapter and the click handler below.
        Data data1 = new Data();
        data1.setName("+");

        Data data2 = new Data();
        data2.setName("-");

        mListData.add(data1);
        mListData.add(data2);

        RoleClerkTwoAdapter   mClerkAdapter = new RoleClerkTwoAdapter(R.layout.adapter_role_clerk_two_item,mListData,mContext);
        RecyclerView rvClerk = helper.getView(R.id.rv_clerk);
        // With five columns, three clerks plus "+" and "-" fill a single row of five.
        rvClerk.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvClerk.setAdapter(mClerkAdapter);

        mClerkAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Clerk tiles match neither branch, so tapping one of them does nothing here.
                if (mListData.get(position).getName().equals("+")){
                    Intent intent = new Intent(mContext, SetClerkManageActivity.class);
                    intent.putExtra("manageType","1");
                    intent.putExtra("groupId",item.getId());
                    mContext.startActivity(intent);
                }else if (mListData.get(position).getName().equals("-")){
                    Intent intent = new Intent(mContext, SetClerkManageActivity.class);
                    intent.putExtra("manageType","2");
                    intent.putExtra("groupId",item.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }
}

/*
 * Shows each role's name with its member count, taken from the size of its market user list and
 * followed by the 人 suffix.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.Data;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class RoleSelectAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    public RoleSelectAdapter(int layoutResId, @Nullable List<Data> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, Data item) {

        helper.setText(R.id.tv_role_name,item.getName());

        // A null list counts as zero and shows "0人"; a list of three users shows "3人".
        if (item.getMarketUsers()==null){
            helper.setText(R.id.tv_number,"0"+"人");
        }else {
            helper.setText(R.id.tv_number,item.getMarketUsers().size()+"人");
        }

    }
}

/*
 * Binds each role row to its name and reports taps on its change and delete buttons through the
 * base adapter's child-click listener, leaving what those taps do to the host.
 */
package com.evvotia.smartsupermarket.Adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.Data;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class RoleManageAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    public RoleManageAdapter(int layoutResId, @Nullable List<Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {

        helper.setText(R.id.tv_role_name,item.getName());
        helper.addOnClickListener(R.id.tv_change);
        helper.addOnClickListener(R.id.tv_delete);
    }
}

/*
 * Binds each item to a row with its date string in tv_time and its content in tv_content, both
 * taken straight from the item with no formatting, so whatever text the item holds is shown as is.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.Data;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class RobotHelperAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    private Context mContext;
    public RobotHelperAdapter(int layoutResId, @Nullable List<Data> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
         helper.setText(R.id.tv_time,item.getDateStr());
         helper.setText(R.id.tv_content,item.getContent());

    }
}

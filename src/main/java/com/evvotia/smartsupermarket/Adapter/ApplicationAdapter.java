/*
 * Lists plain strings one row each, writing the string itself into the name view of the supplied
 * row layout.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class ApplicationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public ApplicationAdapter(int layoutResId, @Nullable List<String> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item goes to setText as is, with no formatting and no placeholder for empty values.
        helper.setText(R.id.tv_name,item);
    }
}

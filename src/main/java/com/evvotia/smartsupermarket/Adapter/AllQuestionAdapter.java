/*
 * Shows each Result item as a single-text row, putting its node name into the content view of the
 * supplied layout.
 */
package com.evvotia.smartsupermarket.Adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.ecommerce.Result;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class AllQuestionAdapter extends BaseQuickAdapter<Result, BaseViewHolder> {


    public AllQuestionAdapter(int layoutResId, @Nullable List<Result> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Result item) {
        // This is the only view set, so the layout passed to the constructor must contain
        // tv_content.
        helper.setText(R.id.tv_content,item.getNode_name());
    }
}

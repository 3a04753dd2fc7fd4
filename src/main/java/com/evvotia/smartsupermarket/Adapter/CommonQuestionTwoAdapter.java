/*
 * Shows each ArticleList entry as one text row, writing its node name into the content view, the
 * same binding AllQuestionAdapter uses for Result items.
 */
package com.evvotia.smartsupermarket.Adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.ecommerce.ArticleData.ArticleList;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class CommonQuestionTwoAdapter extends BaseQuickAdapter<ArticleList, BaseViewHolder> {


    public CommonQuestionTwoAdapter(int layoutResId, @Nullable List<ArticleList> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ArticleList item) {
        // Only tv_content is set, and no child click listeners are registered.
        helper.setText(R.id.tv_content,item.getNode_name());
    }
}

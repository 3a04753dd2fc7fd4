/*
 * Shows each QuestionData as one text row, putting its title into the content view of the supplied
 * layout.
 */
package com.evvotia.smartsupermarket.Adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.ecommerce.QuestionData;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class CommonQuestionAdapter extends BaseQuickAdapter<QuestionData, BaseViewHolder> {


    public CommonQuestionAdapter(int layoutResId, @Nullable List<QuestionData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionData item) {
        // The title is passed to setText as returned, with no empty-value handling.
        helper.setText(R.id.tv_content,item.getTitle());
    }
}

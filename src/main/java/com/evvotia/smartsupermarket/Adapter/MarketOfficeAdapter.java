/*
 * Binds each Data item as an article-style row with date text, subject, content and a subject
 * image loaded by Glide.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.Data;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class MarketOfficeAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    private Context mContext;

    public MarketOfficeAdapter(int layoutResId, @Nullable List<Data> data,Context context) {
        super(layoutResId, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        // The date arrives as ready-made text from getDateStr, and no conversion happens here.
        helper.setText(R.id.tv_time,item.getDateStr());
        helper.setText(R.id.tv_title,item.getSubject());
        helper.setText(R.id.tv_content,item.getContent());
        // The image loads asynchronously through the constructor's context, with the empty image
        // as a placeholder until it arrives.
        Glide.with(mContext).load(item.getSubjectImg()).apply(new RequestOptions().placeholder(R.mipmap.empty_img)).into((ImageView) helper.getView(R.id.iv_img));
    }
}

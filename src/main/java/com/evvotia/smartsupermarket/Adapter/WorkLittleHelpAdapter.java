/*
 * Binds each helper entry to its title, an icon drawn through Glide with the default head as
 * placeholder, and the content of its notice as the subject line.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.Data;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class WorkLittleHelpAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    private Context mContext;


    public WorkLittleHelpAdapter(int layoutResId, @Nullable List<Data> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {

        // Any exception thrown while binding is caught and shown as a short toast with a fixed
        // message instead of propagating, so the row keeps whatever was set before the step that
        // failed.
        try {
            helper.setText(R.id.tv_title, item.getName());
            RequestOptions mRequestOptions = new RequestOptions()
                    .placeholder(R.mipmap.default_head);
            Glide.with(mContext).load("").apply(mRequestOptions).into((ImageView) helper.getView(R.id.iv_icon));
            // Without a notice the subject is cleared so a recycled view shows no stale text.
            if (item.getNotice() != null) {
                helper.setText(R.id.tv_subject, item.getNotice().getContent());
            } else {
                helper.setText(R.id.tv_subject, "");
            }
        }catch (Exception e){
            Toast.makeText(mContext,"数据异常",Toast.LENGTH_SHORT).show();
        }

    }
}

/*
 * Binds one staff member per row (name, phone, account, first group name and avatar) and registers
 * three child views for click callbacks.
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

public class ClerkAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    private Context mContext;

    public ClerkAdapter(int layoutResId, @Nullable List<Data> data,Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_pnone,item.getPhone());
        helper.setText(R.id.tv_user_account,item.getUserName());
        // Only the first group name is shown; a null or empty list clears and hides the label, so
        // a recycled row does not show another person's group.
        if(item.getGroupNames() != null && !item.getGroupNames().isEmpty()){
            helper.setVisible(R.id.tv_identity_one,true);
            helper.setText(R.id.tv_identity_one,item.getGroupNames().get(0));
        }else {
            helper.setText(R.id.tv_identity_one,"");
            helper.setVisible(R.id.tv_identity_one, false);
        }

        // Glide loads the profile photo through the context given to the constructor, showing the
        // default head image while loading.
        Glide.with(mContext).load(item.getProfilePhoto()).apply(new RequestOptions().placeholder(R.mipmap.default_head)).into((ImageView) helper.getView(R.id.iv_head));
        // These clicks reach the adapter's item-child click listener, where the caller tells
        // content, change and delete apart by view id.
        helper.addOnClickListener(R.id.content);
        helper.addOnClickListener(R.id.tv_change);
        helper.addOnClickListener(R.id.tv_delete);

    }
}

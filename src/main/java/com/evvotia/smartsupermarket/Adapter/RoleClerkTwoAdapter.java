/*
 * Draws one tile of a clerk grid: items named "+" or "-" show an add or remove icon with a blank
 * label, and every other item shows its name and its profile photo loaded through Glide. Every
 * tile reports taps on ll_item to the host's child-click listener.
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

public class RoleClerkTwoAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    private Context mContext;

    public RoleClerkTwoAdapter(int layoutResId, @Nullable List<Data> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {

        helper.addOnClickListener(R.id.ll_item);

        // Each item needs a non-null name, since equals is called on it; the label is cleared for
        // the icon tiles so a recycled view drops an earlier clerk's name.
        if (item.getName().equals("+")) {
            helper.setImageResource(R.id.iv_head, R.mipmap.add_icon);
            helper.setText(R.id.tv_clerk_name, "");
        } else if (item.getName().equals("-")){
            helper.setImageResource(R.id.iv_head, R.mipmap.decrease_icon);
            helper.setText(R.id.tv_clerk_name, "");
        }else {
            RequestOptions mRequestOptions = new RequestOptions()
                    .placeholder(R.mipmap.default_head);
            // The default head shows while the photo loads.
            Glide.with(mContext).load(item.getProfilePhoto()).apply(mRequestOptions).into((ImageView) helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_clerk_name, item.getName());
        }
    }

}

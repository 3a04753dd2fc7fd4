/*
 * Lists clerks with their name, phone, account and profile photo, each beside a check box whose
 * state comes from a set of selected ids handed in by the host through setSelectIds. Check box
 * taps are passed to the host's child-click listener rather than handled here.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.Data;
import com.evvotia.smartsupermarket.R;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SetClerkManageAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    private Context mContext;
    /**
     * Empty until setSelectIds is called, so at first no box is checked.
     */
    private Set<String> mSelectIds = Collections.emptySet();

    public SetClerkManageAdapter(int layoutResId, @Nullable List<Data> data, Context context ) {
        super(layoutResId, data);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {

        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_pnone,item.getPhone());
        helper.setText(R.id.tv_user_account,item.getUserName());

        CheckBox checkBox = helper.getView(R.id.cb_clerk);
        // Every bind shows whether the host has this clerk selected, so the selection is kept
        // across scrolling and rebinding.
        checkBox.setChecked(mSelectIds.contains(item.getId()));

        helper.addOnClickListener(R.id.cb_clerk);

        RequestOptions mRequestOptions = new RequestOptions()
                .placeholder(R.mipmap.default_head);
        Glide.with(mContext).load(item.getProfilePhoto()).apply(mRequestOptions).into((ImageView) helper.getView(R.id.iv_head));

    }

    /** The ids of the selected clerks, kept by the host. */
    public void setSelectIds(Set<String> selectIds) {
        // The set is kept by reference and no refresh is started here, so boxes only change on the
        // next bind after the host edits the set or notifies the adapter.
        mSelectIds = selectIds;
    }
}

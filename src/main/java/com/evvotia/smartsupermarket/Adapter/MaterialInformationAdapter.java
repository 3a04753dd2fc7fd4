/*
 * Binds each FeedstuffData item to a row with its source, type, vendor and price, with a
 * yuan-per-ton suffix on the price.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.clientcentre.FeedstuffData;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class MaterialInformationAdapter extends BaseQuickAdapter<FeedstuffData, BaseViewHolder> {


    private Context mContext;

    public MaterialInformationAdapter(int layoutResId, @Nullable List<FeedstuffData> data,Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedstuffData item) {
        // Source, type and vendor are shown as returned, with no placeholder for empty values.
        helper.setText(R.id.tv_Source,item.getFeedstuffSource());
        helper.setText(R.id.tv_feedstuff_type,item.getFeedstuffType());
        helper.setText(R.id.tv_tv_feedstuff_vender,item.getFeedstuffVender());
        // String concatenation appends the unit, so a price of 2500 shows as "2500元/吨".
        helper.setText(R.id.tv_feedstuff_price,item.getFeedstuffPrice()+"元/吨");
    }
}

/*
 * Shows the egg and elimination sale channels of each record, falling back to one fixed
 * placeholder text for any channel left blank.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.clientcentre.SaleChannelData;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class SaleChannelAdapter extends BaseQuickAdapter<SaleChannelData, BaseViewHolder> {

    public SaleChannelAdapter(int layoutResId, @Nullable List<SaleChannelData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SaleChannelData item) {

        // TextUtils.isEmpty treats both null and "" as blank, and each field gets text in both
        // branches, so a recycled row never keeps an earlier record's value.
        if (!TextUtils.isEmpty(item.getEggSaleChannel())){
            helper.setText(R.id.tv_egg_sale,item.getEggSaleChannel());
        }else {
            helper.setText(R.id.tv_egg_sale,"未填写");
        }

        if (!TextUtils.isEmpty(item.getEliminationSaleChannel())){
            helper.setText(R.id.tv_elimination_sale,item.getEliminationSaleChannel());
        }else {
            helper.setText(R.id.tv_elimination_sale,"未填写");
        }

    }
}

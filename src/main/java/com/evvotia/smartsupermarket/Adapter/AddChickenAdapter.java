/*
 * Binds each AddChickenData record to one row of a BaseQuickAdapter list, showing its vendor,
 * code, age, quantity and intake date.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.clientcentre.AddChickenData;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.utils.Utils;

import java.util.List;

public class AddChickenAdapter extends BaseQuickAdapter<AddChickenData, BaseViewHolder> {
    private Context mContext;

    public AddChickenAdapter(int layoutResId, @Nullable List<AddChickenData> data,Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddChickenData item) {
        helper.setText(R.id.tv_vender,item.getVender());
        helper.setText(R.id.tv_code_name,item.getChickenCode());

        // Age and intake date fall back to a fixed placeholder text when null or empty, so a
        // recycled row never keeps the previous record's value.
        if (!TextUtils.isEmpty(item.getAge())){
            helper.setText(R.id.tv_age_day,item.getAge());
        }else {
            helper.setText(R.id.tv_age_day,"未填写");
        }

        helper.setText(R.id.tv_quantity,item.getQuantity());

        if (!TextUtils.isEmpty(item.getIndate())){
            // Only non-empty dates reach Utils.getStringDateShort, which reformats the stored date
            // before it is shown.
            helper.setText(R.id.tv_in_date, Utils.getStringDateShort(item.getIndate()));
        }else{
            helper.setText(R.id.tv_in_date,"未填写");
        }

    }
}

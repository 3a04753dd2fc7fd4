/*
 * Binds each ImmunizationData vaccination record to a row with the vaccine name, vendor, day, a
 * formatted date and a type label cut to four characters.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.clientcentre.ImmunizationData;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.utils.Utils;

import java.util.List;

public class PreventionAdapter extends BaseQuickAdapter<ImmunizationData, BaseViewHolder> {
    private Context mContext;

    public PreventionAdapter(int layoutResId, @Nullable List<ImmunizationData> data, Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImmunizationData item) {
        helper.setText(R.id.tv_vaccine_name,item.getVaccineName());
        helper.setText(R.id.tv_vaccine_vender,item.getVaccineVender());

        // The immunization day is shown as returned, without the placeholder that the date gets.
        helper.setText(R.id.tv_immunization_day,item.getImmunizationDay());

        // A null or empty date shows a fixed placeholder text; any other value goes through
        // Utils.getStringDateShort.
        if (!TextUtils.isEmpty(item.getImmunizationDate())){
            helper.setText(R.id.tv_time, Utils.getStringDateShort(item.getImmunizationDate()));
        }else{
            helper.setText(R.id.tv_time,"未填写");
        }

        // A type of six characters shows only its first four, while a type of four characters or
        // fewer falls through, or passes the substring, whole.
        if (!item.getImmunizationType().isEmpty() && item.getImmunizationType().length() >= 4) {
            helper.setText(R.id.tv_immunization_type, item.getImmunizationType().substring(0, 4));
        } else {
            helper.setText(R.id.tv_immunization_type, item.getImmunizationType());
        }
    }

}

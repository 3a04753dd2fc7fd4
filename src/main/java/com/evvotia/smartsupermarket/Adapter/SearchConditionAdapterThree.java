/*
 * Draws each key-value condition as a toggle labelled with its value, checked and coloured
 * according to the item's select flag. A tap is only reported to the host's child-click listener;
 * updating the flag and rebinding the row are the host's job.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.clientcentre.ClientKeyValueData;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class SearchConditionAdapterThree extends BaseQuickAdapter<ClientKeyValueData, BaseViewHolder> {

    private Context mContext;

    public SearchConditionAdapterThree(int layoutResId, @Nullable List<ClientKeyValueData> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientKeyValueData item) {

        ToggleButton toggleButton =  helper.getView(R.id.tb_condition);
        // The on and off texts also take the value, since a ToggleButton replaces its text with
        // one of them on setChecked, which would otherwise change the label when the state
        // changes.
        toggleButton.setText(item.getValue());
        toggleButton.setTextOn(item.getValue());
        toggleButton.setTextOff(item.getValue());

        if (item.isSelect()){

            toggleButton.setChecked(true);
            toggleButton.setTextColor(mContext.getResources().getColor(R.color.myYellowColor));

        }else {

            toggleButton.setChecked(false);
            toggleButton.setTextColor(mContext.getResources().getColor(R.color.textColorContentTwo));
        }

        helper.addOnClickListener(R.id.tb_condition);

    }
}

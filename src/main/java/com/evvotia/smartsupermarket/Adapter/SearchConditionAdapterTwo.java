/*
 * Draws each key-value condition as a toggle labelled with its value, whose checked state and
 * colour come from the item's select flag. Taps are passed to the host's child-click listener,
 * which must change the flag and rebind for the look to change.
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

public class SearchConditionAdapterTwo extends BaseQuickAdapter<ClientKeyValueData, BaseViewHolder> {

    private Context mContext;

    public SearchConditionAdapterTwo(int layoutResId, @Nullable List<ClientKeyValueData> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientKeyValueData item) {

        ToggleButton toggleButton =  helper.getView(R.id.tb_condition);
        // Text on and text off are set to the same value because a ToggleButton shows one of them
        // after setChecked; with all three equal the label stays the same checked or not.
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

/*
 * Draws each key-value condition as a toggle labelled with its value, whose checked state and text
 * colour follow the item's select flag. Taps on the toggle go to the host's child-click listener;
 * changing the flag and rebinding are left to the host.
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

public class SearchConditionAdapter extends BaseQuickAdapter<ClientKeyValueData, BaseViewHolder> {

    private Context mContext;

    public SearchConditionAdapter(int layoutResId, @Nullable List<ClientKeyValueData> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientKeyValueData item) {

        ToggleButton toggleButton =  helper.getView(R.id.tb_condition);
        // The on and off texts are set too, because a ToggleButton swaps in one of them whenever
        // setChecked runs; making all three the value keeps the label fixed in both states.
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

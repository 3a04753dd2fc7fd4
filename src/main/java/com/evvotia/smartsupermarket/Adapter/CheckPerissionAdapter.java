/*
 * Renders a read-only permission row per Data item, with the permission name and two labels, look
 * and manage, whose text color and background show the level held in the item's type string.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.Data;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class CheckPerissionAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {

    public CheckPerissionAdapter(int layoutResId, @Nullable List<Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        helper.setText(R.id.tv_perimission_name,item.getName());

        TextView textLook = helper.getView(R.id.tv_look);
        TextView textManage = helper.getView(R.id.tv_manage);
        // The emptiness test comes first, so the equals calls below never run on a null type.
        if (!TextUtils.isEmpty(item.getType())) {
            // Type "1" highlights only the look label, white on background five, and leaves manage
            // in the plain black-on-seven style; type "2" highlights both labels.
            if (item.getType().equals("1")) {
                textLook.setTextColor(Color.WHITE);
                textLook.setBackgroundResource(R.drawable.button_background_five);

                textManage.setTextColor(Color.BLACK);
                textManage.setBackgroundResource(R.drawable.button_background_seven);
            } else if (item.getType().equals("2")) {
                textLook.setTextColor(Color.WHITE);
                textLook.setBackgroundResource(R.drawable.button_background_five);

                textManage.setTextColor(Color.WHITE);
                textManage.setBackgroundResource(R.drawable.button_background_five);

            }

        } else {
            // A null or empty type gives both labels the plain style, the same one manage gets for
            // type "1".
            textLook.setTextColor(Color.BLACK);
            textLook.setBackgroundResource(R.drawable.button_background_seven);

            textManage.setTextColor(Color.BLACK);
            textManage.setBackgroundResource(R.drawable.button_background_seven);
        }


    }
}

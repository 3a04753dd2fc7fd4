/*
 * Binds each ClientCentreData customer to a row with its name, farm, address, a breed label, a
 * chicken-type icon with a cage count and a client-level icon. The right and content views are
 * registered as clickable children, so the owner of the list handles each one by view id.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotia.common.beans.clientcentre.ClientCentreData;
import com.evvotia.smartsupermarket.R;

import java.util.List;

public class ClientCentreAdapter extends BaseQuickAdapter<ClientCentreData, BaseViewHolder> {
    private Context mContext;

    public ClientCentreAdapter(int layoutResId, @Nullable List<ClientCentreData> data, Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClientCentreData item) {

        helper.setText(R.id.tv_client_name,item.getName());
        helper.setText(R.id.tv_farm_name,item.getFarmName());
        // The address text is a fixed prefix, then the area id and the address joined with no
        // separator.
        helper.setText(R.id.tv_farm_area,"地址："+item.getAreaId()+item.getAddress());

        helper.addOnClickListener(R.id.right);
        helper.addOnClickListener(R.id.content);

        // Calling equals on the literal keeps this null-safe: the breed label shows only when the
        // culture state is exactly "2".
        if ("2".equals(item.getCultureState())){
            helper.setVisible(R.id.tv_breed_type,true);
        }else{
            helper.setVisible(R.id.tv_breed_type,false);
        }

        // Customer type picks both the icon and the cage count shown as scale. "1" uses the egg
        // icon and getlCageNumber, "2" uses the nestling icon and getcCageNumber, and a null or
        // empty type hides the icon and blanks the scale.
        if(TextUtils.isEmpty(item.getCustomerType())){
            helper.setVisible(R.id.iv_chicken_type,false);
            helper.setText(R.id.tv_scale,"");
        }else if(item.getCustomerType().equals("1")){
            helper.setImageResource(R.id.iv_chicken_type, R.mipmap.egg_icon);
            helper.setVisible(R.id.iv_chicken_type,true);
            helper.setText(R.id.tv_scale,item.getlCageNumber());
        }else if(item.getCustomerType().equals("2")){
            helper.setImageResource(R.id.iv_chicken_type, R.mipmap.nestling_icon);
            helper.setVisible(R.id.iv_chicken_type,true);
            helper.setText(R.id.tv_scale,item.getcCageNumber());
        }


        // Progress type "1", "2" or "3" picks one of three client icons; the null-safe literal
        // comparison means any other value sets no image here.
        if ("1".equals(item.getProgressType())){
            helper.setImageResource(R.id.iv_client_type,R.mipmap.potential_client);
        }else if ("2".equals(item.getProgressType())){
            helper.setImageResource(R.id.iv_client_type, R.mipmap.cooperation_layer);
        }else if ("3".equals(item.getProgressType())){
            helper.setImageResource(R.id.iv_client_type, R.mipmap.loyal_client);
        }
    }
}

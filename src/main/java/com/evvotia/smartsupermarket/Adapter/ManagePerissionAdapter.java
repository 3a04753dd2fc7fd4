/*
 * Renders an editable permission row per Data item with two switches, look and manage, and sends
 * each user toggle to the server as a role permission update. convert sets the switches from the
 * item's type before attaching listeners. setPerimission posts a Gson body through Retrofit on the
 * io scheduler and handles the reply on the main thread, posting an EventBus event after each
 * success.
 */
package com.evvotia.smartsupermarket.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.evvotia.common.beans.Data;
import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.MarketFunctionCode;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ManagePerissionAdapter extends BaseQuickAdapter<Data, BaseViewHolder> {
    private Context mContext;
    /**
     * Sent as the id field of every permission request; it is set only in the constructor, so
     * every row of the adapter updates the same role.
     */
    private String mRoleId;

    public ManagePerissionAdapter(int layoutResId, @Nullable List<Data> data, Context mContext, String mRoleId) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.mRoleId = mRoleId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {

        helper.setText(R.id.tv_perimission_name, item.getName());
        Switch switchLook = helper.getView(R.id.switch_look);
        Switch switchManage = helper.getView(R.id.switch_manage);

        // Detach listeners of a recycled row so binding does not send requests
        switchLook.setOnCheckedChangeListener(null);
        switchManage.setOnCheckedChangeListener(null);

        // Type "1" checks look only, "2" checks both, and null or empty clears both; the emptiness
        // test also keeps equals away from a null type.
        if (!TextUtils.isEmpty(item.getType())) {
            if (item.getType().equals("1")) {
                switchLook.setChecked(true);
                switchManage.setChecked(false);
            } else if (item.getType().equals("2")) {
                switchLook.setChecked(true);
                switchManage.setChecked(true);
            }

        } else {
            switchLook.setChecked(false);
            switchManage.setChecked(false);
        }

        switchLook.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking sends status "0" and unchecking sends "1", so the status value is the
                // inverse of the switch state.
                if (isChecked) {
                    setPerimission(item, "look", "0");
                } else {
                    // Look cannot be turned off while manage is on: the switch is put back on with
                    // a toast, and the unchecked branch sends no "1" request.
                    if (switchManage.isChecked()) {
                        Toast.makeText(mContext, "拥有管理权限，无法单独关闭查看权限", Toast.LENGTH_SHORT).show();
                        switchLook.setChecked(true);
                    } else {
                        setPerimission(item, "look", "1");
                    }
                }
            }
        });

        switchManage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    setPerimission(item, "manage", "0");
                } else {
                    setPerimission(item, "manage", "1");
                }
            }
        });


    }

    /**
     * 设置权限
     * @param data
     * @param function
     * @param status
     */
    private void setPerimission(Data data, String function, String status) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", mRoleId);
        jsonObject.addProperty("status", status);
        if (function.equals("look")) {
            // 功能码“1”为查看功能，“2为管理”功能
            jsonObject.addProperty("functionCode", data.getCode() + "1");
        } else if (function.equals("manage")) {
            // For an item code such as "A01", look sends functionCode "A011" and manage sends
            // "A012"; any other function string adds no functionCode at all.
            jsonObject.addProperty("functionCode", data.getCode() + "2");
        }
        // menuCode and menuType are constants from MarketFunctionCode, identical in every request
        // this adapter sends.
        jsonObject.addProperty("menuCode", MarketFunctionCode.MarketClerkManageCode);
        jsonObject.addProperty("menuType", MarketFunctionCode.menuTypeManage);
        // The stored user token goes with the body; subscribing starts the call, and each toggle
        // starts its own separate request.
        RetrofitFactory.getRequestApi().setRolePerimission(UserInfoHelper.getToken(), jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(mContext) {
                    @Override
                    public void onNext(ZhcsObjectData zhcsObjectData) {
                        super.onNext(zhcsObjectData);
                        Toast.makeText(mContext, zhcsObjectData.getMsg(), Toast.LENGTH_SHORT).show();
                        // Posted under the refresh_perimission tag after each successful update;
                        // the empty payload carries no data, and subscribers are matched by the
                        // tag.
                        EventBus.getDefault().post("", "refresh_perimission");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base observer's error handling a fixed network-error toast is
                        // shown, and no refresh event is posted.
                        super.onError(e);
                        Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}

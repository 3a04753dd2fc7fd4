package com.evvotia.smartsupermarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.evvotia.common.beans.ZhcsObjectData;
import com.evvotia.common.network.RetrofitFactory;
import com.evvotia.common.utils.UserInfoHelper;
import com.evvotia.smartsupermarket.R;
import com.evvotia.smartsupermarket.base.BaseActivity;
import com.evvotia.smartsupermarket.network.ZhcsObjectObserver;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号与安全: change the bound phone (the server sends a code to the new number, then
 * FillVerificationCodeActivity takes it) and change the login password.
 */
public class AccountAndSafetyActivity extends BaseActivity {

    private EditText etNewPhone;
    private EditText etLoginPassword;
    private EditText etOldPassword;
    private EditText etNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_safety);
        initUi();
        initData();
    }

    @Override
    protected void initUi() {
        ((TextView) findViewById(R.id.tv_title)).setText("账号与安全");
        findViewById(R.id.iv_left).setOnClickListener(v -> finish());
        etNewPhone = findViewById(R.id.et_new_phone);
        etLoginPassword = findViewById(R.id.et_login_password);
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        findViewById(R.id.bt_change_phone).setOnClickListener(v -> changePhone());
        findViewById(R.id.bt_change_password).setOnClickListener(v -> changePassword());
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_phone)).setText(UserInfoHelper.getPhone());
    }

    private void changePhone() {
        String phone = etNewPhone.getText().toString();
        String password = etLoginPassword.getText().toString();
        if (phone.length() != 11 || TextUtils.isEmpty(password)) {
            setToast(this, "请输入新手机号和登录密码");
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("loginPassword", password);
        object.addProperty("phone", phone);
        send(RetrofitFactory.getRequestApi().getCheckedcode(UserInfoHelper.getToken(), object), () -> {
            Intent intent = new Intent(this, FillVerificationCodeActivity.class);
            intent.putExtra("newPnone", phone);
            intent.putExtra("passWord", password);
            startActivity(intent);
        });
    }

    private void changePassword() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            setToast(this, "请输入原密码和新密码");
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("oldPassword", oldPassword);
        object.addProperty("newPassword", newPassword);
        send(RetrofitFactory.getRequestApi().setChangePassword(UserInfoHelper.getToken(), object), () -> {
            setToast(this, "密码已修改");
            etOldPassword.setText("");
            etNewPassword.setText("");
        });
    }

    /** Shows the server's message on a refusal, runs onSuccess on code "0". */
    private void send(Observable<ZhcsObjectData> request, Runnable onSuccess) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ZhcsObjectObserver<ZhcsObjectData>(this) {
                    @Override
                    public void onNext(ZhcsObjectData data) {
                        super.onNext(data);
                        if (data.getCode().equals("0")) {
                            onSuccess.run();
                        } else {
                            setToast(AccountAndSafetyActivity.this, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setToast(AccountAndSafetyActivity.this, "网络异常");
                    }
                });
    }
}
